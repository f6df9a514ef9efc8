/*
 * Handler built with the no-argument constructor, so it runs on the looper of the thread that
 * created it. A message with what 1 calls activateMediaSession on the service's application; other
 * codes get only the base handling.
 */
package com.allenor.degausslabs.reciver;

import android.os.Handler;
import android.os.Message;

final class ServiceHandler extends Handler {

    final MediaSessionActiveService service;

    ServiceHandler(MediaSessionActiveService service) {
        super();
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {

        super.handleMessage(msg);

        switch (msg.what) {
            case 1:
                service.app.activateMediaSession();
                break;
        }
    }
}
