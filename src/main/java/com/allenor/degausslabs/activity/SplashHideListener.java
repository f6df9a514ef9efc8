/*
 * On a dialog result, ignores the value and lets SplashActivity carry on through startAfterChecks.
 */
package com.allenor.degausslabs.activity;

import com.allenor.degausslabs.dialog.ResultListener;

final class SplashHideListener implements ResultListener {

    SplashHideListener(SplashActivity splashactivity) {
        owner = splashactivity;
    }

    @Override
    public final void onResult(Object obj) {
        owner.startAfterChecks();
    }

    final SplashActivity owner;
}
