/*
 * Lets the user gather up to nine photos in a grid that ends with an "add" cell, then upload and
 * submit them. The photo paths live in the static BitmapSampler.paths list, which other screens
 * also fill: the adapter reads it for every cell, and onDestroy clears it and recycles the cached
 * bitmaps. Each UploadTask compresses one image, posts it as multipart form data, and on a JSON
 * reply with status 1 appends the returned id to uploadedImages. It then sends uploadHandler a
 * message with what 101 for success or 102 for failure, carrying the path in obj. onCreate
 * registers for the exit_app_action broadcast, and onDestroy unregisters it.
 */
package com.zalrelia.wisdomschool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelia.wisdomschool.utils.BitmapCache;
import com.zalrelia.wisdomschool.utils.BitmapSampler;
import com.zalrelia.wisdomschool.utils.ImageCompressor;
import com.zalrelia.wisdomschool.utils.MultipartUtils;
import com.zalrelia.wisdomschool.views.ActionPopupWindow;
import com.zalrelia.wisdomschool.views.LoadingDialog;

import java.io.DataOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PublishedActivity extends Activity {
	
	GridView photoGridView;
	PublishPhotoAdapter photoAdapter;
	EditText descriptionEditText;
	ActionPopupWindow photoSourcePopup;
	LoadingDialog progressDialog;
	
	/**
	 * Entries are appended as each upload's reply is parsed, so their order follows the order
	 * replies arrive, not the order of the grid.
	 */
	List<String> uploadedImages = new ArrayList<String>(); // 上传的图片数组
	String albumId;
	String albumName;
	String className;
	/**
	 * Name of the camera output file under the external /wisdommschool/cache folder;
	 * onActivityResult rebuilds the full path from it, so it must already hold the name given to
	 * the camera.
	 */
	String cacheFileName = "";
	
	List<UploadTask> uploadTasks = new ArrayList<UploadTask>();
	ExecutorService executor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.publish_activity);
		
		// These three extras are the keys ScanAlbum sets when it opens this screen; a missing key
		// leaves the field null.
		albumId = getIntent().getStringExtra("albumId");
		albumName = getIntent().getStringExtra("albumName");
		className = getIntent().getStringExtra("className");
		progressDialog = new LoadingDialog(this);
		// Neither the back key nor an outside tap closes the dialog, so it stays up until code
		// dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		Init();
		// Lets another screen close this one by broadcasting exit_app_action; onDestroy
		// unregisters the receiver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("exit_app_action");
		registerReceiver(exitReceiver, intentFilter);
	}
	
	/**
	 * Field initializers run before onCreate, so this listener is bound to the activity before any
	 * view exists.
	 */
	View.OnClickListener photoSourceClickListener = new PublishedPhotoSourceClickListener(this);
	
	public void Init(){
		ImageView backImageView = (ImageView) findViewById(R.id.publish_activity_back_imageview);
		backImageView.setOnClickListener(new PublishedBackClickListener(this));
		
		descriptionEditText = (EditText) findViewById(R.id.publist_activity_edittext);
		TextView albumNameTextView = (TextView) findViewById(R.id.publish_activity_uploadto_textview);
		albumNameTextView.setText(albumName);
		TextView classNameTextView = (TextView) findViewById(R.id.publish_activity_class_textview);
		classNameTextView.setText(className);
		photoGridView = (GridView) findViewById(R.id.publist_activity_gridview);
		photoAdapter = new PublishPhotoAdapter(this);
		photoGridView.setAdapter(photoAdapter);
		// Starts a background thumbnail load for the paths already in BitmapSampler.paths.
		photoAdapter.update();
		photoGridView.setOnItemClickListener(new PublishedItemClickListener(this));
		uploadTextView = (TextView) findViewById(R.id.publish_activity_upload_textview);
		uploadTextView.setOnClickListener(new PublishedUploadClickListener(this));
	}
	private TextView uploadTextView;
	/**
	 * Uploads one image file on the thread that runs it, and always ends by sending exactly one
	 * 101 or 102 message.
	 */
	final class UploadTask implements Runnable{
		private String path;

		public UploadTask(String path) {
			this.path = path;
		}
		
		public final String getPath() {
			return path;
		}

		@Override
		public final void run() {
			
			String result= "";
			// A null or empty path, a missing file or a failed compression skips all network work
			// and leaves result at "", which is then reported as failure.
			if(path != null && !"".equals(path)) {
				File file = new File(path);
				if(file.exists()) {
					String compress = ImageCompressor.compress(path);
					if (!"".equals(compress)) {
						file = new File(compress);
						// The boundary is a static field shared with MultipartUtils, and the same
						// value must appear in the Content-Type header and in the body that
						// writeFileParams and paramsEnd write.
						MultipartUtils.boundary = UUID.randomUUID().toString();
						Map<String,File> map=new HashMap<String, File>();
						HttpURLConnection conn = null;
						
						try {
							URL imageUrl = new URL("http://upload.example/app_upload_file.php");
							map.put("img",file);
							conn = (HttpURLConnection) imageUrl.openConnection();
							// Only the connect step is limited to 5000 ms; no read timeout is set
							// here.
							conn.setConnectTimeout(5000);
							conn.setDoOutput(true);
							conn.setRequestMethod("POST");
							conn.setUseCaches(false);
							conn.setRequestProperty("Charset", "UTF-8");
							conn.setRequestProperty("ser-Agent", "Fiddler");
							conn.setRequestProperty("Content-Type",
									"multipart/form-data; boundary="
											+ MultipartUtils.boundary);
							OutputStream os = conn.getOutputStream();
							DataOutputStream ds = new DataOutputStream(os);
							MultipartUtils.writeFileParams(map, ds);
							MultipartUtils.paramsEnd(ds);
							os.close();
							// Only HTTP 200 reads the body; any other status leaves result "" and
							// counts as failure.
							if (conn.getResponseCode() == 200) {
								result = MultipartUtils.readString(conn.getInputStream());
							}
						} catch (Exception e) {
							e.printStackTrace();
							result = "";
						} finally {
							if (conn != null)
								conn.disconnect();
						}
						// Deletes the compressed file after the request, whether it succeeded or
						// not.
						if (file.exists()) {
							file.delete();
						}
					}
				}
			}
			// Example: a reply {"status":1,"info":"abc"} adds "abc" and sends 101; a status of 0
			// sends 102; a top-level JSON array makes the cast throw ClassCastException, which
			// also sends 102.
			if("".equals(result)){
				Message message = new Message();
				message.what = 102;
				message.obj = path;
				uploadHandler.sendMessage(message);
			}else{
				JSONTokener jsonParser = new JSONTokener(result);
				JSONObject jsonObject;
				try {
					jsonObject = (JSONObject) jsonParser.nextValue();
					if(jsonObject.getInt("status") == 1){
						String imgId = jsonObject.getString("info");
						uploadedImages.add(imgId);
						Message message = new Message();
						message.what = 101;
						message.obj = path;
						uploadHandler.sendMessage(message);
					}else{
						Message message = new Message();
						message.what = 102;
						message.obj = path;
						uploadHandler.sendMessage(message);
					}
				} catch (JSONException | ClassCastException e) {
					Message message = new Message();
					message.what = 102;
					message.obj = path;
					uploadHandler.sendMessage(message);
				}
			}
			
		}
		
	}
	
	/**
	 * Receives the 101 and 102 messages from UploadTask, with the image path in obj.
	 */
	private Handler uploadHandler = new PublishedUploadResultHandler(this);
	
	public String getString(String myStr){
		if(myStr != null){
			for(int i = myStr.length() - 1; i > 0; i--){
				char str = myStr.charAt(i);
			}
		}else{
			return "";
		}
		
		return null;
	}
	
	Runnable submitRunnable = new PublishedSubmitTask(this);
	
	Handler submitHandler = new PublishedSubmitHandler(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		// 1001 is the camera request; a shot is added only while fewer than nine photos are held,
		// and onResume, which follows this callback, refreshes the grid.
		case 1001:
			if(resultCode == RESULT_OK) {
				if(BitmapSampler.paths.size() < 9 && resultCode == RESULT_OK){
					String fileName = Environment.getExternalStorageDirectory() + "/wisdommschool/cache" + File.separator + cacheFileName;
					BitmapSampler.paths.add(fileName);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads thumbnails each time the screen returns, because other screens may have changed
		// BitmapSampler.paths.
		if (photoAdapter != null) {
			photoAdapter.update();
		}
	}
	private BroadcastReceiver exitReceiver = new PublishedExitReceiver(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(exitReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Resets the shared static lists and counter so the next publish session starts empty;
		// bitmaps that are already recycled or null are skipped.
		BitmapSampler.paths.clear();
		for (int i = 0; i < BitmapSampler.bitmaps.size(); i++) {
			if (BitmapSampler.bitmaps.get(i) != null && !BitmapSampler.bitmaps.get(i).isRecycled()) {
				BitmapSampler.bitmaps.get(i).recycle();
			}
		}
		BitmapSampler.bitmaps.clear();
		BitmapSampler.counter = 0;
		System.gc();
	}

	@SuppressLint("HandlerLeak")
	public final class PublishPhotoAdapter extends BaseAdapter {
		final PublishedActivity activity = PublishedActivity.this;
		/**
		 * Only stored and returned here.
		 */
		private boolean shape;
		public final boolean isShape() {
			return shape;
		}

		public final void setShape(boolean shape) {
			this.shape = shape;
		}

		private int selectedPosition = -1;// 选中的位置
		/**
		 * The callback and handler are built with this adapter before the constructor body runs.
		 */
		BitmapCache.ImageLoadListener imageLoadCallback = new PublishedImageLoadCallback(this);

		Handler loadHandler = new PublishedAdapterHandler(this);

		private LayoutInflater inflater;
		private BitmapCache bitmapCache;


		public PublishPhotoAdapter(Context context) {
			bitmapCache = new BitmapCache();
			inflater = LayoutInflater.from(context);
		}

		public final void update() {
			loading();
		}

		public final int getCount() {
			// One extra cell for the add button: with 3 paths the count is 4, positions 0 to 2 are
			// photos and position 3 is the add cell.
			return BitmapSampler.paths.size() + 1;
		}

		/**
		 * There are no item objects or stable ids; cells are identified only by position.
		 */
		public final Object getItem(int position) {
			return null;
		}

		public final long getItemId(int position) {
			return 0;
		}

		public final void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public final int getSelectedPosition() {
			return selectedPosition;
		}

		public final View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.publish_list_item,parent, false);
				viewHolder = new ViewHolder();
				viewHolder.photoView = (ImageView) convertView.findViewById(R.id.publish_list_item_imageview);
				viewHolder.deleteView = (ImageView) convertView.findViewById(R.id.publish_list_item_delete_imageview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The listener is rebound on every call because a recycled cell may now stand for a
			// different position.
			viewHolder.deleteView.setOnClickListener(new PublishedDeleteClickListener(this, position));
			if (position < BitmapSampler.paths.size()) {
				viewHolder.deleteView.setVisibility(View.VISIBLE);
				// a recycled add cell may have its view hidden
				viewHolder.photoView.setVisibility(View.VISIBLE);
				// Each photo view is tagged with its path, while the add cell gets an empty tag.
				viewHolder.photoView.setTag(BitmapSampler.paths.get(position));
				bitmapCache.displayBmp(viewHolder.photoView, "",BitmapSampler.paths.get(position), imageLoadCallback);
				viewHolder.photoView.setBackgroundColor(Color.TRANSPARENT);
			} else {
				viewHolder.deleteView.setVisibility(View.GONE);
				viewHolder.photoView.setBackgroundResource(R.drawable.icon_addpic_unfocused);
				viewHolder.photoView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
				// Position 9 is the add cell only when nine photos are held (a count of 10), so
				// hiding it stops the user from adding a tenth.
				if(position == 9){
					viewHolder.photoView.setVisibility(View.GONE);
				}else{
					viewHolder.photoView.setVisibility(View.VISIBLE);
				}
				viewHolder.photoView.setTag("");
			}
			return convertView;
		}


		public final class ViewHolder {
			public ImageView photoView;
			public ImageView deleteView;
		}

		public final void loading() {
			// Each call starts a new thread, so loads from calls close together can overlap.
			new Thread(new PublishedThumbnailLoader(this)).start();
		}
	}
}
