package com.zalrelia.wisdomschool;

import android.view.View;
import android.widget.Toast;

final class ImagePagerPopupSubmitClickListener
        implements View.OnClickListener
{
  final ImagePagerPopupShowClickListener popupOwner;

  ImagePagerPopupSubmitClickListener(ImagePagerPopupShowClickListener showListener)
  {
    popupOwner = showListener;
  }

  @Override
  public final void onClick(View v)
  {
    popupOwner.activity.popupMenu1.dismiss();
    if (!"".equals(popupOwner.activity.popupMenu1.commentEditText.getText().toString()))
    {
      popupOwner.activity.loadingDialog.show();
      new Thread(popupOwner.activity.initRunnable).start();
      return;
    }
    Toast.makeText(popupOwner.activity, "评论内容不能为空", 0).show();
  }
}
