/*
 * Copies each page selection of MainFragment's pager into the fragment's currentIndex field, then
 * asks the fragment to highlight the matching tab.
 */
package com.allenor.degausslabs.activity;

import android.support.v4.view.ViewPager;

/**
 * MainFragment's pager: the selected page becomes the current index (0 down, 1 center, 2 up) and
 * its labels turn white.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {

    PageChangeListener(MainFragment mainfragment) {
        owner = mainfragment;
    }

    @Override
    public final void onPageSelected(int i) {
        owner.currentIndex = i;
        owner.highlightTab(i);
    }

    final MainFragment owner;
}
