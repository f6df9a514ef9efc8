package com.allenor.degausslabs.activity;

import android.view.View;

/**
 * Closes the menu. The owner's activity must be a StartActivity, or the cast throws.
 */
final class StartClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        ((StartActivity)owner.getActivity()).closeMenu();
    }

    StartClickListener(MainFragment mainfragment) {
        owner = mainfragment;
    }

    final MainFragment owner;
}
