/*
 * Timer task that clears the receiver's static press state (pressed, click count, holding and
 * holdFired) so the next press starts a fresh gesture.
 */
package com.allenor.degausslabs.reciver;

import java.util.TimerTask;

final class ClickResetTask extends TimerTask {

    final ClickDetectThread detectThread;

    ClickResetTask(ClickDetectThread detectThread)
    {
        this.detectThread = detectThread;
    }

    public final void run() {
        MediaButtonActionReceiver.pressed = false;

        MediaButtonActionReceiver.clickCount = 0;
        MediaButtonActionReceiver.holding = false;
        MediaButtonActionReceiver.holdFired = false;
    }
}
