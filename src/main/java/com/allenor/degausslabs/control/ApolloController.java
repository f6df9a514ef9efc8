/*
 * Sends a player package a command by broadcast. sendCommand uses the given command string as the
 * Intent action and limits delivery to one package. getInstance creates the shared instance lazily
 * on its first call.
 */
package com.allenor.degausslabs.control;

import android.content.Context;
import android.content.Intent;

/**
 * Apollo takes its own command actions (toggle pause, next, previous) instead of media button
 * events. Each command is broadcast to the Apollo package.
 */
public class ApolloController {

	/**
	 * Created lazily by getInstance. The static sendCommand does not use it.
	 */
	private static ApolloController instance;

	public static ApolloController getInstance() {
		if (instance == null)
			synchronized (ApolloController.class) {
				if (instance == null)
					instance = new ApolloController();
			}
		return instance;
	}

	public static void sendCommand(Context context, String action) {
		Intent intent = new Intent(action);
		intent.setPackage("com.andrew.apollo.play");
		context.sendBroadcast(intent);
	}
}
