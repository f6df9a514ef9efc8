/*
 * Forwards a tap on DegaussLabsActivity's first version label to versionClick, passing the tapped
 * view along unchanged.
 */
package com.allenor.degausslabs.activity;

import android.view.View;

/**
 * Opens the update dialog from DegaussLabsActivity's first version label.
 */
final class VersionTextClickListener implements View.OnClickListener {

    VersionTextClickListener(DegaussLabsActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        owner.versionClick(view);
    }

    final DegaussLabsActivity owner;
}
