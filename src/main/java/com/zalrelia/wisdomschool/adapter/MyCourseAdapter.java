/*
 * Binds a list of course maps to rows inflated from my_course_item. A ListView calls getCount to
 * size the list and getView for each visible row. getView reuses a recycled row through the
 * ViewHolder kept in its tag, then fills four TextViews from string keys of the map at that
 * position.
 */
package com.zalrelia.wisdomschool.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelia.wisdomschool.R;

import java.util.HashMap;
import java.util.List;

public final class MyCourseAdapter
  extends BaseAdapter
{
  private Activity activity;
  private List<HashMap<String, Object>> courses;
  private LayoutInflater inflater;
  
  public MyCourseAdapter(Activity activity, List<HashMap<String, Object>> courses)
  {
    this.activity = activity;
    this.courses = courses;
    this.inflater = LayoutInflater.from(this.activity);
  }
  
  @Override
  public final int getCount()
  {
    return this.courses.size();
  }
  
  @Override
  public final Object getItem(int position)
  {
    // Returns the position itself, boxed as an Integer, not the course map, so callers wanting the
    // data must index the list they passed in.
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
    // A null convertView means there is no row to recycle, so the layout is inflated and its views
    // looked up once and cached in the tag. Recycled rows skip both steps.
    if (convertView == null) {
      vholder = new ViewHolder();
      convertView = this.inflater.inflate(R.layout.my_course_item, null);
      vholder.coverImage = ((ImageView)convertView.findViewById(R.id.course_pic_imageview));
      vholder.coinText = ((TextView)convertView.findViewById(R.id.coin_textview));
      vholder.nameText = ((TextView)convertView.findViewById(R.id.course_name_textview));
      vholder.teacherText = ((TextView)convertView.findViewById(R.id.course_teacher_textview));
      vholder.learnNumText = ((TextView)convertView.findViewById(R.id.learn_num_textview));
      convertView.setTag(vholder);
    } else {
      vholder = (ViewHolder)convertView.getTag();
    }
    // Every text is reset on each call so a recycled row never shows the previous course. Each map
    // needs non-null values under coin, course_name, course_teather and course_num, because
    // toString is called on each.
    vholder.coinText.setText(this.courses.get(position).get("coin").toString());
    vholder.nameText.setText(this.courses.get(position).get("course_name").toString());
    vholder.teacherText.setText(this.courses.get(position).get("course_teather").toString());
    vholder.learnNumText.setText(this.courses.get(position).get("course_num").toString());
    return convertView;
  }
  
  private final class ViewHolder
  {
    private ImageView coverImage;
    private TextView coinText;
    private TextView nameText;
    private TextView teacherText;
    private TextView learnNumText;
    
    private ViewHolder() {}
  }
}
