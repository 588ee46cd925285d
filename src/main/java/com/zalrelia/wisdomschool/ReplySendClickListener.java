/*
 * Click listener for the comment popup. It always dismisses the popup first. For the send view, it
 * starts replyRunnable behind the loading dialog when the input is non-empty, or shows a toast
 * when it is empty.
 */
package com.zalrelia.wisdomschool;

import android.view.View;
import android.widget.Toast;

final class ReplySendClickListener implements View.OnClickListener
{

	ReplySendClickListener(TopicDetails topicDetails)
	{
		this.topicDetails = topicDetails;
	}

	public final void onClick(View view)
	{
		topicDetails.commentPopup.dismiss();
		switch (view.getId())
		{
		case R.id.send_textview:
			// Only an exactly empty string is turned away; input made only of spaces is still
			// sent.
			if (!"".equals(String.valueOf(topicDetails.commentPopup.commentEditText.getText()))) {
				topicDetails.loadingDialog.show();
				new Thread(topicDetails.replyRunnable).start();

			} else {
				Toast.makeText(topicDetails, "评论内容不能为空", Toast.LENGTH_SHORT).show();
			}

		}
	}

	private final TopicDetails topicDetails;

}
