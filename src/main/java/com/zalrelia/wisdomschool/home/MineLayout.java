/*
 * Builds the profile page: it inflates the mine layout, fills it at once from locally stored
 * values, and wires each row to a listener that opens the matching screen. refresh runs MyInfoTask
 * on a new thread under a loading dialog. The task writes name, avatar, phone and email into this
 * object's package-private fields and posts codes to MineHandler, which updates the views. The
 * listeners, the handler and the task all hold this layout as host and read its fields directly.
 */
package com.zalrelia.wisdomschool.home;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelia.wisdomschool.R;
import com.zalrelia.wisdomschool.utils.ImageLoader;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;
import com.zalrelia.wisdomschool.views.LoadingDialog;
import com.zalrelia.wisdomschool.views.AvatarPopupWindow;

public final class MineLayout extends RelativeLayout {
	public MineLayout(Activity act) {
		super(act);
		// These start as "", so the empty checks in the listeners and the handler treat them as
		// unbound until stored or fetched values arrive.
		avatarUrl = "";
		phoneNumber = "";
		email = "";
		// The task and the handler only store this object here, so creating them before activity
		// is set is harmless; they read activity when they run.
		infoTask = new MyInfoTask(this);
		handler = new MineHandler(this);
		avatarPopupListener = new AvatarPopupListener(this);
		activity = act;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.mine, this);
		avatarImage = (ImageView) findViewById(R.id.mine_header_imageview);
		nameView = (TextView) findViewById(R.id.mine_username_textview);
		schoolView = (TextView) findViewById(R.id.mine_school_textview);
		userInfoLayout = (LinearLayout) findViewById(R.id.mine_user_info_item_layout);
		bindPhoneLayout = (LinearLayout) findViewById(R.id.mine_bind_phone_item_layout);
		messageLayout = (LinearLayout) findViewById(R.id.mine_message_item_layout);
		photoAlbumLayout = (LinearLayout) findViewById(R.id.mine_photo_album_item_layout);
		classLayout = (LinearLayout) findViewById(R.id.in_class_layout);
		bindEmailLayout = (LinearLayout) findViewById(R.id.mine_bind_email_item_layout);
		chairmanView = (TextView) findViewById(R.id.chairman_textview);
		teacherView = (TextView) findViewById(R.id.course_teacher_textview);
		phoneView = (TextView) findViewById(R.id.phone_num_textview);
		emailView = (TextView) findViewById(R.id.email_textview);
		ImageView mineBgImageView = (ImageView) findViewById(R.id.main_info_layout_bg_imageview);
		mineBgImageView.setImageBitmap(ImageLoader.from(activity).displayResoureImageBitmap(getResources(), R.drawable.mine_bg));
		schoolView.setText(PhoneInfoUtils.getShareData(activity, "class_name"));
		nameView.setText(PhoneInfoUtils.getShareData(activity, "member_name"));
		chairmanView.setText(PhoneInfoUtils.getShareData(activity, "chairman"));
		teacherView.setText(PhoneInfoUtils.getShareData(activity, "teacher"));
		// Taken from storage so the bind listeners pick the right screen before any refresh.
		phoneNumber = PhoneInfoUtils.getShareData(activity, "phone");
		email = PhoneInfoUtils.getShareData(activity, "email");
		// The stored value is read again for the mask, so a stored 13812345678 shows as
		// 138****5678.
		if (!"".equals(PhoneInfoUtils.getShareData(activity, "phone"))) {
			// mask the middle digits of the phone number
			String phone = PhoneInfoUtils.getShareData(activity, "phone");
			String head = phone.substring(0, 3);
			String tail = phone.substring(7, phone.length());
			phoneView.setText(head + "****" + tail);
		} else {
			phoneView.setText("\u6682\u672A\u7ED1\u5B9A");
		}
		if (!"".equals(PhoneInfoUtils.getShareData(activity, "email"))) {
			emailView.setText(PhoneInfoUtils.getShareData(activity, "email"));
		} else {
			emailView.setText("\u6682\u672A\u7ED1\u5B9A");
		}
		// The width and height are read during construction, before the view is laid out.
		ImageLoader.from(activity).displayImage(avatarImage, PhoneInfoUtils.getShareData(activity, "avatar"), R.drawable.main_no_face, avatarImage.getWidth(),
				avatarImage.getHeight());
		// Shown by refresh and by MineHandler's 104 case, and dismissed by MineHandler after any
		// other code.
		progressDialog = new LoadingDialog(activity);
		messageLayout.setOnClickListener(new MineMessageClickListener(this));
		userInfoLayout.setOnClickListener(new PersonalInfoClickListener(this));
		bindPhoneLayout.setOnClickListener(new BindPhoneClickListener(this));
		photoAlbumLayout.setOnClickListener(new AlbumClickListener(this));
		avatarImage.setOnClickListener(new AvatarClickListener(this));
		classLayout.setOnClickListener(new ClassClickListener(this));
		bindEmailLayout.setOnClickListener(new BindEmailClickListener(this));
	}

	/**
	 * Each call starts a new thread, so repeated calls run overlapping requests that all write the
	 * same fields.
	 */
	public final void refresh() {
		progressDialog.show();
		new Thread(infoTask).start();
	}

	/**
	 * The hosting activity, used as the context for intents, dialogs and stored data.
	 */
	Activity activity;
	public ImageView avatarImage;
	TextView nameView;
	private TextView schoolView;
	private LinearLayout userInfoLayout;
	private LinearLayout bindPhoneLayout;
	private LinearLayout messageLayout;
	private LinearLayout photoAlbumLayout;
	private LinearLayout classLayout;
	private LinearLayout bindEmailLayout;
	private TextView chairmanView;
	private TextView teacherView;
	TextView phoneView;
	TextView emailView;
	LoadingDialog progressDialog;
	/**
	 * memberName through email are written by MyInfoTask on its worker thread and read by
	 * MineHandler and the bind listeners.
	 */
	String memberName;
	String blankText;
	String avatarUrl;
	String phoneNumber;
	String email;
	Runnable infoTask;
	Handler handler;
	/**
	 * Replaced by AvatarClickListener on every avatar tap.
	 */
	AvatarPopupWindow avatarPopup;
	/**
	 * Built once in the constructor and shared by every AvatarPopupWindow created.
	 */
	OnClickListener avatarPopupListener;

}
