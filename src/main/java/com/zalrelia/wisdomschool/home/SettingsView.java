/*
 * Builds the settings tab. It inflates the layout, shows the size of the app's cache folder and
 * either the version or a new-version notice, attaches one listener per row and registers share
 * platforms with the social SDK. The listeners and handlers keep a reference to this view and read
 * its package-visible fields, such as callPopup, updateText, apkPath and loadingDialog. The static
 * helpers measure and empty folders recursively.
 */
package com.zalrelia.wisdomschool.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.autoupdatesdk.util.AppUtils;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.zalrelia.wisdomschool.R;
import com.zalrelia.wisdomschool.TabActivity;
import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.views.CallPopWindow;
import com.zalrelia.wisdomschool.views.LoadingDialog;

import java.io.File;

/**
 * 设置页签：关于、意见反馈、清除缓存、检查更新、客服电话、分享、退出登录
 */
public final class SettingsView extends RelativeLayout {

	TabActivity activity;
	TextView bufferSizeText;
	View callLayout;
	/** 客服电话弹窗，第一次点击时创建 */
	CallPopWindow callPopup;
	/**
	 * Created with the view so CallPopupClickListener can hand it to the popup when it first
	 * builds it.
	 */
	View.OnClickListener callItemListener = new CallItemClickListener(this);
	final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	/** 新版本的说明、下载地址和大小，供 UpdateHandler 使用 */
	String updateText = "";
	String apkPath = "";
	long apkSize = 0;
	/**
	 * Both handlers are created while the view is built, so they use the looper of the
	 * constructing thread.
	 */
	Handler updateHandler = new UpdateHandler(this);
	Dialog loadingDialog;
	Handler logoutHandler = new LogoutHandler(this);

	public SettingsView(TabActivity activity) {
		super(activity);
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.set, this);
		bufferSizeText = (TextView) findViewById(R.id.buffer_size_textview);
		TextView versionText = (TextView) findViewById(R.id.new_version_textview);
		callLayout = findViewById(R.id.call_layout);
		loadingDialog = new LoadingDialog(activity);

		// 缓存大小
		File cache = new File(Environment.getExternalStorageDirectory() + "/wisdommschool/cache");
		// A missing folder shows "0" rather than "0B"; a folder holding 1000 and 536 bytes shows
		// "1.50KB".
		bufferSizeText.setText(cache.exists() ? CommonUtils.formatFileSize(getFolderSize(cache)) : "0");
		// 当前版本；检查更新发现了新版本时提示
		if (!TabActivity.isLatestVersion) {
			versionText.setText("发现新版本");
		} else {
			versionText.setText("V" + AppUtils.getVersionName(activity));
		}

		findViewById(R.id.about_product_layout).setOnClickListener(new AboutClickListener(this));
		findViewById(R.id.feedback_layout).setOnClickListener(new FeedbackClickListener(this));
		findViewById(R.id.clear_buffer_layout).setOnClickListener(new ClearCacheClickListener(this));
		findViewById(R.id.change_version_layout).setOnClickListener(new CheckVersionClickListener(this));
		callLayout.setOnClickListener(new CallPopupClickListener(this));
		findViewById(R.id.share_app_layout).setOnClickListener(new ShareClickListener(this));
		findViewById(R.id.exit_layout).setOnClickListener(new LogoutClickListener(this));

		// 分享平台：QQ、QQ空间、微信、微信朋友圈
		new UMQQSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
		new QZoneSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
		new UMWXHandler(activity, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET").addToSocialSDK();
		// A second handler with setToCircle(true) registers the circle target apart from the chat
		// one.
		UMWXHandler wxCircleHandler = new UMWXHandler(activity, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		BaseShareContent[] contents = { new WeiXinShareContent(), new CircleShareContent(), new QQShareContent(), new QZoneShareContent() };
		// All four contents get the same text and the app name as title, each set on the one
		// shared service.
		for (BaseShareContent content : contents) {
			content.setShareContent(activity.getString(R.string.share_content));
			content.setTitle(activity.getString(R.string.app_name));
			shareService.setShareMedia(content);
		}
	}

	/**
	 * 清空应用缓存目录和给出的目录里的文件，目录本身保留；shared_prefs（登录信息）不动。
	 */
	static void cleanApplicationData(Context context, String... dirs) {
		// The context's cache folder is always emptied first; with no extra paths, it is the only
		// one.
		deleteFiles(context.getCacheDir());
		for (String dir : dirs) {
			deleteFiles(new File(dir));
		}
	}

	private static void deleteFiles(File dir) {
		// A null path, a plain file or an unreadable folder gives null from listFiles, and the
		// method returns without doing anything.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Subfolders are emptied first because File.delete fails on a folder that is not
			// empty.
			if (file.isDirectory()) {
				deleteFiles(file);
			}
			// The delete result is ignored, so files that cannot be removed are left in place.
			file.delete();
		}
	}

	/** 文件或目录（递归）的字节数 */
	static long getFolderSize(File file) {
		// listFiles is null for a plain file, so its length is returned; a folder sums its
		// children recursively, such as 1000 and 536 bytes making 1536.
		File[] files = file.listFiles();
		if (files == null) {
			return file.length();
		}
		long size = 0;
		for (File f : files) {
			size += getFolderSize(f);
		}
		return size;
	}
}
