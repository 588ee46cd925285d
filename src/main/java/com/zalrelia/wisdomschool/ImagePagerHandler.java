/*
 * Handles the comment task's result codes on the UI thread, showing toasts, a retry dialog or a
 * relogin dialog, or ending the app through the exit broadcast. Code 104 restarts the comment
 * task. Codes 121 and 122 come from the relogin dialog's two buttons. The loading dialog is
 * dismissed after every code except 104.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class ImagePagerHandler
        extends Handler
{
  final ImagePagerActivity activity;

  ImagePagerHandler(ImagePagerActivity imagePagerActivity)
  {
    activity = imagePagerActivity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 101:
      Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
      // The box is cleared only on success, so a failed comment stays in place for a retry.
      activity.commentEditText.setText("");
      break;
    case 102:
      // offers a retry, which posts message 104
      if (!activity.isFinishing()) {
        new TwoButtonAlertDialog(activity, activity.getResources().getString(R.string.http_fail_message), activity.handler, 104, 0, "", "").show();
      }
      break;
    case 103:
      Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
      break;
    case 104:
      // The check keeps a retry from calling show on a dialog that is already on screen.
      if (!activity.loadingDialog.isShowing())
        activity.loadingDialog.show();
      new Thread(activity.sendCommentRunnable).start();
      break;
    case 120:
      TwoButtonAlertDialog reloginDialog = new TwoButtonAlertDialog(activity, activity.getString(R.string.login_unused), this, 121, 122, activity.getString(R.string.login_again), activity.getString(R.string.exit_app));
      // Neither back nor an outside tap can dismiss the dialog, so the user must choose between
      // relogin and exit.
      reloginDialog.setCancelable(false);
      reloginDialog.setCanceledOnTouchOutside(false);
      if (!activity.isFinishing())
        reloginDialog.show();
      break;
    case 121:
      activity.startActivity(new Intent(activity, LoginActivity.class));
      activity.sendBroadcast(new Intent("exit_app_action"));
      break;
    case 122:
      activity.sendBroadcast(new Intent("exit_app_action"));
      break;
    default:
      break;
    }
    // Code 104 is skipped because the task it just started still needs the loading dialog; the
    // task's next result code hides it.
    if (msg.what != 104 && activity.loadingDialog.isShowing())
      activity.loadingDialog.dismiss();
  }
}
