/*
 * Lists a class's photo albums in a ListView backed by the albums list. Loading runs on a
 * background thread started in onCreate, behind a loading dialog. AlbumLoadRunnable,
 * AlbumResultHandler and the listeners all receive this activity and work through its
 * package-private fields (page, isLoading, albums, adapter) and the static helpers initList,
 * refreshList and markFooterAdded. footerAdded decides both whether initList attaches the footview
 * layout as a list footer and whether refreshList removes it. The receiver listens for
 * upload-finished, album-created, delete-success and exit broadcasts.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelia.wisdomschool.adapter.AlbumAdapter;
import com.zalrelia.wisdomschool.views.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CLassAlbum extends Activity{
	
	private TextView classMyText;
	private RelativeLayout addAlbumLayout;
	ListView albumList;
	LoadingDialog loadingDialog;
	List<HashMap<String,Object>> albums;
	AlbumAdapter adapter;
	View footView;
	int page = 1;
	boolean footerAdded = false;
	boolean isLoading = false;
	Runnable loadRunnable = new AlbumLoadRunnable(this);
	Handler handler = new AlbumResultHandler(this);
	private BroadcastReceiver exitReceiver= new ClassAlbumReceiver(this);
	
	static void markFooterAdded(CLassAlbum album)
	{
		album.footerAdded = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//隐藏标题栏
		setContentView(R.layout.class_album);
		addAlbumLayout = (RelativeLayout)findViewById(R.id.add_album_layout);
		albumList = (ListView)findViewById(R.id.album_listview);
		classMyText = (TextView)findViewById(R.id.class_my_textview);
		albums = new ArrayList<HashMap<String,Object>>();
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		new Thread(loadRunnable).start();
		// The launching intent must carry the "class_my" extra, because toString is called on the
		// result of getStringExtra.
		classMyText.setText(getIntent().getStringExtra("class_my").toString());
		addAlbumLayout.setOnClickListener(new NewAlbumClickListener(this));
		//广播接收退出
		IntentFilter filter = new IntentFilter();
		filter.addAction("upload_image_finish_action");
		filter.addAction("create_album_finish_action");//创建相册成功广播
		filter.addAction("exit_app_action");
		filter.addAction("delete_success");
		registerReceiver(exitReceiver, filter);
	}
	
	//初始化列表：按需添加底部视图，设置适配器及点击、滚动监听
	static void initList(CLassAlbum album)
	{
		// initList never sets footerAdded itself. Until markFooterAdded is called, every call
		// inflates and adds another footer.
		if(!album.footerAdded)
		{
			album.footView = LayoutInflater.from(album).inflate(R.layout.footview, null);
			album.albumList.addFooterView(album.footView);
		}
		// Each call replaces the adapter with a new one over the same albums list, so later
		// changes to albums appear after notifyDataSetChanged.
		album.adapter = new AlbumAdapter(album, album.albums);
		album.albumList.setAdapter(album.adapter);
		album.albumList.setOnItemClickListener(new AlbumItemClickListener(album));
		album.albumList.setOnScrollListener(new AlbumScrollListener(album));
	}
	
	//刷新列表
	static void refreshList(CLassAlbum album)
	{
		// Removes the footer only when footerAdded is true, then tells the adapter that the albums
		// list has changed.
		if(album.footerAdded)
		{
			album.albumList.removeFooterView(album.footView);
		}
		album.adapter.notifyDataSetChanged();
	}
	
	public void onBack(View v)
	{
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try
		{
			unregisterReceiver(exitReceiver);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
