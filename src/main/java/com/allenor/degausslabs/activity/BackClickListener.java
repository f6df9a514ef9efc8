/*
 * Finishes the owning DegaussLabsExpFunctionCheckActivity when the bound view is tapped, ignoring
 * which view it was, so the previous screen shows again.
 */
package com.allenor.degausslabs.activity;

import android.view.View;

/**
 * The gesture editor's back button: closes the editor, returning to the screen that opened it.
 */
final class BackClickListener implements View.OnClickListener {

    BackClickListener(DegaussLabsExpFunctionCheckActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        owner.finish();
    }

    final DegaussLabsExpFunctionCheckActivity owner;
}
