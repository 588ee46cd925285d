/*
 * On each click, wires the comment popup's send view to a new submit listener. That submit
 * listener reaches the activity through this listener.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

final class ImagePagerPopupShowClickListener
        implements View.OnClickListener
{
  final ImagePagerActivity activity;

  ImagePagerPopupShowClickListener(ImagePagerActivity imagePagerActivity)
  {
    activity = imagePagerActivity;
  }

  @Override
  public final void onClick(View v)
  {
    activity.commentPopup.sendTextView.setOnClickListener(new ImagePagerPopupSubmitClickListener(this));
  }
}
