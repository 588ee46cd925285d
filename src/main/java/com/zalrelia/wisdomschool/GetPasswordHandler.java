/*
 * Runs on the UI thread and turns the reset task's message codes into toasts, a relogin dialog or
 * closing the screen, then always hides the loading dialog. Codes 121 and 122 come back from the
 * relogin dialog, which is built with this handler and those two codes.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class GetPasswordHandler
        extends Handler
{
  final GetPassword activity;

  GetPasswordHandler(GetPassword getPassword)
  {
    activity = getPassword;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 101:
      Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
      activity.finish();
      break;
    case 102:
      Toast.makeText(activity, "修改失败，请重试！", Toast.LENGTH_SHORT).show();
      break;
    case 103:
      // For 103 the message object is the server's error text.
      Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
      break;
    case 120:
      TwoButtonAlertDialog reloginDialog = new TwoButtonAlertDialog(activity, activity.getString(R.string.login_unused), this, 121, 122, activity.getString(R.string.login_again), activity.getString(R.string.exit_app));
      // Neither back nor an outside tap can dismiss the dialog, so the user must pick relogin or
      // exit.
      reloginDialog.setCancelable(false);
      reloginDialog.setCanceledOnTouchOutside(false);
      // A dialog is not shown over an activity that is already finishing.
      if (!activity.isFinishing())
        reloginDialog.show();
      break;
    case 121:
      activity.startActivity(new Intent(activity, LoginActivity.class));
      // The login screen is started first, then the broadcast closes every screen listening for
      // exit_app_action, including this one.
      activity.sendBroadcast(new Intent("exit_app_action"));
      break;
    case 122:
      activity.sendBroadcast(new Intent("exit_app_action"));
      break;
    default:
      break;
    }
    // Reached for every code, including unknown ones.
    if (activity.loadingDialog.isShowing())
      activity.loadingDialog.dismiss();
  }
}
