/*
 * Records each selected page of DegaussLabsSettingActivity's pager in its currentPage field; no
 * view is touched here.
 */
package com.allenor.degausslabs.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps DegaussLabsSettingActivity's current page.
 */
final class SettingPageChangeListener implements ViewPager.OnPageChangeListener {

    SettingPageChangeListener(DegaussLabsSettingActivity activity) {
        owner = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        owner.currentPage = position;
    }

    final DegaussLabsSettingActivity owner;
}
