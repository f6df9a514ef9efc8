/*
 * Timer task that sends a message with what set to 1 to the service's handler, which responds by
 * activating the media session.
 */
package com.allenor.degausslabs.reciver;

import android.os.Message;

import java.util.TimerTask;

final class PeriodicMessageTask extends TimerTask {
	final MediaSessionActiveService service;
	PeriodicMessageTask(MediaSessionActiveService service) {
		super();
		this.service = service;
	}

	public final void run() {
		Message msg = new Message();
		msg.what = 1;

		service.handler.sendMessage(msg);
	}
}
