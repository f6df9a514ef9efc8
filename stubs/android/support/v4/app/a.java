// Stand-in for a, the obfuscated ActivityCompat of the Android support library (v4):
// requestPermissions with the app's one request code, 2 (StartActivity.onRequestPermissionsResult).
package android.support.v4.app;

import android.app.Activity;

public class a {
	public static void a(Activity activity, String[] permissions) {
		activity.requestPermissions(permissions, 2);
	}
}
