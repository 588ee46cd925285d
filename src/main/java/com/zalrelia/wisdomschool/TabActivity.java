/*
 * Hosts the main screen: four tabs that swap a home, course, mine or settings view into
 * detailLayout. onCreate shows the home tab, registers one receiver for info-change, exit and
 * download broadcasts, shows the loading dialog and starts a version check on a background thread.
 * To change the avatar, a camera or gallery result goes to startPhotoZoom for cropping. The crop
 * result (request 1) is saved to a file, shown in mineView and then uploaded by avatarRunnable on
 * a new thread. The back key returns to the home tab from any other tab; on the home tab, two
 * presses within 2000 ms finish the activity.
 */
package com.zalrelia.wisdomschool;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelia.wisdomschool.home.CourseView;
import com.zalrelia.wisdomschool.home.HomeLayout;
import com.zalrelia.wisdomschool.home.MineLayout;
import com.zalrelia.wisdomschool.home.SettingsView;
import com.zalrelia.wisdomschool.utils.DisplayUtils;
import com.zalrelia.wisdomschool.utils.ImageFileSaver;
import com.zalrelia.wisdomschool.views.LoadingDialog;
import com.zalrelia.wisdomschool.views.UpdateProgressDialog;

import java.io.File;

/**
 * 页签界面对应的Activity
 */
public class TabActivity extends Activity{
	
	private LinearLayout homeLayout;
	ImageView homeIcon;
	TextView homeText;
	
	private LinearLayout courseLayout;
	ImageView courseIcon;
	TextView courseText;

	private LinearLayout mineLayout;
	ImageView mineIcon;
	TextView mineText;
	
	private LinearLayout settingLayout;
	ImageView settingIcon;
	TextView settingText;
	
	RelativeLayout detailLayout;
	LoadingDialog progressDialog;
	
	UpdateProgressDialog updateDialog;
	NotificationManager notificationManager;
	/**
	 * Static, and reset in onCreate so a fresh launch starts with no pending update.
	 */
	public static boolean isLatestVersion = true;
	
	HomeLayout homeView;
	CourseView courseView;
	MineLayout mineView;
	SettingsView settingsView;
	
	Notification notification;
	RemoteViews remoteViews;
	PendingIntent pendingIntent;
	
	/**
	 * Holds the layout id of the active tab, not an index; stays 0 until onCreate sets the home
	 * layout id.
	 */
	int selectedTabId = 0;
	public static String newVersionName ="";
	
	String apkUrl = "";
	String updateText = "";
	long apkSize = 0;
	
	public Bitmap avatarBitmap = null;
	String avatarFileName = "";
	String avatarUrl = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pans the window so a focused input stays visible, instead of resizing the layout when
		// the keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tab_activity);
		
		detailLayout = (RelativeLayout) findViewById(R.id.tab_detail_relativelayout);
		
		homeLayout = (LinearLayout) findViewById(R.id.tab_home_linearlayout);
		homeIcon = (ImageView) findViewById(R.id.tab_home_imageview);
		homeText = (TextView) findViewById(R.id.tab_home_textview);
		
		courseLayout = (LinearLayout) findViewById(R.id.tab_course_linearlayout);
		courseIcon = (ImageView) findViewById(R.id.tab_course_imageview);
		courseText = (TextView) findViewById(R.id.tab_course_textview);
		
		mineLayout = (LinearLayout) findViewById(R.id.tab_mine_linearlayout);
		mineIcon = (ImageView) findViewById(R.id.tab_mine_imageview);
		mineText = (TextView) findViewById(R.id.tab_mine_textview);
		
		settingLayout = (LinearLayout) findViewById(R.id.tab_setting_linearlayout);
		settingIcon = (ImageView) findViewById(R.id.tab_setting_imageview);
		settingText = (TextView) findViewById(R.id.tab_setting_textview);
		
		// Only the home view is created here; mineView and the other tab views stay null until set
		// elsewhere.
		selectedTabId = R.id.tab_home_linearlayout;
		homeView = new HomeLayout(this);
		progressDialog = new LoadingDialog(this);
		detailLayout.addView(homeView);
		isLatestVersion = true;
		newVersionName = "";
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("change_info");
		intentFilter.addAction("exit_app_action");
		intentFilter.addAction("downloading_action");
		intentFilter.addAction("download_success_action");
		intentFilter.addAction("download_error_action");
		registerReceiver(tabReceiver, intentFilter);
		
