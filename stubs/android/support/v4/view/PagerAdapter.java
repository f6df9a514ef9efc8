// Stand-in for PagerAdapter of the Android support library (v4): the pages a ViewPager shows.
// Only the members the app uses.
package android.support.v4.view;

import android.view.View;

/**
 * The library's destroyItem also takes the page key; this one takes only the position.
 */
public abstract class PagerAdapter {
	// number of pages
	public abstract int getCount();

	// adds the page at position to the container and returns its key
	public abstract Object instantiateItem(View container, int position);

	// whether the view is the page of that key
	public abstract boolean isViewFromObject(View view, Object object);

	// removes the page at position from the container
	public abstract void destroyItem(View container, int position);
}
