/*
 * Finishes the homework screen when an exit_app_action broadcast arrives, so a single broadcast
 * closes it along with other screens. Other actions are ignored.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HomeWorkExitReceiver
        extends BroadcastReceiver
{
  final HomeWorkActivity activity;

  HomeWorkExitReceiver(HomeWorkActivity homeWorkActivity)
  {
    activity = homeWorkActivity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if ("exit_app_action".equals(intent.getAction()))
      activity.finish();
  }
}