		homeLayout.setOnClickListener(new HomeTabClickListener(this));
		courseLayout.setOnClickListener(new CourseTabClickListener(this));
		mineLayout.setOnClickListener(new MineTabClickListener(this));
		settingLayout.setOnClickListener(new SettingTabClickListener(this));
		progressDialog.show();
		new Thread(checkUpdateRunnable).start();
	}
	
	BroadcastReceiver tabReceiver = new TabBroadcastReceiver(this);
	
	private Runnable checkUpdateRunnable = new CheckUpdateTask(this);
	
	Handler downloadHandler = new DownloadHandler(this);
	
	Runnable avatarRunnable = new ImageUploadTask(this);
	
	Handler avatarHandler = new FaceUploadHandler(this);
	
	Runnable photoUpdateRunnable = new PhotoUpdateTask(this);
	
	Handler photoUpdateHandler = new PhotoUpdateHandler(this);
	
	/**
	 * Asks a crop activity for a square (1:1) crop 80 dp on a side, and return-data makes it hand
	 * back the bitmap in the "data" extra that request 1 reads.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", DisplayUtils.dipToPx(TabActivity.this, 80.0F));
		intent.putExtra("outputY", DisplayUtils.dipToPx(TabActivity.this, 80.0F));
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Request codes: 1 is the crop result, 2 is a camera shot saved as headImage.jpg in the
		// images folder, 3 is a gallery pick, and 4 is a scan result. Codes 2 (a shot taken) and 3
		// both go on to cropping.
		switch(requestCode){
		case 1:
			// This case checks data and extras for null instead of checking resultCode.
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					avatarBitmap = extras.getParcelable("data");
					if (avatarBitmap != null) {
						// The current time in milliseconds gives each crop its own file name; the
						// line below needs mineView to be non-null.
						avatarFileName = ImageFileSaver.saveFile(TabActivity.this, System.currentTimeMillis() + ".jpg", avatarBitmap);
						mineView.avatarImage.setImageBitmap(avatarBitmap);
					}
					// This runs whenever extras exist, even if no bitmap came back.
					progressDialog.show();
					new Thread(avatarRunnable).start();
				}
			}
			break;
		case 2:
			if (resultCode != RESULT_OK) { // a cancelled shot leaves no new picture to crop
				break;
			}
			// Reads the shot from the fixed headImage.jpg path, so the camera must have been told
			// to write there.
			File temp = new File(Environment.getExternalStorageDirectory() + "/wisdommschool/images", "headImage" + ".jpg");
			Uri uriTemp = Uri.fromFile(temp);
			startPhotoZoom(uriTemp);
			break;
		case 3:
			// A cancelled gallery pick can give null data; the NullPointerException is caught, so
			// nothing happens.
			try {
				startPhotoZoom(data.getData());
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		case 4:
			if(resultCode == RESULT_OK){
				// The scanned text is passed as the URL of a WebViewActivity; an empty or missing
				// result shows a failure toast instead.
				String result = data.getStringExtra("result");
				if(result != null && !"".equals(result)){
					Intent intent = new Intent(TabActivity.this, WebViewActivity.class);
					intent.putExtra("url", result);
					intent.putExtra("title", "扫一扫");
					startActivity(intent);
				}else{
					Toast.makeText(TabActivity.this, "扫描二维码失败", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
		// The base class is called after the cases above have run.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Public way to run the version check again with the loading dialog shown.
	 */
	public void getServiceVersion() {
		progressDialog.show();
		new Thread(checkUpdateRunnable).start();
	}
	
	/**
	 * Starting at 0 makes the first back press on the home tab always show the toast, since the
	 * gap is far above 2000 ms.
	 */
	private long backTimeStamp = 0;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				// From any other tab, back switches to home: it restores all four icons and
				// colors, and reuses homeView if it already exists.
				if(selectedTabId != R.id.tab_home_linearlayout){
					selectedTabId = R.id.tab_home_linearlayout;
					homeIcon.setBackgroundResource(R.drawable.homepage_select_icon);
					homeText.setTextColor(getResources().getColor(R.color.tab_text_select_color));
					courseIcon.setBackgroundResource(R.drawable.coursepage_icon);
					courseText.setTextColor(getResources().getColor(R.color.tab_text_color));
					mineIcon.setBackgroundResource(R.drawable.minepage_icon);
					mineText.setTextColor(getResources().getColor(R.color.tab_text_color));
					settingIcon.setBackgroundResource(R.drawable.settingpage_icon);
					settingText.setTextColor(getResources().getColor(R.color.tab_text_color));
					detailLayout.removeAllViews();
					if(homeView == null){
						homeView = new HomeLayout(TabActivity.this);
					}
					detailLayout.addView(homeView);
				}else{
					// Example: a press at time t and another at t+1500 ms finishes the activity,
					// while a second press at t+2500 ms shows the toast again and resets the
					// timestamp.
					long timeBetween = System.currentTimeMillis() - backTimeStamp;
					if(timeBetween > 2000){
                        Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        backTimeStamp = System.currentTimeMillis();
                    }else{
                        TabActivity.this.finish();
                    }
				}
			// The back key is always consumed, so the system never finishes the activity on its
			// own.
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(tabReceiver != null){
			// Unregistering a receiver that is not registered throws; catching it lets teardown
			// carry on.
			try {
				unregisterReceiver(tabReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
