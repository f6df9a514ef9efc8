/*
 * Forwards a tap on DegaussLabsActivity's second version label to versionClick, passing the tapped
 * view along unchanged.
 */
package com.allenor.degausslabs.activity;

import android.view.View;

/**
 * Opens the update dialog from DegaussLabsActivity's second version label.
 */
final class VersionText2ClickListener implements View.OnClickListener {

    VersionText2ClickListener(DegaussLabsActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        owner.versionClick(view);
    }

    final DegaussLabsActivity owner;
}
