/*
 * Shows an AppListDialog in place of a layout of its own. onCreate turns on the dialog's show
 * layout, cancelling and dismissal, gives it pick and dismiss listeners built around this
 * activity, and shows it.
 */
package com.allenor.degausslabs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.allenor.degausslabs.dialog.AppListDialog;

public class AppListActivity extends Activity {

    // Used by the dialog listeners to continue to the start screen.
    static void openStartActivity(AppListActivity activity) {
        activity.startActivity(new Intent(activity, StartActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppListDialog dialog = new AppListDialog(this);

        dialog.setCallback(new AppPickListener(this));
        dialog.setShowLayoutVisible(true);
        dialog.setCancelable(true);
        dialog.setDismissEnabled(true);
        dialog.show();
        // The listener is attached after show(), but it is still in place for any later dismissal
        // of the dialog.
        dialog.setOnDismissListener(new AppListDismissListener(this));


    }

}
