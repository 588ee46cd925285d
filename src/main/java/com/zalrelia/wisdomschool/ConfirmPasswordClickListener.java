/*
 * Starts the password reset only when both password fields match, showing the loading dialog and
 * running the activity's load task on a new thread; otherwise it shows a toast.
 */
package com.zalrelia.wisdomschool;

import android.view.View;
import android.widget.Toast;

final class ConfirmPasswordClickListener
        implements View.OnClickListener
{
  final GetPassword activity;

  ConfirmPasswordClickListener(GetPassword getPassword)
  {
    activity = getPassword;
  }

  @Override
  public final void onClick(View v)
  {
    // Both values are trimmed before comparing, so "abc " and "abc" count as a match.
    if (String.valueOf(activity.firstPwdEdit.getText()).trim().equals(String.valueOf(activity.secondPwdEdit.getText()).trim()))
    {
      activity.loadingDialog.show();
      new Thread(activity.loadTask).start();
      return;
    }
    Toast.makeText(activity, "两次密码输入不同", Toast.LENGTH_SHORT).show();
  }
}
