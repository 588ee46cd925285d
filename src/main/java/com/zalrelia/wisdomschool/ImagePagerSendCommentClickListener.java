package com.zalrelia.wisdomschool;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

final class ImagePagerSendCommentClickListener
        implements View.OnClickListener
{
  final ImagePagerActivity activity;

  ImagePagerSendCommentClickListener(ImagePagerActivity imagePagerActivity)
  {
    activity = imagePagerActivity;
  }

  @Override
  public final void onClick(View v)
  {
    if (!"".equals(String.valueOf(activity.commentEditText.getText())))
    {
      activity.loadingDialog.show();
      new Thread(activity.initRunnable).start();
      activity.popLayout.setVisibility(8);
      activity.commentLayout.setVisibility(8);
      InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService("input_method");
      if (inputMethodManager.isActive())
      {
        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        return;
      }
    }
    else
    {
      Toast.makeText(activity, "评论内容不能为空！", 0).show();
    }
  }
}
