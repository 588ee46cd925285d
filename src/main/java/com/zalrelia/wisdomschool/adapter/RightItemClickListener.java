/*
 * Opens CourseClassificationActivity for the course in a row's right tile. The entry's "name" is
 * passed as extra "title" and its "module_id" as extra "id".
 */
package com.zalrelia.wisdomschool.adapter;

import android.content.Intent;
import android.view.View;

import com.zalrelia.wisdomschool.CourseClassificationActivity;

final class RightItemClickListener implements View.OnClickListener {

    final CoursePageAdapter adapter;

    /**
     * Index into the adapter's items, equal to the left tile's index plus one, not the list row
     * position.
     */
    private final int position;

    RightItemClickListener(CoursePageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity,
                CourseClassificationActivity.class);
        intent.putExtra("title", adapter.items.get(position).get("name"));
        intent.putExtra("id",
                adapter.items.get(position).get("module_id"));
        adapter.activity.startActivity(intent);
    }
}
