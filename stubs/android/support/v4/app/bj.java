// Stand-in for bj, the obfuscated NotificationCompat.Builder of the Android support library (v4).
// Hands on to the framework's Notification.Builder; B holds the flags and icon the caller sets.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class bj {
	public Notification B = new Notification();
	private final Notification.Builder builder;

	public bj(Context context) {
		builder = new Notification.Builder(context);
	}

	// setContentText
	public bj b(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	// setContentTitle
	public bj a(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	// setContentIntent
	public bj a(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	// build
	public Notification a() {
		builder.setSmallIcon(B.icon);
		Notification notification = builder.build();
		notification.flags |= B.flags;
		return notification;
	}
}
