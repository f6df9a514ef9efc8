// Stand-in for ContextCompat of the Android support library (v4): checkSelfPermission
// (PackageManager.PERMISSION_GRANTED when granted).
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
	public static int checkSelfPermission(Context context, String permission) {
		return context.checkSelfPermission(permission);
	}
}
