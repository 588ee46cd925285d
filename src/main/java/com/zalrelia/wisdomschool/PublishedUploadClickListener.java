/*
 * Starts the photo upload on a click. It hides the keyboard, queues one UploadTask per chosen path
 * on a single-thread executor and shows the progress dialog. PublishedUploadResultHandler starts
 * the submission once every task has reported; with no paths it starts here at once.
 */
package com.zalrelia.wisdomschool;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalrelia.wisdomschool.utils.BitmapSampler;

import java.util.concurrent.Executors;

final class PublishedUploadClickListener implements View.OnClickListener {
	
	// 宿主
	public final PublishedActivity activity;
	
	/**
	 * 小构造方法参数赋值并去初始化
	 * @param publishedActivity
	 */
	PublishedUploadClickListener(PublishedActivity publishedActivity){
		this.activity = publishedActivity;
	}

	@Override
	public final void onClick(View v)
	{
		//如果键盘以显示，则隐藏键盘 
		InputMethodManager imm = (InputMethodManager) 
				activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
		
		// Both lists start empty, so this attempt's tasks and uploaded paths are counted from
		// zero.
		activity.uploadedImages.clear();
		activity.uploadTasks.clear();
		//创建任务到线程池
		if (activity.executor == null) {
			// With one worker thread, uploads run one at a time in path order, and the executor is
			// reused on later clicks.
			activity.executor = Executors.newFixedThreadPool(1);
		}
		for (int i = 0; i < BitmapSampler.paths.size(); i++)
		{
			// UploadTask is an inner class of the activity, so it is created through activity.new.
			PublishedActivity.UploadTask task = activity.new UploadTask(BitmapSampler.paths.get(i));
			activity.uploadTasks.add(task);
			activity.executor.submit(task);
		}
		// 没有图片时不会有上传结果，直接提交
		if (activity.uploadTasks.size() == 0) {
			new Thread(activity.submitRunnable).start();
		}
		activity.progressDialog.show();
	}

}
