/*
 * Login screen. onCreate decodes the background image into a field and pre-fills the user name
 * from the shared value "login_name". It then wires the login and forgot-password listeners.
 * Pressing Back twice within two seconds finishes and exits the process. onDestroy recycles the
 * background bitmap.
 */
package com.zalrelia.wisdomschool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;
import com.zalrelia.wisdomschool.views.LoadingDialog;
import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

/**
 * 登录页
 */
public class LoginActivity extends Activity {
    
	EditText userNameEditText;
	EditText passwordEditText;
	private TextView loginTextView;
	private TextView forgetPwdTextView;

	LoadingDialog loadingDialog;
	private Bitmap backgroundBitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.login);
		// Kept in a field instead of set from the layout, so onDestroy can recycle it.
		backgroundBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.login_bg);
		((ImageView)findViewById(R.id.login_bg_imageview)).setImageBitmap(backgroundBitmap);
		//获取控件
		userNameEditText = (EditText) findViewById(R.id.user_name_phonenum_edittext);
		passwordEditText = (EditText) findViewById(R.id.password_edittext);
		loginTextView = (TextView) findViewById(R.id.login_button_textview);
		forgetPwdTextView = (TextView) findViewById(R.id.forgrt_pwd_textview);

		//设置文本编辑框内容
		userNameEditText.setText(PhoneInfoUtils.getShareData(this, "login_name"));
		
		//创建对话框
		loadingDialog = new LoadingDialog(this);
		
		//设置监听器
		loginTextView.setOnClickListener(new LoginButtonListener(this));
		forgetPwdTextView.setOnClickListener(new NotifyPhoneClickListener(this));
	}
	
	/**
	 * Starting at 0 means the first Back press always exceeds the 2000 ms window and only shows
	 * the toast.
	 */
	private long lastBackPressTime = 0;

	Runnable loginRunnable = new LoginTask(this);
	TwoButtonAlertDialog confirmDialog;
	Handler handler = new LoginHandler(this);
	
	String userName;
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Example: a press at t=10000 shows the toast and stores 10000. A press at t=11500 (gap
		// 1500 ≤ 2000) exits. A press at t=13000 instead (gap 3000) shows the toast again and
		// restarts the window.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			long curTime = System.currentTimeMillis();
			if (curTime - lastBackPressTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = curTime;
			} else {
				finish();
				// System.exit ends the whole process, not just this activity.
				System.exit(0);
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The isRecycled check prevents recycling twice; nulling the field drops the reference.
		if(backgroundBitmap!=null && !backgroundBitmap.isRecycled()){
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}

	}
}
