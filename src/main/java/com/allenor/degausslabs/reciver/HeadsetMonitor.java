/*
 * Runnable that, while the HeadsetService running flag stays set, wakes every five seconds and
 * calls connect when the service has no connection.
 */
package com.allenor.degausslabs.reciver;

import android.os.SystemClock;

final class HeadsetMonitor implements Runnable {

    final HeadsetService service;

    HeadsetMonitor(HeadsetService service) {
        super();
        this.service = service;
    }

    @Override
    public final void run() {
        while (service.running) {
            SystemClock.sleep(5000);
            if (service.connection == null) {
                service.connect();
            }
        }
    }
}
