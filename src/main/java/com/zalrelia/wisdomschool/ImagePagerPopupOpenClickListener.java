/*
 * Shows the photo function popup at the bottom center of the window. The popup is created on the
 * first click and the same instance is reused afterwards.
 */
package com.zalrelia.wisdomschool;

import android.view.Gravity;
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
    if (activity.functionPopup == null)
      activity.functionPopup = new ImageFunctionPopupWindow(activity, activity.functionClickListener);
    // The anchor view only supplies the window. With zero offsets, the popup sits flush at the
    // bottom.
    activity.functionPopup.showAtLocation(activity.functionImageView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }
}
