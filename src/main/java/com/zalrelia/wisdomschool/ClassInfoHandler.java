/*
 * Runs on the UI thread and applies the results that ClassInfoTask posts from its background
 * thread, using message codes as a small protocol. 101 fills the class page from fields the task
 * has already written onto MyClass, 102 offers a reconnect, 103 toasts a server error, 104 reruns
 * the load, and 120 to 122 handle an expired login. Every code except 104 ends by closing the
 * loading dialog, so a started load clears it once any result arrives.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrelia.wisdomschool.utils.ImageLoader;
import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class ClassInfoHandler extends Handler {

    final MyClass myClass;

    ClassInfoHandler(MyClass mc) {
        myClass = mc;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
            case 101:
                // Both size arguments are the view's height, so the requested avatar size is
                // square; main_no_face is the fallback drawable.
                ImageLoader.from(myClass).displayImage(
                    myClass.headerImageView, myClass.headerUrl, R.drawable.main_no_face,
                    myClass.headerImageView.getHeight(), myClass.headerImageView.getHeight());

                // An empty class name shows placeholder text instead of a blank label.
                if (!"".equals(myClass.className)) {
                    myClass.classNameTextView.setText(myClass.className);
                } else {
                    myClass.classNameTextView.setText("暂无班级");
                }
                myClass.teacherTextView.setText(myClass.teacherName);

                // The dynamic and topic previews are set only when both text and author are
                // non-empty; otherwise the labels keep whatever they showed before.
                if (!"".equals(myClass.trendsContent) && !"".equals(myClass.trendsFrom)) {
                    myClass.trendsContentTextView.setText(myClass.trendsContent);
                    myClass.trendsFromTextView.setText(myClass.getResources().getString(R.string.come_from) + myClass.trendsFrom);
                }
                if (!"".equals(myClass.topicContent) && !"".equals(myClass.topicFrom)) {
                    myClass.topicContentTextView.setText(myClass.topicContent);
                    myClass.topicFromTextView.setText(myClass.getResources().getString(R.string.come_from) + myClass.topicFrom);
                }

                // 相册可能不足三张
                if (myClass.photoList.size() > 0) {
                    // photoList may hold fewer than three URLs, so each slot checks the size
                    // first; with two entries only the first two views load and the third keeps
                    // its earlier content.
                    ImageLoader.from(myClass).displayImage(
                        myClass.photoOneImageView, myClass.photoList.get(0), R.drawable.no_pic,
                        myClass.photoOneImageView.getWidth(), myClass.photoOneImageView.getHeight());
                }
                if (myClass.photoList.size() > 1) {
                    ImageLoader.from(myClass).displayImage(
                        myClass.photoTwoImageView, myClass.photoList.get(1), R.drawable.no_pic,
                        myClass.photoTwoImageView.getWidth(), myClass.photoTwoImageView.getHeight());
                }
                if (myClass.photoList.size() > 2) {
                    ImageLoader.from(myClass).displayImage(
                        myClass.photoThreeImageView, myClass.photoList.get(2), R.drawable.no_pic,
                        myClass.photoThreeImageView.getWidth(), myClass.photoThreeImageView.getHeight());
                }

                break;
            case 102:
                // The dialog is handed code 104, the case below that restarts the load; it is
                // shown only while the activity is not finishing.
                TwoButtonAlertDialog builder = new TwoButtonAlertDialog(myClass,
                        "网络连接失败，重新连接", myClass.handler, 104, 0, "", "");
                if (!myClass.isFinishing()) {
                    builder.show();
                }
                break;
            case 104:
                // Shows the loading dialog if needed and reruns loadRunnable on a new thread; this
                // case is excluded from the dismissal at the end so the dialog stays up until the
                // next result.
                if (!myClass.loadingDialog.isShowing()) {
                    myClass.loadingDialog.show();
                }
                new Thread(myClass.loadRunnable).start();
                break;
            case 103:
                Toast.makeText(myClass, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                break;
            case 120:
                // Server status 2 lands here: a non-cancelable dialog offers code 121 to log in
                // again and 122 to exit.
                TwoButtonAlertDialog twoButtonAlertDialog = new TwoButtonAlertDialog(myClass,
                        myClass.getString(R.string.login_unused), this, 121,
                        122, myClass.getString(R.string.login_again),
                        myClass.getString(R.string.exit_app));
                twoButtonAlertDialog.setCancelable(false);
                twoButtonAlertDialog.setCanceledOnTouchOutside(false);
                if (!myClass.isFinishing()) {
                    twoButtonAlertDialog.show();
                }
                break;
            case 121:
                // Opens the login screen, then broadcasts exit_app_action so receivers registered
                // for it finish the current screens.
                Intent intent = new Intent(myClass, LoginActivity.class);
                myClass.startActivity(intent);
                myClass.sendBroadcast(new Intent("exit_app_action"));
                break;
            case 122:
                myClass.sendBroadcast(new Intent("exit_app_action"));
                break;
            default:
                break;
        }

        if (msg.what != 104 && myClass.loadingDialog.isShowing()) {
            myClass.loadingDialog.dismiss();
        }
    }

}
