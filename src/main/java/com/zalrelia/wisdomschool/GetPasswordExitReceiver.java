/*
 * Finishes the password screen when an exit_app_action broadcast arrives, so one broadcast can
 * close this screen together with other screens.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GetPasswordExitReceiver
        extends BroadcastReceiver
{
  final GetPassword activity;

  GetPasswordExitReceiver(GetPassword getPassword)
  {
    activity = getPassword;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    // Intents with any other action are ignored.
    if ("exit_app_action".equals(intent.getAction()))
      activity.finish();
  }
}
