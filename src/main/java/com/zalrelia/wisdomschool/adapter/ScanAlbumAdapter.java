/*
 * Lays out an album as a grid of three square photo cells per list row, each with a check mark
 * overlay for selection. getView rebuilds the three cells on every call and loads each photo
 * through ImageLoader. When ScanAlbum.selectMode is on, it sets each check mark from the photo's
 * isSelect flag. It also attaches click listeners that share this adapter's activity, photo list
 * and Handler. Row r covers photos 3r, 3r+1 and 3r+2.
 */
package com.zalrelia.wisdomschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrelia.wisdomschool.R;
import com.zalrelia.wisdomschool.ScanAlbum;
import com.zalrelia.wisdomschool.model.PhotoInfo;
import com.zalrelia.wisdomschool.utils.DisplayUtils;
import com.zalrelia.wisdomschool.utils.ImageLoader;

import java.util.List;

public final class ScanAlbumAdapter
  extends BaseAdapter
{
  /**
   * photos, activity and handler are package-private so the click listeners in this package can
   * start activities and post messages through them.
   */
  List<PhotoInfo> photos;
  Activity activity;
  Handler handler;
  private LayoutInflater inflater;
  
  public ScanAlbumAdapter(Activity activity, List<PhotoInfo> photos, Handler handler)
  {
    this.activity = activity;
    this.photos = photos;
    this.handler = handler;
    this.inflater = LayoutInflater.from(this.activity);
  }
  
  // Each row shows three photos
  @Override
  public final int getCount()
  {
    // Divides by 3.0 and rounds to the nearest whole row: 9 photos give 3.0 and so 3 rows, and 6
    // give 2.
    return Math.round((float)(this.photos.size() / 3.0D));
  }
  
  @Override
  public final Object getItem(int position)
  {
    return position;
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder vholder;
    // The holder caches only the row container. The cells inside are rebuilt below on every call,
    // so recycling saves just the inflation.
    if (convertView == null) {
      vholder = new ViewHolder();
      convertView = this.inflater.inflate(R.layout.scan_album_item, null);
      vholder.photoLayout = ((LinearLayout)convertView.findViewById(R.id.photo_layout));
      convertView.setTag(vholder);
    } else {
      vholder = (ViewHolder)convertView.getTag();
    }
    //修改ui
    Display display = ((WindowManager)this.activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    // Cell side in pixels is the screen width less 30dp, split three ways. If dipToPx yields 90px
    // for 30dp, a 1080px display gives (1080 - 90) / 3 = 330px, and the cells stay square because
    // width and height match.
    int itemWidth = (display.getWidth() - DisplayUtils.dipToPx(this.activity, 30.0F)) / 3;
    // Clearing first is needed because a recycled row still holds the three cells from its
    // previous position. Without it, each reuse would append three more.
    vholder.photoLayout.removeAllViews();
    RelativeLayout photo1Layout = new RelativeLayout(this.activity);
    photo1Layout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
    vholder.photoLayout.addView(photo1Layout);
    ImageView photo1 = new ImageView(this.activity);
    photo1.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    photo1.setScaleType(ImageView.ScaleType.CENTER_CROP);
    photo1Layout.addView(photo1);
    ImageView checkImage1 = new ImageView(this.activity);
    RelativeLayout.LayoutParams checkImage1Params = new RelativeLayout.LayoutParams(DisplayUtils.dipToPx(this.activity, 30.0F), DisplayUtils.dipToPx(this.activity, 30.0F));
    // Pins the 30dp check mark to the cell's top-right corner with a 5dp inset.
    checkImage1Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    checkImage1Params.setMargins(0, DisplayUtils.dipToPx(this.activity, 5.0F), DisplayUtils.dipToPx(this.activity, 5.0F), 0);
    checkImage1.setLayoutParams(checkImage1Params);
    checkImage1.setImageBitmap(ImageLoader.from(this.activity).displayResoureImageBitmap(this.activity.getResources(), R.drawable.ok));
    photo1Layout.addView(checkImage1);
    // The mark starts GONE and is switched to VISIBLE or INVISIBLE below, once the photo's state
    // is known.
    checkImage1.setVisibility(View.GONE);
    RelativeLayout photo2Layout = new RelativeLayout(this.activity);
    LinearLayout.LayoutParams photo2LayoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
    // Only the second and third cells get a 5dp left margin, giving gaps between cells but none
    // before the first.
    photo2LayoutParams.setMargins(DisplayUtils.dipToPx(this.activity, 5.0F), 0, 0, 0);
    photo2Layout.setLayoutParams(photo2LayoutParams);
    vholder.photoLayout.addView(photo2Layout);
    ImageView photo2Image = new ImageView(this.activity);
    RelativeLayout.LayoutParams photo2ImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    photo2Image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    photo2Image.setLayoutParams(photo2ImageParams);
    photo2Layout.addView(photo2Image);
    ImageView checkImage2 = new ImageView(this.activity);
    RelativeLayout.LayoutParams checkImage2Params = new RelativeLayout.LayoutParams(DisplayUtils.dipToPx(this.activity, 30.0F), DisplayUtils.dipToPx(this.activity, 30.0F));
    checkImage2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    checkImage2Params.setMargins(0, DisplayUtils.dipToPx(this.activity, 5.0F), DisplayUtils.dipToPx(this.activity, 5.0F), 0);
    checkImage2.setLayoutParams(checkImage2Params);
    checkImage2.setImageBitmap(ImageLoader.from(this.activity).displayResoureImageBitmap(this.activity.getResources(), R.drawable.ok));
    photo2Layout.addView(checkImage2);
    checkImage2.setVisibility(View.GONE);
    RelativeLayout photo3Layout = new RelativeLayout(this.activity);
    LinearLayout.LayoutParams photo3LayoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
    photo3LayoutParams.setMargins(DisplayUtils.dipToPx(this.activity, 5.0F), 0, 0, 0);
    photo3Layout.setLayoutParams(photo3LayoutParams);
    vholder.photoLayout.addView(photo3Layout);
    ImageView photo3Image = new ImageView(this.activity);
    photo3Image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    photo3Image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    photo3Layout.addView(photo3Image);
    ImageView checkImage3 = new ImageView(this.activity);
    RelativeLayout.LayoutParams checkImage3Params = new RelativeLayout.LayoutParams(DisplayUtils.dipToPx(this.activity, 30.0F), DisplayUtils.dipToPx(this.activity, 30.0F));
    checkImage3Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    checkImage3Params.setMargins(0, DisplayUtils.dipToPx(this.activity, 5.0F), DisplayUtils.dipToPx(this.activity, 5.0F), 0);
    checkImage3.setLayoutParams(checkImage3Params);
    checkImage3.setImageBitmap(ImageLoader.from(this.activity).displayResoureImageBitmap(this.activity.getResources(), R.drawable.ok));
    photo3Layout.addView(checkImage3);
    checkImage3.setVisibility(View.GONE);
    //加载数据
    int p1 = position * 3;
    int p2 = p1 + 1;
    int p3 = p1 + 2;
    
    // The first cell is always filled, with no_pic as the placeholder drawable, while the other
    // two are checked for an empty path first.
    ImageLoader.from(this.activity).displayImage(photo1, this.photos.get(p1).getPath(), R.drawable.no_pic, photo1.getWidth(), photo1.getHeight());
    //根据标志修改图片选中状态
    if (ScanAlbum.selectMode) {
      // In select mode the mark follows the "1" flag. Outside it, the mark stays hidden whatever
      // isSelect holds, using INVISIBLE so it keeps its slot.
      if (this.photos.get(p1).getIsSelect().equals("1")) {
        checkImage1.setVisibility(View.VISIBLE);
      } else {
        checkImage1.setVisibility(View.INVISIBLE);
      }
    } else {
      checkImage1.setVisibility(View.INVISIBLE);
    }
    // The first cell's click goes to PhotoClickListener together with the check mark it may
    // toggle, while the other two cells use ImageClickListener.
    photo1.setOnClickListener(new PhotoClickListener(this, p1, checkImage1));
    // String.valueOf turns a null path into "null", so only a path that is exactly the empty
    // string counts as missing and leaves the cell blank.
    if (!"".equals(String.valueOf(this.photos.get(p2).getPath())))
    {
      ImageLoader.from(this.activity).displayImage(photo2Image, this.photos.get(p2).getPath(), R.drawable.no_pic, photo2Image.getWidth(), photo2Image.getHeight());
      if (ScanAlbum.selectMode)
      {
        if (this.photos.get(p2).getIsSelect().equals("1")) {
          checkImage2.setVisibility(View.VISIBLE);
        } else {
          checkImage2.setVisibility(View.INVISIBLE);
        }
      }
      else {
        checkImage2.setVisibility(View.INVISIBLE);
      }
      photo2Image.setOnClickListener(new ImageClickListener(this, p2, checkImage2));
    }
    else
    {
      // ColorDrawable(0) draws fully transparent, so the blank cell shows nothing, and taps on it
      // go to EmptyClickListener instead of a photo listener.
      photo2Image.setImageDrawable(new ColorDrawable(0));
      photo2Image.setOnClickListener(new EmptyClickListener(this));
    }
    // Same handling as the second cell, for index p3.
    if (!"".equals(String.valueOf(this.photos.get(p3).getPath())))
    {
      ImageLoader.from(this.activity).displayImage(photo3Image, this.photos.get(p3).getPath(), R.drawable.no_pic, photo3Image.getWidth(), photo3Image.getHeight());
      if (ScanAlbum.selectMode)
      {
        if (this.photos.get(p3).getIsSelect().equals("1")) {
          checkImage3.setVisibility(View.VISIBLE);
        } else {
          checkImage3.setVisibility(View.INVISIBLE);
        }
      }
      else {
        checkImage3.setVisibility(View.INVISIBLE);
      }
      photo3Image.setOnClickListener(new ImageClickListener(this, p3, checkImage3));
    }
    else
    {
      photo3Image.setImageDrawable(new ColorDrawable(0));
      photo3Image.setOnClickListener(new EmptyClickListener(this));
    }
    return convertView;
  }
  
  private final class ViewHolder
  {
    private LinearLayout photoLayout;
    
    private ViewHolder() {}
  }
}
