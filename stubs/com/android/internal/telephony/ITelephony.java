// Stand-in for the hidden binder interface com.android.internal.telephony.ITelephony of older
// Android (android-all 15 lacks endCall and isOffhook). The build keeps Robolectric from loading
// android-all's copy (-Dorg.robolectric.packagesToNotAcquire), so this one is used at run time.
package com.android.internal.telephony;

import android.os.RemoteException;

public interface ITelephony {
	// ends the current call; true when one was ended
	boolean endCall() throws RemoteException;

	// TelephonyManager.CALL_STATE_*: 0 idle, 1 ringing, 2 off-hook
	int getCallState() throws RemoteException;

	// whether a call is off-hook, asked on behalf of the calling package
	boolean isOffhook(String callingPackage) throws RemoteException;
}
