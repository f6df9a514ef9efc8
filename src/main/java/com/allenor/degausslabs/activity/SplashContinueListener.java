/*
 * Dialog callback used once setup is done: passes the chosen AppBean to
 * SplashActivity.handleAppInfo, then launches the music player. The cast requires an AppBean
 * result.
 */
package com.allenor.degausslabs.activity;

import com.allenor.degausslabs.beans.AppBean;
import com.allenor.degausslabs.dialog.ResultListener;
import com.allenor.degausslabs.utils.LabsUtils;

final class SplashContinueListener implements ResultListener {

    SplashContinueListener(SplashActivity splashactivity) {
        owner = splashactivity;
    }

    @Override
    public final void onResult(Object obj) {
        owner.handleAppInfo((AppBean)obj);
        LabsUtils.launchMusicPlayer(owner);
    }

    final SplashActivity owner;
}
