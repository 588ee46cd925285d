/*
 * Shows the photos passed in the intent as a swipeable pager with one ImageDetailFragment per
 * image path and a title of the form "position/total". onCreate reads the photo list and builds
 * imagePaths in step with it. It then configures the library-wide Universal Image Loader and wires
 * the back, menu, comment, details and send listeners. Finally it places the pager and registers
 * the QQ, Qzone, WeChat and WeChat Moments share platforms. shownIndex is the one position that
 * initShareContent reads. onDestroy undoes the loader setup and the "exit_app_action" receiver
 * registration done in onCreate.
 */
package com.zalrelia.wisdomschool;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.zalrelia.wisdomschool.model.PhotoInfo;
import com.zalrelia.wisdomschool.fragment.ImageDetailFragment;
import com.zalrelia.wisdomschool.views.CommentPopupWindow;
import com.zalrelia.wisdomschool.views.HackyViewPager;
import com.zalrelia.wisdomschool.views.ImageFunctionPopupWindow;
import com.zalrelia.wisdomschool.views.LoadingDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片Pager有预览，跳转，翻页效果
 */
public class ImagePagerActivity extends FragmentActivity{

	/**
	 * Public, unlike the other views, so objects outside this class that hold the activity can
	 * reach the title and footer bars.
	 */
	public RelativeLayout titleLayout;
	public RelativeLayout footerLayout;
	
	private HackyViewPager viewPager;
	private ImageView backImageView,commentImageView;
	private LinearLayout detailLinearLayout;
	RelativeLayout commentLayout,popLayout;
	EditText commentEditText;
	private TextView sendTextView;

	LoadingDialog loadingDialog;
	LoadingDialog progressDialog;
	int shownIndex;
	ArrayList<PhotoInfo> photos; 
	ArrayList<String> imagePaths;
	TextView titleTextView;
	private int currentIndex;
	
	/**
	 * Built during field initialisation, before onCreate has found any views, so these objects
	 * must not touch views until onCreate has run.
	 */
	Runnable sendCommentRunnable = new ImagePagerCommentTask(this);
	Handler handler = new ImagePagerHandler(this);
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
     	
		setContentView(R.layout.image_detail_pager);
		
		// Launch position from the intent, 0 if absent. shownIndex then follows the pager
		// (ImagePagerPageChangeListener); the menu acts on the photo it names.
		this.currentIndex = getIntent().getIntExtra("image_index", 0);
		shownIndex= currentIndex;
		// Unchecked cast: the extra must be an ArrayList of PhotoInfo; a missing extra gives null,
		// which the next check catches.
		photos = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra("image_messages");
		// The return stops onCreate here, so none of the setup below runs, including receiver
		// registration. onDestroy's guarded unregister copes with that.
		if(photos==null || photos.size()==0){
			Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
        	finish();
        	return;
		}
		
		// Both dialogs are only created here; nothing in this class shows them.
		progressDialog = new LoadingDialog(this);
    	
    	loadingDialog = new LoadingDialog(this);
		
		// Entries whose path equals "" are dropped from photos too, so positions here line up with
		// photos; the launch position moves back past those before it. A null path is still added.
		imagePaths = new ArrayList<String>();           
		for (int i = 0; i < photos.size(); i++) {
			if(!"".equals(photos.get(i).getPath())){
				imagePaths.add(photos.get(i).getPath());
			} else {
				// Example: paths ["a", "", "b"] with image_index 2. At i=1 the empty path lies
				// before the launch position, so currentIndex and shownIndex drop to 1 and still
				// name "b". If the launch photo itself is empty (i equals currentIndex), the index
				// stays and lands on the next photo.
				if (i < currentIndex)
					shownIndex = --currentIndex;
				// i-- after the removal re-examines the same position, because the following
				// element has shifted into it; without it, that element would be skipped.
				photos.remove(i--);
			}
		}
		
