/*
 * Jumps DegaussLabsSettingActivity's pager to a page index fixed when the listener is built,
 * whatever view was tapped.
 */
package com.allenor.degausslabs.activity;

import android.view.View;

/**
 * Moves DegaussLabsSettingActivity's pager to a page: 0 one button, 1 three buttons.
 */
final class ModeClickListener implements View.OnClickListener {

    ModeClickListener(DegaussLabsSettingActivity activity, int i) {
        owner = activity;
        index = i;
    }

    @Override
    public final void onClick(View view) {
        owner.viewPager.setCurrentItem(index);
    }

    final DegaussLabsSettingActivity owner;
    /**
     * Not range-checked here; ViewPager clamps an out-of-range index to its first or last page.
     */
    private final int index;
}
