/*
 * On a long press of a comment, offers deletion when the row's self field is 1 and otherwise shows
 * a refusal toast. It always returns false.
 */
package com.zalrelia.wisdomschool;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class ReplyLongClickListener implements AdapterView.OnItemLongClickListener{
	private final TopicDetails topicDetails;
	ReplyLongClickListener(final TopicDetails topicDetails) {
		this.topicDetails = topicDetails;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// 长按底部的“加载更多”视图
		if (position >= topicDetails.commentData.size())
			return false;
		if (topicDetails.commentData.get(position).get("self").equals("1")) {
			// 弹出提示框，是否删除评论
			topicDetails.deleteReplyId = topicDetails.commentData.get(position).get("reply_id");
			topicDetails.deletePosition = position;
			TwoButtonAlertDialog dialog = new TwoButtonAlertDialog(topicDetails,
					"是否删除本条数据？", topicDetails.deleteReplyHandler, 104, 0, "", "");
			dialog.show();
		} else {
			Toast toast = Toast.makeText(topicDetails, "您不能删除本条数据",
    				Toast.LENGTH_SHORT);
			toast.show();
		}
		return false;
	}

}