		// A missing URI or a failed load both show R.drawable.icon. Loaded images are cached both
		// in memory and on disk.
		com.nostra13.universalimageloader.core.DisplayImageOptions defaultOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.icon)   
		.showImageOnFail(R.drawable.icon)    
		.cacheInMemory(true)   
		.cacheOnDisk(true)     
		.build();
		
		// The disk cache is capped at 52428800 bytes (50 × 1024 × 1024) and at as many files as
		// there are image paths.
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(getApplicationContext())    
		.defaultDisplayImageOptions(defaultOptions)     
		.discCacheSize(52428800)     
		.discCacheFileCount(imagePaths.size())      
		.writeDebugLogs()
		.build();
		
		// init configures the process-wide ImageLoader singleton, which the fragments load
		// through; onDestroy destroys it again.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
		
		//获取图片控件
		titleLayout = (RelativeLayout) findViewById(R.id.image_detail_pager_title_relativelayout);
		backImageView = (ImageView) findViewById(R.id.image_detail_pager_back_imageview);
		functionImageView = (ImageView) findViewById(R.id.image_detail_pager_faunction_imageview);
		titleTextView = (TextView) findViewById(R.id.image_detail_pager_title_textview);
		footerLayout = (RelativeLayout) findViewById(R.id.image_detail_pager_footer_relativelayout);
		commentImageView = (ImageView) findViewById(R.id.image_detail_pager_comment_imageview);
		detailLinearLayout = (LinearLayout) findViewById(R.id.image_detail_pager_detail_linearlayout);
		commentLayout = (RelativeLayout) findViewById(R.id.comment_layout);
		commentEditText = (EditText) findViewById(R.id.comment_edittext);
		sendTextView=(TextView) findViewById(R.id.send_textview);
		popLayout = (RelativeLayout)findViewById(R.id.pop_layout);
		
		commentLayout.setOnClickListener(new ImagePagerHideInputClickListener(this));
		backImageView.setOnClickListener(new ImagePagerBackClickListener(this));
		functionImageView.setOnClickListener(new ImagePagerPopupOpenClickListener(this));
		commentImageView.setOnClickListener(new ImagePagerToggleInputClickListener(this));
		detailLinearLayout.setOnClickListener(new ImagePagerPhotoDetailsClickListener(this));
		sendTextView.setOnClickListener(new ImagePagerSendCommentClickListener(this));
		
		//设置标题
		titleTextView.setText((currentIndex+1)+"/"+imagePaths.size());

		viewPager = (HackyViewPager) findViewById(R.id.image_detail_pager);
		// The adapter holds the same imagePaths list, so the page count equals the number of paths
		// kept by the loop above.
		ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), imagePaths);
		viewPager.setAdapter(adapter);
		// After recreation, the saved pager position replaces the intent index; shownIndex and the
		// title follow it.
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt("STATE_POSITION");
			shownIndex = currentIndex;
			titleTextView.setText((currentIndex+1)+"/"+imagePaths.size());
		}
		// The jump to the start page happens before the page-change listener is attached, so it
		// does not pass through that listener; shownIndex was set directly above instead.
		viewPager.setCurrentItem(currentIndex);
		viewPager.setOnPageChangeListener(new ImagePagerPageChangeListener(this));
		
		//注册接收器
		IntentFilter exitFilter = new IntentFilter();
		exitFilter.addAction("exit_app_action");
		// Registered in onCreate and paired with the unregister call in onDestroy.
		registerReceiver(exitReceiver, exitFilter);
		
		// Each SSO handler adds one platform to the social SDK, using the app id and key strings
		// given here.
		com.umeng.socialize.sso.UMQQSsoHandler qqSsoHandler = new com.umeng.socialize.sso.UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		
		com.umeng.socialize.sso.QZoneSsoHandler qZoneSsoHandler = new com.umeng.socialize.sso.QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();

		// 添加微信平台
		com.umeng.socialize.weixin.controller.UMWXHandler wxHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(this, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
		wxHandler.addToSocialSDK();
		
		// 添加微信朋友圈
		com.umeng.socialize.weixin.controller.UMWXHandler wxCircleHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(this, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
    }

	/**
	 * Sets the share media to the photo shown (shownIndex follows the pager); run before each share.
	 */
	void initShareContent() {
		// 微信
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// Every platform gets its own content object built from the image at
		// imagePaths[shownIndex]. Moments and Qzone additionally get the share text, the app name
		// as title, and that same image path as target URL.
		weixinContent.setShareImage(new UMImage(this,imagePaths.get(shownIndex)));
		shareService.setShareMedia(weixinContent);
		
		CircleShareContent circleMedia = new CircleShareContent();
		//分享内容
		circleMedia.setShareContent(getResources().getString(R.string.share_content));
		//设置朋友圈标题
		circleMedia.setTitle(getResources().getString(R.string.app_name));
		circleMedia.setShareImage(new UMImage(this,imagePaths.get(shownIndex)));
		circleMedia.setTargetUrl(imagePaths.get(shownIndex));
		shareService.setShareMedia(circleMedia);
		
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareImage(new UMImage(this,imagePaths.get(shownIndex)));
		shareService.setShareMedia(qqShareContent);
		
		QZoneShareContent qzone = new QZoneShareContent();
		//设置分享内容
		qzone.setShareContent(getResources().getString(R.string.share_content));
		qzone.setTitle(getResources().getString(R.string.app_name));
		qzone.setShareImage(new UMImage(this,imagePaths.get(shownIndex)));
		qzone.setTargetUrl(imagePaths.get(shownIndex));
		shareService.setShareMedia(qzone);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves only the pager position under "STATE_POSITION"; onCreate reads it back and lets it
		// override the intent index.
		outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
	}
	
	/**
	 * FragmentStatePagerAdapter destroys pages that leave the screen and keeps only their saved
	 * state, so only a few image fragments exist at once.
	 */
	private final class ImagePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

		public ArrayList<String> imagePaths;

		public ImagePagerAdapter(FragmentManager fm, ArrayList<String> imagePaths) {
			super(fm);
			this.imagePaths = imagePaths;
		}

		@Override
		public final int getCount() {
			// A null list yields zero pages instead of a NullPointerException.
			return imagePaths == null ? 0 : imagePaths.size();
		}

		@Override
		public final Fragment getItem(int position) {
			String url = imagePaths.get(position);
			// Each page's fragment is built from its path alone; position indexes straight into
			// imagePaths.
			return ImageDetailFragment.newInstance(url);
		}

	}

    /**
     * Asks the media scanner to index one file, for example a downloaded image, by broadcast; it
     * returns without waiting for the scan.
     */
    public void scanFileAsync(String filePath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        sendBroadcast(scanIntent);
    }
    
    /**
     * Same request for a whole directory, using the scan-directory action as a raw string.
     */
    public void scanDirAsync(String dir) {
        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_DIR");
        scanIntent.setData(Uri.fromFile(new File(dir)));
        sendBroadcast(scanIntent);
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Each cleanup step has its own try, so a failure in one does not skip the other.
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// Throws if the receiver was never registered, as after the early finish in onCreate;
			// the catch absorbs that.
			unregisterReceiver(exitReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * 分享内容
     */
    final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	/**
	 * Assigned in onCreate, where it gets the menu click listener.
	 */
	ImageView functionImageView;
	ImageFunctionPopupWindow functionPopup;
	private View.OnClickListener commentPopupClickListener = new ImagePagerPopupShowClickListener(this);
	View.OnClickListener functionClickListener = new ImagePagerMenuClickListener(this);
	
	CommentPopupWindow commentPopup;
    
	/**
	 * Like the fields above, these Runnable and Handler objects receive the activity during
	 * construction, before onCreate.
	 */
	Runnable coverRunnable = new ImagePagerCoverUpdateTask(this);
	Handler coverHandler = new ImagePagerCoverHandler(this);
	Runnable downloadRunnable = new ImagePagerDownloadTask(this);
	Handler downloadHandler = new ImagePagerDownloadHandler(this);
	/**
	 * Field initialisers run at construction, so the receiver already exists when onCreate
	 * registers it.
	 */
	private BroadcastReceiver exitReceiver = new ImagePagerExitReceiver(this);  
}
