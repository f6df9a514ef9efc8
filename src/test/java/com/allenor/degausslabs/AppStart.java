/*
 * Walks the app's launch chain under Robolectric and dumps what ends up in front. It resolves the
 * launcher intent and builds that activity. It then advances the paused main looper and keeps
 * following queued activity starts until none is left. The last activity, or a dialog still
 * showing over it, is the view whose texts are printed and which is drawn to a PNG.
 */
package com.allenor.degausslabs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does, in Robolectric: the Application, then the MAIN/LAUNCHER
 * activity of the manifest, the main looper run past the splash delay. Prints the activity and
 * dialog in front with their texts and saves a picture of the screen as target/app-start.png.
 * Run on demand: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// idleFor moves the paused looper's clock forward, running every message posted within the
		// next 2 s. A start posted later than that is never seen.
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next;
		// Each started activity is built, set up and idled in turn. An intent with no component
		// stops the walk and leaves the previous activity in front.
		while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}
		System.out.println("Activity in front: " + activity.getClass().getName());
		View screen = activity.getWindow().getDecorView();
		// getLatestDialog returns the last dialog created in the run, so its window replaces the
		// activity's only while it still shows.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog in front: " + dialog.getClass().getName());
			screen = dialog.getWindow().getDecorView();
		}
		printTexts(screen);
		// Before any layout pass the decor view can measure 0 by 0, so 480 by 800 is used as the
		// default. For example, width 0 and height 1280 give a 480 by 1280 bitmap.
		int width = screen.getWidth() > 0 ? screen.getWidth() : 480, height = screen.getHeight() > 0 ? screen.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/app-start.png");
	}

	private static void printTexts(View view) {
		// Depth-first walk: a view that is invisible or gone is skipped together with all its
		// children, and empty texts are not printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
