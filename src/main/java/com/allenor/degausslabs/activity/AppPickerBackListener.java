/*
 * Dismisses the app picker dialog held in the owning DegaussLabsActivity's appListDialog field
 * whenever the bound back control is tapped.
 */
package com.allenor.degausslabs.activity;

import android.view.View;

/**
 * Closes DegaussLabsActivity's app picker.
 */
final class AppPickerBackListener implements View.OnClickListener {

    AppPickerBackListener(DegaussLabsActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(View view) {
        owner.appListDialog.dismiss();
    }

    final DegaussLabsActivity owner;
}
