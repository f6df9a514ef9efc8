// Stand-in for SlidingFragmentActivity (jfeinstein10's SlidingMenu library): a
// FragmentActivity whose window holds a SlidingMenu, with the activity's content above and the
// behind view (the menu) below.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
	// Id of the content frame; fixed (outside the app's and the framework's ids), so fragments
	// restored after a recreate find their container again.
	private static final int CONTENT_ID = 0x00ffffff;

	private SlidingMenu slidingMenu;
	private FrameLayout content;

	private void build() {
		if (slidingMenu == null) {
			slidingMenu = new SlidingMenu(this);
			content = new FrameLayout(this);
			content.setId(CONTENT_ID);
			slidingMenu.setContent(content);
			super.setContentView(slidingMenu);
		}
	}

	// The layout goes into the content frame above the menu.
	@Override
	public void setContentView(int layoutResID) {
		// Only this overload goes into the content frame. setContentView(View) still replaces the
		// whole window, unlike the library, which routes every overload.
		build();
		getLayoutInflater().inflate(layoutResID, content, true);
	}

	public void setBehindContentView(View view) {
		build();
		slidingMenu.setMenu(view);
	}

	public SlidingMenu getSlidingMenu() {
		build();
		return slidingMenu;
	}

	// Fragments shown as content fill the content frame.
	@Override
	protected int contentContainerId() {
		return CONTENT_ID;
	}
}
