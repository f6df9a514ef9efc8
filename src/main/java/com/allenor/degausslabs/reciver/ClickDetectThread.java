/*
 * Polls the static key timing state that MediaButtonActionReceiver writes and turns it into
 * gestures. A finished run of one to five presses becomes a click action, and a press kept down
 * past holdTimeout becomes a hold action chosen by the clicks before it. The receiver stamps down
 * and up times and counts clicks. This thread reads those values, plays a sound for clicks, calls
 * LabsUtils.performButtonAction with an action index, and resets the state. After a hold fires, a
 * ClickResetTask scheduled on this thread's timer clears the state one second later.
 */
package com.allenor.degausslabs.reciver;

import android.util.Log;

import com.allenor.degausslabs.R;

import java.util.Timer;

final class ClickDetectThread extends Thread {

    final MediaButtonActionReceiver receiver;

    /**
     * One timer schedules the one-second reset for every hold this thread detects.
     */
    private final Timer resetTimer = new Timer();

    ClickDetectThread(MediaButtonActionReceiver receiver) {
        this.receiver = receiver;
    }

    public final void run() {
        // The running flag is read on each pass, so clearing it ends the thread after the current
        // poll.
        while (receiver.running) {

            try {
                // Sleeps one millisecond between polls; an interrupt is only printed, and polling
                // carries on.
                sleep(1);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

            // The last event was a key up (up time later than down time), so a click sequence may
            // be finished.
            if (System.currentTimeMillis() > receiver.keyUpTime
                    && receiver.keyUpTime > receiver.keyDownTime) {
                // The sequence ends once more than holdTimeout ms have passed since the last
                // release, with no new press and no hold in progress.
                if (receiver.pressed
                        && !receiver.holding
                        && System.currentTimeMillis() - receiver.keyUpTime > receiver.holdTimeout) {
                    // Clicks fire only when the last press lasted less than holdTimeout, because
                    // firstDownTime marks the latest press. Example with holdTimeout 500: a down
                    // at 1000 and an up at 1300 give 300, so the click fires once the clock passes
                    // 1800. A span of 600 fires nothing here.
                    if (receiver.keyUpTime - receiver.firstDownTime < receiver.holdTimeout) {
                        // Cleared before dispatch so the next poll does not report the same
                        // sequence again.
                        receiver.pressed = false;

                        // Click count maps to sound and action index: 1 to 0, 2 to 1, 3 to 2, 4 to
                        // 5, 5 to 7. Higher counts play nothing and fire nothing, but they are
                        // still reset below.
                        switch (receiver.clickCount) {
                            case 1:
                                Log.i(receiver.logTag, "singleclick ");
                                com.allenor.degausslabs.utils.SoundPlayer.playSound(
                                        receiver.appContext, R.raw.beep1);
                                com.allenor.degausslabs.utils.LabsUtils.performButtonAction(
                                        0, receiver.appContext,
                                        receiver.keyCode);
                                break;

                            case 2:
                                Log.i(receiver.logTag, "doubleclick");
                                com.allenor.degausslabs.utils.SoundPlayer.playSound(
                                        receiver.appContext, R.raw.beep2);
                                com.allenor.degausslabs.utils.LabsUtils.performButtonAction(
                                        1, receiver.appContext,
                                        receiver.keyCode);
                                break;

                            case 3:
                                Log.i(receiver.logTag, "threeclick");
                                com.allenor.degausslabs.utils.SoundPlayer.playSound(
                                        receiver.appContext, R.raw.beep3);
                                com.allenor.degausslabs.utils.LabsUtils.performButtonAction(
                                        2, receiver.appContext,
                                        receiver.keyCode);
                                break;

                            case 4:
                                Log.i(receiver.logTag, "quadrupleclick");
                                com.allenor.degausslabs.utils.SoundPlayer.playSound(
                                        receiver.appContext, R.raw.beep4);
                                com.allenor.degausslabs.utils.LabsUtils.performButtonAction(
                                        5, receiver.appContext,
                                        receiver.keyCode);
                                break;

                            case 5:
                                Log.i(receiver.logTag, "five click");
                                com.allenor.degausslabs.utils.SoundPlayer.playSound(
                                        receiver.appContext, R.raw.beep5);
                                com.allenor.degausslabs.utils.LabsUtils.performButtonAction(
                                        7, receiver.appContext,
                                        receiver.keyCode);
                                break;

                        }

                        // Resets the count so the next press starts a new sequence.
                        receiver.clickCount = 0;
                    }
                }
            }

            // The last event was a key down, so the key may still be held.
            if (System.currentTimeMillis() > receiver.keyDownTime && receiver.keyDownTime > receiver.keyUpTime) {
                // A hold starts once the key has stayed down for holdTimeout ms since
                // firstDownTime and has not been released.
                if (receiver.pressed
                        && System.currentTimeMillis() - receiver.firstDownTime >= receiver.holdTimeout
                        && !receiver.keyReleased) {

                    receiver.holding = true;

                    if (System.currentTimeMillis() - receiver.firstDownTime >= receiver.holdTimeout
                            && !receiver.keyReleased) {
                        // holdFired is still false on the first poll that sets holding. The hold
                        // action therefore fires on that poll only; the latch below then keeps it
                        // from firing again until ClickResetTask clears holdFired.
                        if (!receiver.holdFired) {
                            // Clicks before the hold pick the action: 0 gives 3, 1 gives 6, 2
                            // gives 4. Three or four clicks only log, and higher counts do
                            // nothing.
                            switch (receiver.clickCount) {
                                case 0:
                                    Log.i(receiver.logTag, "hold");
                                    com.allenor.degausslabs.utils.LabsUtils.performButtonAction(
                                            3, receiver.appContext,
                                            receiver.keyCode);
                                    break;

                                case 1:
                                    Log.i(receiver.logTag, "singleclick+hold");
                                    com.allenor.degausslabs.utils.LabsUtils.performButtonAction(
                                            6, receiver.appContext,
                                            receiver.keyCode);
                                    break;

                                case 2:
                                    Log.i(receiver.logTag, "doubleclick+hold");
                                    com.allenor.degausslabs.utils.LabsUtils.performButtonAction(
                                            4, receiver.appContext,
                                            receiver.keyCode);
                                    break;

                                case 3:
                                    Log.i(receiver.logTag, "threeclick+hold");
                                    break;

                                case 4:
                                    Log.i(receiver.logTag, "quadrupleclick+hold");
                                    break;
                            }
                        }
                    }

                }
            }

            // After a hold, the press state is cleared once the key has been up longer than
            // holdTimeout.
            if (System.currentTimeMillis() > receiver.keyUpTime && receiver.keyUpTime > receiver.keyDownTime) {
                if (receiver.pressed && receiver.holding
                        && System.currentTimeMillis() - receiver.keyUpTime > receiver.holdTimeout) {

                    receiver.pressed = false;
                    receiver.holding = false;
                    receiver.holdFired = false;
                    receiver.clickCount = 0;
                }
            }

            // This block runs once per hold. holdFired blocks repeats, and setting holding false
            // keeps it from running again while the key stays down.
            if (receiver.holding && !receiver.holdFired) {
                receiver.holdFired = true;

                // The task runs on the timer's own thread and resets the static press fields one
                // second after the hold fired.
                resetTimer.schedule(new ClickResetTask(this), 1000);

                receiver.holding = false;
            }
        }
    }

}
