/*
 * Shows one single-line title per map, taken from its "title" key, in a TextView built in code
 * rather than inflated from a layout.
 */
package com.zalrelia.wisdomschool.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelia.wisdomschool.R;
import com.zalrelia.wisdomschool.utils.DisplayUtils;

import java.util.List;
import java.util.Map;

public final class TitleAdapter extends BaseAdapter {

    private Activity activity;
    private List<Map<String, String>> items;

    public TitleAdapter(Activity activity, List<Map<String, String>> items) {
        super();
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new view is created on every call and convertView is never reused, so nothing carries
        // over between rows.
        TextView tv = new TextView(activity);
        // AbsListView.LayoutParams is the type a list's children take; the row spans the list's
        // width and is as tall as its text.
        tv.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Long titles stay on one line and end in an ellipsis.
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(activity.getResources().getColor(R.color.text_color_grey));
        // Padding of 10 dp on each side, converted to pixels for this activity by
        // DisplayUtils.dipToPx.
        tv.setPadding(DisplayUtils.dipToPx(activity, 10),
                DisplayUtils.dipToPx(activity, 10),
                DisplayUtils.dipToPx(activity, 10),
                DisplayUtils.dipToPx(activity, 10));
        tv.setText(items.get(position).get("title"));
        return tv;
    }

}
