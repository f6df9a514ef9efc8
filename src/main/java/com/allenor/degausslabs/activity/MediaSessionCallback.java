/*
 * Relays media button events from DegaussLabsActivity's media session as ordered broadcasts under
 * the app's own action.
 */
package com.allenor.degausslabs.activity;

import android.content.Intent;
import android.media.session.MediaSession;

/**
 * DegaussLabsActivity's media session callback: forwards the media button intent under the app's
 * own action as an ordered broadcast, as MainMediaButtonCallback does.
 */
final class MediaSessionCallback extends MediaSession.Callback {

    MediaSessionCallback(DegaussLabsActivity activity) {
        owner = activity;
    }

    @Override
    public final boolean onMediaButtonEvent(Intent intent) {
        // Copied so the framework's intent keeps its own action; the copy carries the extras, such
        // as the key event.
        intent = new Intent(intent);
        intent.setAction("com.allenor.degausslabs.app");
        owner.sendOrderedBroadcast(intent, null);
        return true;
    }

    final DegaussLabsActivity owner;
}
