/*
 * Mirrors each page selection in DegaussLabsActivity's pager into the activity, storing the
 * position as currentIndex and then highlighting the matching tab label.
 */
package com.allenor.degausslabs.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps DegaussLabsActivity's current page and highlights its tab labels.
 */
final class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    MainPageChangeListener(DegaussLabsActivity activity) {
        owner = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        owner.currentIndex = position;
        owner.highlightTab(position);
    }

    final DegaussLabsActivity owner;
}
