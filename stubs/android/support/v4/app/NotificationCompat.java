// Stand-in for NotificationCompat.Builder of the Android support library (v4). Hands on to the
// framework's Notification.Builder; mNotification holds the flags and icon the caller sets.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {
	public static class Builder {
		public Notification mNotification = new Notification();
		private final Notification.Builder builder;

		public Builder(Context context) {
			builder = new Notification.Builder(context);
		}

		public Builder setContentText(CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		public Builder setContentTitle(CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		public Builder setContentIntent(PendingIntent intent) {
			builder.setContentIntent(intent);
			return this;
		}

		public Notification build() {
			builder.setSmallIcon(mNotification.icon);
			Notification notification = builder.build();
			notification.flags |= mNotification.flags;
			return notification;
		}
	}
}
