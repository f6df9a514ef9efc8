/*
 * Passes a dialog result to SplashActivity.handleAppInfo without launching anything; the cast
 * throws unless the result is an AppBean.
 */
package com.allenor.degausslabs.activity;

import com.allenor.degausslabs.beans.AppBean;
import com.allenor.degausslabs.dialog.ResultListener;

final class SplashResultListener implements ResultListener {

    SplashResultListener(SplashActivity splashActivity) {
        owner = splashActivity;
    }

    @Override
    public final void onResult(Object result) {
        owner.handleAppInfo((AppBean)result);
    }

    final SplashActivity owner;
}
