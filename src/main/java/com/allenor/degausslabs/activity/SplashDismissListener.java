/*
 * Links the dismissal of the splash launch picker to SplashActivity; the shared openAppChosen flag
 * decides whether the start screen opens.
 */
package com.allenor.degausslabs.activity;

import android.content.DialogInterface;

import com.allenor.degausslabs.app.DegaussLabsApplication;

/**
 * On dismiss of the splash's launch picker, opens the start screen when its open-app button set
 * the application-wide flag. A pick in the list goes on through SplashContinueListener.
 */
final class SplashDismissListener implements DialogInterface.OnDismissListener {

    SplashDismissListener(SplashActivity splashactivity) {
        owner = splashactivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        // Any dismissal runs this, a cancel included; with the flag clear nothing happens.
        if (DegaussLabsApplication.openAppChosen)
            owner.openStartActivity();
    }

    final SplashActivity owner;
}
