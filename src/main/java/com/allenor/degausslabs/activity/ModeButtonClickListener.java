/*
 * Moves MainFragment's pager to the page index given at construction. For the up and down buttons
 * it first shows the info dialog when AppPreferences.isUpDown is set, and the pager still switches
 * afterwards. The center button only switches.
 */
package com.allenor.degausslabs.activity;

import android.view.View;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.utils.AppPreferences;

final class ModeButtonClickListener implements View.OnClickListener {

    public ModeButtonClickListener(MainFragment mainFragment, int i) {
        owner = mainFragment;
        index = i;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_title_up_button:
                if (AppPreferences.isUpDown(owner.getActivity()))
                    owner.showInfoDialog();
                break;
            case R.id.home_title_down_button:
                if (AppPreferences.isUpDown(owner.getActivity()))
                    owner.showInfoDialog();
                break;
        }
        owner.viewPager.setCurrentItem(index);
    }

    final MainFragment owner;
    private int index;
}
