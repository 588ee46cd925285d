/*
 * Shows a three-page guide in a ViewPager before entering the app. onCreate builds one full-size
 * ImageView per entry in guideImages, each with its matching background color from guideColors,
 * and wraps the list in ViewListPagerAdapter. Page changes go to GuidePageChangeListener and the
 * enter button to GuideLoginClickListener. Both receive this activity, so they can reach the three
 * indicator points and goInText, which are package-visible. The screen registers for
 * "exit_app_action" and unregisters in onDestroy.
 */
package com.zalrelia.wisdomschool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelia.wisdomschool.adapter.ViewListPagerAdapter;
import com.zalrelia.wisdomschool.utils.DisplayUtils;
import com.zalrelia.wisdomschool.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {      
	

	List<View> pages;  
	LayoutInflater inflater;
	ViewListPagerAdapter pagerAdapter;
    private ViewPager viewPager;    
    LinearLayout pointLayout;
    ImageView pointOne;
    ImageView pointTwo;
    ImageView pointThree;
    TextView goInText;
    /**
     * Images and colors are read at the same index, and the loop runs over guideImages.length, so
     * guideColors needs at least as many entries as guideImages.
     */
    int[] guideImages = new int[] { R.drawable.guide01,
			R.drawable.guide02, R.drawable.guide03 };
    /**
     * The colors are parsed from hex strings when the activity is constructed.
     */
    int[] guideColors = new int[]{Color.parseColor("#17c6ee"),Color.parseColor("#85d487"),Color.parseColor("#ff806b")};
    
   
   @Override    
   protected void onCreate(Bundle savedInstanceState) {        
       super.onCreate(savedInstanceState);      
       requestWindowFeature(Window.FEATURE_NO_TITLE);
       setContentView(R.layout.guide);
       
       viewPager = (ViewPager) findViewById(R.id.viewpager);
       pointLayout = (LinearLayout) findViewById(R.id.lead_point_linearlayout);
       pointOne = (ImageView) findViewById(R.id.one);
       pointTwo = (ImageView) findViewById(R.id.two);
       pointThree = (ImageView) findViewById(R.id.three);
       goInText = (TextView) findViewById(R.id.lead_goin_textview);
       
       
       pages = new ArrayList<View>();
       
       inflater = LayoutInflater.from(this);     
      
       goInText.setOnClickListener(new GuideLoginClickListener(this));
       
       
       /**
  	    * 获取当前手机的分辨率
  	    */
  		DisplayMetrics dm = new DisplayMetrics();
  		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
  		int screenHeight = dm.heightPixels;
  		
  		RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(  
			    RelativeLayout.LayoutParams.MATCH_PARENT,screenHeight/3*2);
  		
  		
  		
       // Builds one page per guide image, in array order, so the pager shows them in that same
       // order.
       for(int i=0;i<guideImages.length;i++)
   	   {
   	    //将图片存放于ImageView中
   		ImageView imageview=new ImageView(this);
   		//设置ImageView大小  
   		imageview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));  
   		// FIT_START scales the image without distortion and pins it to the top, leaving the
   		// background color visible below.
   		imageview.setScaleType(ImageView.ScaleType.FIT_START);
   		imageview.setBackgroundColor(guideColors[i]);
   		// Only the top is padded, by the pixel value dipToPx returns for 20.0.
   		imageview.setPadding(0, DisplayUtils.dipToPx(this, 20.0F), 0, 0);
   		
   		// The bitmap is loaded from the resource id through ImageLoader, not set as a drawable
   		// resource directly.
   		Bitmap bitmap = ImageLoader.from(this).displayResoureImageBitmap(getResources(), guideImages[i]);
   	
   		imageview.setImageBitmap(bitmap);
   		//每一页存放一张图片
   		pages.add(imageview);
   	  }
    
       pagerAdapter = new ViewListPagerAdapter(pages);       
       viewPager.setAdapter(pagerAdapter);    
       // GuidePageChangeListener receives this activity and can update the points or the enter
       // text when the page changes.
       viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
       
     //退出app
       IntentFilter intentFilter = new IntentFilter();// 过滤Intent
       intentFilter.addAction("exit_app_action");// 加入action
       registerReceiver(exitReceiver, intentFilter);// 注册广播接收器
       
   }    
   
   	@Override
	protected void onPause() {
		super.onPause();
	}
   	@Override
	protected void onResume() {
		super.onResume();
	}
   
 //退出app
	private BroadcastReceiver exitReceiver = new GuideExitReceiver(this);
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
		// An unregister failure is printed instead of crashing onDestroy.
		unregisterReceiver(exitReceiver);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
    
}
