// Stand-in for SlidingMenu (jfeinstein10's SlidingMenu library): a frame holding
// the menu behind and the content above. No sliding: the menu is shown by hiding the content
// and shown no more by showing the content again.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	private View menu;
	private View content;
	private int shadowDrawable;
	private float fadeDegree;
	private float behindScrollScale;
	private int touchModeAbove;
	private int mode;

	public SlidingMenu(Context context) {
		super(context);
	}

	// setMenu: the view behind, hidden until the menu opens
	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		menu.setVisibility(View.GONE);
		addView(menu, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	// setContent: the view above
	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	// isMenuShowing
	private boolean menuShown() {
		return menu != null && menu.getVisibility() == View.VISIBLE;
	}

	private void showMenu(boolean shown) {
		if (menu != null) {
			menu.setVisibility(shown ? View.VISIBLE : View.GONE);
		}
		if (content != null) {
			content.setVisibility(shown ? View.GONE : View.VISIBLE);
		}
	}

	// closes the menu
	public void showContent(boolean animate) {
		// animate is ignored; the library slides the content back into place when it is true.
		showMenu(false);
	}

	// opens the menu when closed, closes it when open
	public void toggle() {
		showMenu(!menuShown());
	}

	public void setShadowDrawable(int resId) {
		// Shadow, fade degree, scroll scale, touch mode and mode are only stored here and change
		// nothing shown. In the library they shape how the menu slides and is drawn.
		shadowDrawable = resId;
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	// 0 = menu on the left
	public void setMode(int mode) {
		this.mode = mode;
	}

	// i(), j() and k() set sizes fixed in the library (shadow width, behind offset, behind
	// width); without sliding there is nothing to set.
	public void i() {
	}

	public void j() {
	}

	public void k() {
	}
}
