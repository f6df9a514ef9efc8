/*
 * Jumps DegaussLabsActivity's pager to the page index captured when the listener is created,
 * ignoring which view was tapped.
 */
package com.allenor.degausslabs.activity;

import android.view.View;

/**
 * Moves DegaussLabsActivity's pager to the tab's page: 0 down, 1 center, 2 up.
 */
final class ModeTabClickListener implements View.OnClickListener {

    ModeTabClickListener(DegaussLabsActivity activity, int i) {
        owner = activity;
        index = i;
    }

    @Override
    public final void onClick(View view) {
        owner.viewPager.setCurrentItem(index);
    }

    final DegaussLabsActivity owner;
    private final int index;
}
