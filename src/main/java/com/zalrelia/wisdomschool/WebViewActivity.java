/*
 * Shows the page named by the "url" extra in a WebView, under a title bar that shows the "title"
 * extra. JavaScript, DOM and database storage and geolocation are on, and caching is off.
 * FullscreenChromeClient swaps the WebView for a view supplied by the page, such as HTML5 video
 * fullscreen, and swaps it back later. A non-null customView marks that state, and both
 * onBackPressed and onKeyDown check it so Back leaves fullscreen first. onPause and onResume pause
 * and resume the WebView. exitReceiver is registered for "exit_app_action" in onCreate and
 * unregistered in onDestroy.
 */
package com.zalrelia.wisdomschool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.zalrelia.wisdomschool.views.LoadingDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * WebView
 * 
 */
public class WebViewActivity extends Activity {
	private WebView webView;
	private LinearLayout rootLayout;
	private RelativeLayout titleLayout;
	private String webUrl = "";
	/**
	 * Non-null only while the page's fullscreen view sits in rootLayout in place of webView.
	 */
	private View customView = null;
	/**
	 * Kept in a field so onBackPressed can call its onHideCustomView directly.
	 */
	private WebChromeClient chromeClient = null;
	/**
	 * Told when fullscreen ends, so the page can restore its own state.
	 */
	private WebChromeClient.CustomViewCallback customViewCallback = null;
	LoadingDialog loadingDialog;
	Handler messageHandler = new WebViewHandler(this);
	
	// exit app broadcast
	private BroadcastReceiver exitReceiver = new WebViewExitReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_view);

		Intent intent = getIntent();
		webUrl = intent.getStringExtra("url");
		String webTitle = intent.getStringExtra("title");

		loadingDialog = new LoadingDialog(WebViewActivity.this);
		rootLayout = (LinearLayout) findViewById(R.id.webview_linearlayout);
		titleLayout = (RelativeLayout) findViewById(R.id.activity_web_view_title_relativelayout);
		webView = (WebView) findViewById(R.id.wap_webView);

		ImageView back_img = (ImageView) findViewById(R.id.webview_back_imageview);
		TextView title_text = (TextView) findViewById(R.id.webview_title_textview);
		title_text.setText(webTitle);

		//Back to previous page
		back_img.setOnClickListener(new WebViewBackClickListener(this));
		//marquee title
		title_text.setSelected(true);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Page scripts and the server see the default user agent with " Rong/2.0" appended.
		String ua = webSettings.getUserAgentString();// append app tag to user agent
		ua = ua + " Rong/2.0";
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUserAgentString(ua);
		webSettings.setSupportZoom(false);
		webSettings.setPluginState(PluginState.ON);// Support plugin. Support flash
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setGeolocationEnabled(true);

		webSettings.setDomStorageEnabled(true);// Support DOM storage
		webSettings.setDatabaseEnabled(true);// Support HTML local storage
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(PluginState.ON);
		webSettings.setRenderPriority(RenderPriority.HIGH);

		// enable hardware acceleration
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setNetworkAvailable(true);

		webView.setWebChromeClient(new WebChromeClient());
		// Fullscreen
		chromeClient = new FullscreenChromeClient();
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(new WebPageClient(this));
		webView.loadUrl(webUrl);
		
		//registered exit app broadcast
		IntentFilter filter = new IntentFilter();
		filter.addAction("exit_app_action");
		registerReceiver(exitReceiver, filter);
	}

	@Override
	public void onBackPressed() {
		if (customView == null) {
			super.onBackPressed();
		} else {
			// Quit Fullscreen
			chromeClient.onHideCustomView();
		}
	}

	//Fullscreen. Can play HTML5 Video.
	@SuppressLint("NewApi")
	public final class FullscreenChromeClient extends WebChromeClient {

		@SuppressLint("InlinedApi")
		@Override
		public final void onShowCustomView(View view,
				CustomViewCallback callback) {
			// Entering fullscreen hides the title bar, sets the fullscreen UI flag and forces
			// landscape.
			titleLayout.setVisibility(  View.GONE);
			rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
			
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// A second show request while a view is already up is refused by reporting it hidden
			// at once. The title, UI flag and orientation changes above still apply.
			if (customView != null) {
				callback.onCustomViewHidden();
			} else {
				
				// webView is detached rather than hidden, so the custom view gets the space in
				// rootLayout.
				rootLayout.removeView(webView);
				rootLayout.addView(view);
				customView = view;
				customViewCallback = callback;
			}
		}

		@SuppressLint("InlinedApi")
		@Override
		public final void onHideCustomView() {
			// The title bar, UI flag and portrait orientation are restored even when no custom
			// view is showing.
			titleLayout.setVisibility(  View.VISIBLE); 
			rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			if (customView != null) {
				rootLayout.removeView(customView);
				customView = null;
				rootLayout.addView(webView);
				// Called after webView is back in the layout, so the page learns that fullscreen
				// has ended.
				customViewCallback.onCustomViewHidden();
			}
		}


		@SuppressLint("NewApi")
		@Override
		public final boolean onConsoleMessage(ConsoleMessage cm) {
			return super.onConsoleMessage(cm);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// call WebView.onPause through reflection
		try {
			// Looks up the public no-argument onPause by name. Each of the four caught exceptions
			// is only logged, and StatService.onPause below still runs.
			Method m = webView.getClass().getMethod("onPause");
			m.invoke(webView, (Object[]) null);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// the page's timers and media, paused in onPause, run again
		webView.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back leaves fullscreen first (through onBackPressed), then walks the page history and
		// closes the activity only when no history is left. The key is always reported as handled.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (customView != null) {
				onBackPressed();
			} else if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
		} else {
			// Keys other than Back get the default Activity handling and its result.
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Any exception thrown by unregisterReceiver, for example for a receiver that is not
			// registered, is only logged, so onDestroy completes.
			unregisterReceiver(exitReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
