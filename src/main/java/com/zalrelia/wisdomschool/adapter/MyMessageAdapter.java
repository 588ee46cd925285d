/*
 * Binds TimelineEntry messages to rows inflated from my_messege_item, showing date, year, time and
 * message text plus a coloured point. getView recycles rows through a ViewHolder kept in the view
 * tag. It then copies the entry's getters into the cached TextViews and picks the point drawable
 * from the row position.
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
import com.zalrelia.wisdomschool.model.TimelineEntry;

import java.util.List;

public final class MyMessageAdapter
  extends BaseAdapter
{
  private Activity activity;
  private List<TimelineEntry> messages;
  private LayoutInflater inflater;
  
  public MyMessageAdapter(Activity activity, List<TimelineEntry> messages)
  {
    this.activity = activity;
    this.messages = messages;
    this.inflater = LayoutInflater.from(this.activity);
  }
  
  @Override
  public final int getCount()
  {
    return this.messages.size();
  }
  
  @Override
  public final Object getItem(int position)
  {
    // Returns the boxed position rather than the TimelineEntry, so item data has to be read from
    // the list held by the caller.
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
    // Only a fresh row pays for inflation and the five findViewById lookups. The holder saved by
    // setTag serves every later reuse of that row.
    if (convertView == null) {
      vholder = new ViewHolder();
      convertView = this.inflater.inflate(R.layout.my_messege_item, null);
      vholder.dateText = ((TextView)convertView.findViewById(R.id.data_textview));
      vholder.yearText = ((TextView)convertView.findViewById(R.id.year_textview));
      vholder.messageText = ((TextView)convertView.findViewById(R.id.my_message_item_textview));
      vholder.timeText = ((TextView)convertView.findViewById(R.id.time_textview));
      vholder.pointImage = ((ImageView)convertView.findViewById(R.id.message_point_imageview));
      convertView.setTag(vholder);
    } else {
      vholder = (ViewHolder)convertView.getTag();
    }
    // All four texts are rewritten on each call so a recycled row carries no stale content from
    // the entry it showed before.
    vholder.dateText.setText(this.messages.get(position).getDate());
    vholder.yearText.setText(this.messages.get(position).getYear());
    vholder.timeText.setText(this.messages.get(position).getTime());
    vholder.messageText.setText(this.messages.get(position).getMesseges());
    // Cycle the point colour through green, yellow and blue
    if (position % 3 == 0) {
      // Exactly one of the three branches runs for a non-negative position, so a recycled row
      // always gets its background replaced. Position 4 gives 4 % 3 = 1 and so the yellow icon,
      // and position 6 gives 0 and green.
      vholder.pointImage.setBackgroundResource(R.drawable.message_green_icon);
    } else if (position % 3 == 1) {
      vholder.pointImage.setBackgroundResource(R.drawable.message_yellow_icon);
    } else if (position % 3 == 2) {
      vholder.pointImage.setBackgroundResource(R.drawable.message_blue_icon);
    }
    return convertView;
  }
  
  private final class ViewHolder
  {
    private TextView dateText;
    private TextView yearText;
    private TextView messageText;
    private TextView timeText;
    private ImageView pointImage;
    
    private ViewHolder() {}
  }
}
