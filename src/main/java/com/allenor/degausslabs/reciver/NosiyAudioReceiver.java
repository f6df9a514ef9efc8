/*
 * Broadcast receiver whose constructor and onReceive do nothing, so it has no effect when
 * registered.
 */
package com.allenor.degausslabs.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 
 * 类名称：NosiyAudioReceiver  广播接收者
 */
public class NosiyAudioReceiver extends BroadcastReceiver {

    public NosiyAudioReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast is ignored.
    }

}
