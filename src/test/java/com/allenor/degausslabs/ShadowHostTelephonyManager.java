// Stand-in for the device's telephony service: the hidden ITelephony binder that TelephonyManager's
// getITelephony hands out, which the host (Robolectric) does not have. It answers from the host's
// call state, TelephonyManager.getCallState() of the application, and ends a call by setting that
// state to idle. Registered for every run in robolectric.properties (shadows=).
package com.allenor.degausslabs;

import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * Robolectric replaces TelephonyManager's static getITelephony with this method, so callers of
 * that hidden method get the binder built below.
 */
@Implements(TelephonyManager.class)
public class ShadowHostTelephonyManager extends ShadowTelephonyManager {

	@Implementation
	protected static ITelephony getITelephony() {
		// Every call returns a new binder, but all of them read and write the same application
		// TelephonyManager, so a state set through one is seen by the others.
		final TelephonyManager host = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		return new ITelephony() {
			@Override
			public boolean endCall() {
				// The old state is read before the reset, so endCall returns true only when a
				// ringing or off-hook call was present. A second call then returns false.
				boolean inCall = host.getCallState() != TelephonyManager.CALL_STATE_IDLE;
				((ShadowTelephonyManager) Shadow.extract(host)).setCallState(TelephonyManager.CALL_STATE_IDLE);
				return inCall;
			}

			@Override
			public int getCallState() {
				return host.getCallState();
			}

			@Override
			public boolean isOffhook(String callingPackage) {
				return host.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;
			}
		};
	}
}
