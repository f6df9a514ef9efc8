// Stand-in for ViewPager of the Android support library (v4): a view that shows one page of its
// adapter at a time. Pages change only through setCurrentItem; there is no swipe
// (every screen of the app consumes the pager's touches and pages by buttons).
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
	// reduced to onPageSelected
	public interface OnPageChangeListener {
		void onPageSelected(int position);
	}

	private PagerAdapter adapter;
	private OnPageChangeListener listener;
	private int current;
	private Object page; // key of the page shown, null when none

	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// drops the old adapter's page and shows the first page of the new one
	public void setAdapter(PagerAdapter adapter) {
		if (this.adapter != null && page != null) {
			this.adapter.destroyItem(this, current);
		}
		this.adapter = adapter;
		current = 0;
		page = null;
		if (adapter != null && adapter.getCount() > 0) {
			page = adapter.instantiateItem(this, 0);
		}
	}

	// shows that page and tells the listener when the page changes
	public void setCurrentItem(int item) {
		if (item == current && page != null) {
			return;
		}
		if (page != null) {
			adapter.destroyItem(this, current);
		}
		// The item is not clamped to the adapter's range and a null adapter is not checked, unlike
		// ViewPager. Only this one page is kept, not its neighbours.
		current = item;
		page = adapter.instantiateItem(this, item);
		if (listener != null) {
			listener.onPageSelected(item);
		}
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}
}
