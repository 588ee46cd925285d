/*
 * Checks the topic form on a click, then shows the loading dialog and runs loadRunnable on a new
 * thread.
 */
package com.zalrelia.wisdomschool;

import android.view.View;
import android.widget.Toast;

final class PostTopicSubmitClickListener implements View.OnClickListener {
	
	//宿主
	final PostTopic topic;
	/**
	 * 小构造方法参数赋值并去初始化
	 * @param postTopic
	 */
	PostTopicSubmitClickListener(PostTopic postTopic){
		this.topic = postTopic;
	}

	@Override
	public final void onClick(View v)
	{
		// An empty title or content stops with a toast before any request; text of only spaces
		// passes the check.
		if ("".equals(String.valueOf(topic.titleEdit.getText())) || "".equals(String.valueOf(topic.contentEdit.getText()))) {
			Toast.makeText(topic, "话题标题和内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		topic.loadingDialog.show();
		new Thread(topic.loadRunnable).start();
	}

}
