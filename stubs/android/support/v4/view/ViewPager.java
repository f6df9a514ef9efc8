// Stand-in for the obfuscated ViewPager of the Android support library (v4): a view that shows
// one page of its adapter (be) at a time. Pages change only through a(int); there is no swipe
// (every screen of the app consumes the pager's touches and pages by buttons).
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
	// OnPageChangeListener, reduced to onPageSelected
	public interface OnPageChangeListener {
		void a(int position);
	}

	private be adapter;
	private OnPageChangeListener listener;
	private int current;
	private Object page; // key of the page shown, null when none

	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// setAdapter: drops the old adapter's page and shows the first page of the new one
	public void a(be adapter) {
		if (this.adapter != null && page != null) {
			this.adapter.b(this, current);
		}
		this.adapter = adapter;
		current = 0;
		page = null;
		if (adapter != null && adapter.a() > 0) {
			page = adapter.a(this, 0);
		}
	}

	// setCurrentItem: shows that page and tells the listener when the page changes
	public void a(int item) {
		if (item == current && page != null) {
			return;
		}
		if (page != null) {
			adapter.b(this, current);
		}
		current = item;
		page = adapter.a(this, item);
		if (listener != null) {
			listener.a(item);
		}
	}

	// setOnPageChangeListener
	public void a(OnPageChangeListener listener) {
		this.listener = listener;
	}
}
