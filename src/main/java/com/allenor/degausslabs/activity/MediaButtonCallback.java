/*
 * Turns each media button event the session receives into an ordered broadcast: a copy of the
 * intent with its action replaced, sent through the settings activity's context.
 */
package com.allenor.degausslabs.activity;

import android.content.Intent;
import android.media.session.MediaSession;

final class MediaButtonCallback extends MediaSession.Callback {

  final SettingsActivity owner;

  MediaButtonCallback(SettingsActivity activity) {
    this.owner = activity;
  }

  @Override
  public final boolean onMediaButtonEvent(Intent intent) {
    Intent intent2 = new Intent(intent);
    intent2.setAction("com.allenor.degausslabs.app");
    owner.getContext().sendOrderedBroadcast(intent2, null);
    return true;
  }
}
