/*
 * Collects feedback text: onCreate binds the edit box and commit button and gives the commit click
 * to FeedBackSubmitClickListener, which receives this activity. That listener can reach
 * feedbackEdit, loadingDialog, loadTask and handler, because all four are package-visible. The
 * screen registers for "exit_app_action" and unregisters in onDestroy, and onBack simply finishes
 * it.
 */
package com.zalrelia.wisdomschool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrelia.wisdomschool.views.LoadingDialog;

public class FeedBack extends Activity {
    EditText feedbackEdit;
    private TextView commitText;
    LoadingDialog loadingDialog;
    /**
	 * 加载任务
	 */
	Runnable loadTask = new FeedBackPostRunnable(this);
	
	/**
	 * 处理器
	 */
	Handler handler = new FeedBackHandler(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       requestWindowFeature(Window.FEATURE_NO_TITLE);
       setContentView(R.layout.feed_back);
      
       feedbackEdit = (EditText) this.findViewById(R.id.feedback_edittext);
       commitText = (TextView) this.findViewById(R.id.commit_button_textview);
       loadingDialog = new LoadingDialog(FeedBack.this);
       
       /**
	    * 提交响应
	    */
       commitText.setOnClickListener(new FeedBackSubmitClickListener(this));
       
       
       //退出app
       IntentFilter intentFilter = new IntentFilter();// 过滤Intent
       intentFilter.addAction("exit_app_action");// 加入action
       registerReceiver(exitReceiver, intentFilter);// 注册广播接收器
       
    }
    
    //返回
  	public void onBack(View view) {
  		// Closes the page without sending anything.
  		finish();
  	}
  	
  //退出APP
  	private BroadcastReceiver exitReceiver = new FeedBackExitReceiver(this);
  	@Override
  	protected void onDestroy() {
  		super.onDestroy();
  		try {
  		// An unregister failure is printed instead of crashing onDestroy.
  		unregisterReceiver(exitReceiver);
  		}catch (Exception e) {
  			e.printStackTrace();
  		}
  	}
}
