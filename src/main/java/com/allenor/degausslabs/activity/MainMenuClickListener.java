/*
 * Switches the content area to the main screen through StartActivity.showMainContent and
 * highlights entry 1. The host activity must be a StartActivity, or the cast throws
 * ClassCastException.
 */
package com.allenor.degausslabs.activity;

import android.view.View;

final class MainMenuClickListener implements View.OnClickListener {
    final LeftMenuFragment menuFragment;

    MainMenuClickListener(LeftMenuFragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    @Override
    public final void onClick(View v) {
        ((StartActivity) this.menuFragment.getActivity()).showMainContent();
        this.menuFragment.highlightMenuItem(1);
    }
}
