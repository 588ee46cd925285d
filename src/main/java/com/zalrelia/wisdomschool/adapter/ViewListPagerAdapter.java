/*
 * Pages through a fixed list of views where each page object is the view itself, so
 * isViewFromObject compares by identity.
 */
package com.zalrelia.wisdomschool.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 视图列表项适配器
 */
public final class ViewListPagerAdapter extends PagerAdapter {

    private List<View> views;

    public ViewListPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Removes nothing, so pages stay attached to the pager.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // A view can have only one parent, so it is detached from its current ViewPager before
        // being inserted at index 0.
        if (views.get(position).getParent() != null) {
            ((ViewPager) views.get(position).getParent()).removeView(views
                    .get(position));
        }
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }
}
