package com.zalrelia.wisdomschool.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalrelia.wisdomschool.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One ImageView per URL, built once in the constructor and reused for every page. Two URLs get two
 * views each, so a page and its two neighbours never share a view.
 */
public final class ImagePagerAdapter extends PagerAdapter {

	private Activity activity;
	private List<String> urls;
	List<ImageView> views = new ArrayList<ImageView>();
	private ViewPager pager;

	public ImagePagerAdapter(Activity activity, List<String> urls,
			ViewPager pager) {
		super();
		this.activity = activity;
		this.urls = urls;
		this.pager = pager;

		for (int i = 0; i < (this.urls.size() == 2 ? 4 : this.urls.size()); i++) {
			ImageView imageView = new ImageView(this.activity);
			imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// These views are not laid out yet, so the width and height passed are 0.
			ImageLoader.from(this.activity).displayImage(imageView,
					this.urls.get(i % this.urls.size()), -1, imageView.getWidth(), imageView.getHeight());
			views.add(imageView);

		}

	}

	/**
	 * With 0 or 1 URL the count is exact, so instantiateItem never takes a modulo by zero.
	 */
	@Override
	public final int getCount() {
		// More than one image pages endlessly.
		return urls.size() > 1 ? Integer.MAX_VALUE : urls.size();
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// Page views are kept in views and reused, so nothing is removed here.
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// Positions wrap onto the views: with 3 URLs, position 7 uses view 1. addView throws for a
		// child that already has a parent, so the view is first detached from its earlier page.
		// The container must be a ViewPager.
		if (views.get(position % views.size()).getParent() != null) {
			((ViewPager) views.get(position % views.size()).getParent())
					.removeView(views.get(position % views.size()));
		}
		((ViewPager) container).addView(views.get(position % views.size()), 0);
		return views.get(position % views.size());
	}

}
