// Stand-in for a, the obfuscated ContextCompat of the Android support library (v4):
// checkSelfPermission (0, PackageManager.PERMISSION_GRANTED, when granted).
package android.support.v4.content;

import android.content.Context;

public class a {
	public static int a(Context context, String permission) {
		return context.checkSelfPermission(permission);
	}
}
