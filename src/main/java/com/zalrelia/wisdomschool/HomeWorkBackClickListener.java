/*
 * Closes the homework screen when the back view is tapped, returning to the screen that started
 * it.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

final class HomeWorkBackClickListener
        implements View.OnClickListener
{
  final HomeWorkActivity activity;

  HomeWorkBackClickListener(HomeWorkActivity homeWorkActivity)
  {
    activity = homeWorkActivity;
  }

  @Override
  public final void onClick(View view)
  {
    activity.finish();
  }
}
