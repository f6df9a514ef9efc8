/*
 * Same forwarding as in the main screen, sent from the splash activity: each media button intent
 * is copied, given the app's action, broadcast in order and reported as handled.
 */
package com.allenor.degausslabs.activity;

import android.content.Intent;
import android.media.session.MediaSession;

final class SplashMediaButtonCallback extends MediaSession.Callback {

    SplashMediaButtonCallback(SplashActivity splashactivity) {
        owner = splashactivity;
    }

    @Override
    public final boolean onMediaButtonEvent(Intent intent){
        intent = new Intent(intent);
        intent.setAction("com.allenor.degausslabs.app");
        owner.sendOrderedBroadcast(intent, null);
        return true;
    }

    final SplashActivity owner;
}
