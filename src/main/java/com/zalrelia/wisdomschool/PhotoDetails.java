/*
 * Photo detail screen. onCreate reads the photo's id, album, path, time and access flag from the
 * launching intent. It shows the photo through ImageLoader, prepares the share content and starts
 * loading comments on a thread through loadCommentsRunnable. The paging fields commentPageId,
 * lastCommentId, lastPageLoaded and isLoading are package-private, so the tasks, handlers and
 * listeners built with this activity can reach them. showFirstCommentPage and showNextCommentPage
 * refresh the list, and updateFooter keeps the footer in step with lastPageLoaded. Sending a
 * comment and deleting the photo each use their own runnable and handler pair.
 */
package com.zalrelia.wisdomschool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.zalrelia.wisdomschool.adapter.TopicDetailsAdapter;
import com.zalrelia.wisdomschool.utils.ImageLoader;
import com.zalrelia.wisdomschool.views.CommentPopupWindow;
import com.zalrelia.wisdomschool.views.InputMethodLayout;
import com.zalrelia.wisdomschool.views.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 照片详情：照片、评论（每页6条）、发表评论、删除（自己的照片）和分享
 */
public class PhotoDetails extends Activity {
	String photoId, albumId;
	// page_id of the next comment request: "0" for the first page
	String commentPageId = "0";
	// id of the last comment loaded
	String lastCommentId = "0";
	// true once the last page has arrived
	boolean lastPageLoaded = false;
	// a next page is on its way
	boolean isLoading = false;
	List<HashMap<String, String>> comments;
	private TopicDetailsAdapter commentAdapter;
	private ListView commentList;
	private View footView;
	View commentImageView;
	CommentPopupWindow commentPopup;
	LoadingDialog loadingDialog;
	View.OnClickListener clickListener = new CommentSendListener(this);
	/**
	 * Share service obtained from the social SDK factory under the com.umeng.share descriptor;
	 * initShare fills it with content for each platform.
	 */
	final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	Runnable loadCommentsRunnable = new LoadCommentsTask(this);
	Handler loadCommentsHandler = new PhotoDetailsHandler(this);
	Runnable commentRunnable = new SendCommentTask(this);
	Handler commentHandler = new SendCommentHandler(this);
	Runnable deletePhotoRunnable = new DeletePhotoTask(this);
	Handler deletePhotoHandler = new DeletePhotoHandler(this);
	private BroadcastReceiver exitReceiver = new PhotoDetailsExitReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photo_details);
		photoId = getIntent().getStringExtra("photo_id");
		albumId = getIntent().getStringExtra("album_id");
		// String.valueOf turns a missing path or time extra into the text "null", so the code
		// below never sees null.
		String path = String.valueOf(getIntent().getStringExtra("path"));
		// The time label is cut to the first 16 characters when longer. A 19-character value keeps
		// characters 0 to 15, and a value of 16 or fewer is shown whole.
		String time = String.valueOf(getIntent().getStringExtra("time"));
		ImageView photoView = (ImageView) findViewById(R.id.photo_imageview);
		View deleteView = findViewById(R.id.delete_imageview);
		commentImageView = findViewById(R.id.comment_imageview);
		commentList = (ListView) findViewById(R.id.comment_listview);
		((TextView) findViewById(R.id.album_textview)).setText(String.valueOf(getIntent().getStringExtra("name")));
		((TextView) findViewById(R.id.time_textview)).setText(time.length() > 16 ? time.substring(0, 16) : time);
		ImageLoader.from(this).displayImage(photoView, path, R.drawable.no_pic, photoView.getWidth(), photoView.getHeight());
		comments = new ArrayList<HashMap<String, String>>();
		commentAdapter = new TopicDetailsAdapter(this, comments);
		loadingDialog = new LoadingDialog(this);
		// 只有自己的照片可以删除
		if ("1".equals(getIntent().getStringExtra("access"))) {
			// Only an access extra equal to "1" reaches this branch. A missing extra compares
			// false, and the button is hidden.
			deleteView.setOnClickListener(new DeletePhotoClickListener(this));
		} else {
			deleteView.setVisibility(View.GONE);
		}
		findViewById(R.id.share_imageview).setOnClickListener(new SharePhotoClickListener(this));
		commentImageView.setOnClickListener(new PhotoDetailsInputClickListener(this));
		((InputMethodLayout) findViewById(R.id.input_method_layout)).setOnkeyboarddStateListener(new PhotoDetailsKeyboardListener(this));
		initShare(path);
		// The dialog is shown before the thread starts, so it is up for the whole first load.
		loadingDialog.show();
		new Thread(loadCommentsRunnable).start();
		//退出app
		IntentFilter filter = new IntentFilter();
		filter.addAction("exit_app_action");
		registerReceiver(exitReceiver, filter);
	}

	// 分享到微信和QQ（SharePhotoClickListener限定这两个平台）
	private void initShare(String path) {
		new com.umeng.socialize.sso.UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
		new com.umeng.socialize.weixin.controller.UMWXHandler(this, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET").addToSocialSDK();
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareImage(new UMImage(this, path));
		shareService.setShareMedia(weixinContent);
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareImage(new UMImage(this, path));
		shareService.setShareMedia(qqShareContent);
	}

	// 第一页评论（首次加载及每次评论后重新加载）
	void showFirstCommentPage() {
		// updateFooter runs before setAdapter because on older platform versions a ListView
		// accepts a footer only before its adapter is set.
		updateFooter();
		commentList.setAdapter(commentAdapter);
		commentList.setOnScrollListener(new CommentScrollListener(this));
	}

	// 后续页评论
	void showNextCommentPage() {
		updateFooter();
		commentAdapter.notifyDataSetChanged();
	}

	// The footer shows while more pages remain; it is added at most once.
	private void updateFooter() {
		// While pages remain and no footer exists, one is inflated and added. Once lastPageLoaded
		// is true, it is removed and footView is nulled, so later calls match neither branch.
		if (!lastPageLoaded && footView == null) {
			footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
			commentList.addFooterView(footView);
		} else if (lastPageLoaded && footView != null) {
			commentList.removeFooterView(footView);
			footView = null;
		}
	}

	public void onBack(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(exitReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
