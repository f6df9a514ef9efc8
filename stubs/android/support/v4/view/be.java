// Stand-in for be, the obfuscated PagerAdapter of the Android support library (v4): the pages a
// ViewPager shows. Only the members the app uses.
package android.support.v4.view;

import android.view.View;

public abstract class be {
	// getCount: number of pages
	public abstract int a();

	// instantiateItem: adds the page at position to the container and returns its key
	public abstract Object a(View container, int position);

	// isViewFromObject: whether the view is the page of that key
	public abstract boolean a(View view, Object object);

	// destroyItem: removes the page at position from the container
	public abstract void b(View container, int position);
}
