/*
 * Serves a fixed list of prebuilt page views to a ViewPager: instantiateItem adds the page view to
 * the pager and returns that same view as the page key, and destroyItem removes it again.
 */
package com.allenor.degausslabs.a;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Adapter supplying the pages of a ViewPager.
 * 
 */
public final class ViewPagerAdapter extends PagerAdapter {
	private Context context;
	private List<View> views;

	public ViewPagerAdapter(Context context, List<View> views) {
		this.context = context;
		this.views = views;
	}

	@Override
	public final int getCount() {
		return views.size();
	}

	/**
	 * Each view is added as is, so a page view must not already have a parent when the pager asks
	 * for it.
	 */
	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);

		return views.get(position);
	}

	@Override
	public final boolean isViewFromObject(View container, Object object) {
		return container == object;
	}

	@Override
	public final void destroyItem(View container, int position) {
		((ViewPager) container).removeView(views.get(position));
	}
}
