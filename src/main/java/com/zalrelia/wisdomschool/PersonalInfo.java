/*
 * Profile screen. Saved values are read from shared data through PhoneInfoUtils into views that
 * start disabled. Taps on finish_layout go to EditToggleListener. Once enabled, the sex and
 * birthday views open their popups through ShowGenderPopupListener and ShowBirthdayPopupListener.
 * The saved birthday is parsed once into selectedYear, selectedMonth and selectedDay to seed the
 * date picker. loadRunnable and uiHandler pair a background task with its main-thread handler,
 * while pickerHandler and genderClickListener receive the popups' results.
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

import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;
import com.zalrelia.wisdomschool.views.DatePickerPopup;
import com.zalrelia.wisdomschool.views.LoadingDialog;
import com.zalrelia.wisdomschool.views.SexPopWindow;

/**
 * 个人信息：显示保存的资料，点击编辑后可改姓名、性别、生日并提交
 */
public class PersonalInfo extends Activity {
	boolean isEditing = false;
	View changeFinishView, editImageView;
	EditText usernameEdit;
	TextView sexView, birthdayView;
	LoadingDialog loadingDialog;
	SexPopWindow sexPicker;
	DatePickerPopup datePicker;
	/**
	 * 生日的年、月、日（月和日从 1 起），0 表示未知，日期选择器此时从今天开始
	 */
	int selectedYear, selectedMonth, selectedDay;
	/**
	 * BirthdayHandler 写入的生日文本 "年-月-日"
	 */
	String birthdayText = "";
	Runnable loadRunnable = new UpdateInfoTask(this);
	Handler uiHandler = new UpdateInfoHandler(this), pickerHandler = new BirthdayHandler(this);
	/** 性别弹窗的点击 */
	View.OnClickListener genderClickListener = new GenderSelectListener(this);
	private BroadcastReceiver exitReceiver = new PersonalInfoExitReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//隐藏标题栏
		setContentView(R.layout.personal_info);
		changeFinishView = findViewById(R.id.change_finish_textview);
		editImageView = findViewById(R.id.edit_imageview);
		usernameEdit = (EditText) findViewById(R.id.username_edittext);
		sexView = (TextView) findViewById(R.id.sexx_textview);
		birthdayView = (TextView) findViewById(R.id.birthday_textview);
		loadingDialog = new LoadingDialog(this);

		usernameEdit.setText(PhoneInfoUtils.getShareData(this, "member_name"));
		sexView.setText(PhoneInfoUtils.getShareData(this, "sex"));
		String birthday = PhoneInfoUtils.getShareData(this, "birthday");
		birthdayView.setText(birthday);
		((TextView) findViewById(R.id.jiebie_textview)).setText(PhoneInfoUtils.getShareData(this, "jiebie"));
		((TextView) findViewById(R.id.nianji_textview)).setText(PhoneInfoUtils.getShareData(this, "grade"));
		((TextView) findViewById(R.id.banji_textview)).setText(PhoneInfoUtils.getShareData(this, "class"));
		// 用保存的生日作日期选择器的初值，如 "2005-3-7" 或 "2005-03-07"
		String[] parts = birthday.split("-");
		// Only a value with exactly two dashes splits into three parts, each trimmed and parsed.
		// Any other shape, such as an empty string, gives one part and leaves all three at 0.
		if (parts.length == 3) {
			try {
				selectedYear = Integer.parseInt(parts[0].trim());
				selectedMonth = Integer.parseInt(parts[1].trim());
				selectedDay = Integer.parseInt(parts[2].trim());
			} catch (NumberFormatException e) {
				// All three are reset together, so a numeric year followed by a non-numeric month
				// never leaves a partial date behind.
				selectedYear = selectedMonth = selectedDay = 0;
			}
		}

		// 点击编辑前不可修改；禁用的视图也不响应点击，所以弹窗只在编辑时出现
		usernameEdit.setEnabled(false);
		sexView.setEnabled(false);
		birthdayView.setEnabled(false);
		findViewById(R.id.finish_layout).setOnClickListener(new EditToggleListener(this));
		sexView.setOnClickListener(new ShowGenderPopupListener(this));
		birthdayView.setOnClickListener(new ShowBirthdayPopupListener(this));

		//广播接收退出
		IntentFilter filter = new IntentFilter();
		filter.addAction("exit_app_action");
		registerReceiver(exitReceiver, filter);
	}

	public void onBack(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The catch keeps onDestroy from failing if the receiver is no longer registered.
			unregisterReceiver(exitReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
