/*
 * Runs each message on the handler's looper thread. Codes 101 to 104 come from DynamicLoader and
 * from the retry dialog. Code 120 opens a re-login dialog, whose two buttons post 121 and 122 back
 * to this same handler. Both 121 and 122 end in an "exit_app_action" broadcast.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

/**
 * Turns DynamicLoader results into screen updates. The loading dialog, if showing, is dismissed
 * after every message but the retry (104), whose load it covers until the result comes.
 */
final class DynamicHandler extends Handler {
    final ClassDynamic activity;

    DynamicHandler(ClassDynamic classdynamic) {
        activity = classdynamic;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
	    case 101:
	        activity.dynamics.addAll((List) message.obj);
	        // While maxId is still "0" the list is first built with initList. When maxId has any
	        // other value, the appended page goes through refreshList.
	        if(activity.maxId.equals("0")) {
	            ClassDynamic.initList(activity);
	            break;
	        }
	        ClassDynamic.refreshList(activity);
	        break;
    
	    case 102:
	        // A dialog shown for an activity that is finishing can throw, so the retry prompt is
	        // skipped in that case.
	        if(!activity.isFinishing()) {
	            // The dialog is built with activity.handler and code 104, so case 104 below is
	            // what reruns loadRunnable.
	            TwoButtonAlertDialog retryDialog = new TwoButtonAlertDialog(activity, activity.getResources().getString(R.string.http_fail_message), activity.handler, 104, 0, "", "");
	            retryDialog.show();
	        }
	        break;
	
	    case 103:
	        Toast.makeText(activity, String.valueOf(message.obj), Toast.LENGTH_SHORT).show();
	        break;
	
	    case 104:
	        if(!activity.loadingDialog.isShowing())
	            activity.loadingDialog.show();
	        (new Thread(activity.loadRunnable)).start();
	        break;
	
	    case 120:
	        // Not cancelable by Back or by an outside touch, so the user must choose between
	        // re-login (121) and exit (122).
	        TwoButtonAlertDialog loginDialog = new TwoButtonAlertDialog(activity, activity.getString(R.string.login_unused), this, 121, 122, activity.getString(R.string.login_again), activity.getString(R.string.exit_app));
	        loginDialog.setCancelable(false);
	        loginDialog.setCanceledOnTouchOutside(false);
	        if(!activity.isFinishing())
	            loginDialog.show();
	        break;
	
	    case 121:
	        activity.startActivity(new Intent(activity, LoginActivity.class));
	         // LoginActivity is started first. The broadcast then finishes every activity
	         // registered for "exit_app_action", this one included.
	         activity.sendBroadcast(new Intent("exit_app_action"));
	        break;
	
	    case 122:
	         activity.sendBroadcast(new Intent("exit_app_action"));
	        break;

	    default:
	        break;
        }
        
        if(message.what != 104 && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
    }
}
