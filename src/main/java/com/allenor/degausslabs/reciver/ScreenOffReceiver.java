/*
 * On each broadcast it receives, creates a keyguard lock tagged MainActivity through
 * KeyguardManager and calls reenableKeyguard on that new lock.
 */
package com.allenor.degausslabs.reciver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 
 * 类名称：ScreenOffReceiver 广播接收者
 */
public class ScreenOffReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		KeyguardManager.KeyguardLock mKeyguardLock = null;
		KeyguardManager mKeyguardManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		mKeyguardLock = mKeyguardManager.newKeyguardLock("MainActivity");
		mKeyguardLock.reenableKeyguard();
	}
}
