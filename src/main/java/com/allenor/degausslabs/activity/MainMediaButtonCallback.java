/*
 * Forwards each media button event from the session as an ordered broadcast with the app's own
 * action, sent on a copy of the incoming intent, and returns true to mark it handled.
 */
package com.allenor.degausslabs.activity;

import android.content.Intent;
import android.media.session.MediaSession;

final class MainMediaButtonCallback extends MediaSession.Callback {

    MainMediaButtonCallback(MainFragment mainfragment) {
        owner = mainfragment;
    }

    @Override
    public final boolean onMediaButtonEvent(Intent intent){
        intent = new Intent(intent);
        intent.setAction("com.allenor.degausslabs.app");
        owner.getActivity().sendOrderedBroadcast(intent, null);
        return true;
    }

    final MainFragment owner;
}
