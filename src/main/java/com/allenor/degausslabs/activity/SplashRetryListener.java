/*
 * On a dialog result, ignores the value and has SplashActivity run checkConflictingReceivers.
 */
package com.allenor.degausslabs.activity;

import com.allenor.degausslabs.dialog.ResultListener;

final class SplashRetryListener implements ResultListener {

    SplashRetryListener(SplashActivity splashactivity) {
        owner = splashactivity;
    }

    @Override
    public final void onResult(Object obj) {
        owner.checkConflictingReceivers();
    }

    final SplashActivity owner;
}
