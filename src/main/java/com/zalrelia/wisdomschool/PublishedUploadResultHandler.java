package com.zalrelia.wisdomschool;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Each upload result, 101 success or 102 failure, removes the task with that path. When none
 * remain, submitRunnable submits the entry.
 */
final class PublishedUploadResultHandler extends Handler{

	// 宿主
	public final PublishedActivity activity;
	
	/**
	 * 小构造方法参数赋值并去初始化
	 * @param publishedActivity
	 */
	PublishedUploadResultHandler(PublishedActivity publishedActivity){
		this.activity = publishedActivity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		
		super.handleMessage(msg);
		switch (msg.what)
		{
		case 101:
			//上传完成的图片路径
			String path = String.valueOf(msg.obj);
			// Only the first task whose path equals msg.obj is removed, and the break stops the
			// search there.
			for (int i = 0; i < activity.uploadTasks.size(); i++)
			{
				if (!activity.uploadTasks.get(i).getPath().equals(path)) {
					continue;
				}
				activity.uploadTasks.remove(i);
				break;
			}
			// The result that empties the list starts the submission; with 3 tasks, the third
			// result to arrive triggers it.
			if (activity.uploadTasks.size() == 0) {
				new Thread(activity.submitRunnable).start();
			}
			
			break;
		case 102:
			// A failed image is announced but its task is still removed, so a failure does not
			// hold back the submission.
			Toast.makeText(activity, 
					String.valueOf(msg.obj) + "上传失败", 
					Toast.LENGTH_SHORT).show();
			for (int i = 0; i < activity.uploadTasks.size(); i++){
				if (!activity.uploadTasks.get(i).getPath().equals(String.valueOf(msg.obj))) {
					continue;
				}
				activity.uploadTasks.remove(i);
				break;
			}
			if (activity.uploadTasks.size() == 0) {
				new Thread(activity.submitRunnable).start();
			}
			
			break;
		}
	}

}
