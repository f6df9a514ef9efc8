/*
 * Opens DegaussLabsActivity's app picker through showAppPicker when the view this listener is
 * bound to is tapped.
 */
package com.allenor.degausslabs.activity;

import android.view.View;

/**
 * Opens DegaussLabsActivity's app picker from the target app's icon.
 */
final class StartAppClickListener implements View.OnClickListener {

    StartAppClickListener(DegaussLabsActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        owner.showAppPicker();
    }

    final DegaussLabsActivity owner;
}
