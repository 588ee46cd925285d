package com.zalrelia.wisdomschool;

import android.view.View;

import com.zalrelia.wisdomschool.views.ImageFunctionPopupWindow;

final class ImagePagerPopupOpenClickListener
        implements View.OnClickListener
{
  final ImagePagerActivity activity;

  ImagePagerPopupOpenClickListener(ImagePagerActivity imagePagerActivity)
  {
    activity = imagePagerActivity;
  }

  @Override
  public final void onClick(View v)
  {
    if (activity.shareDialog == null)
      activity.shareDialog = new ImageFunctionPopupWindow(activity, activity.onShareClickListener);
    activity.shareDialog.showAtLocation(activity.functionImageView, 81, 0, 0);
  }
}
