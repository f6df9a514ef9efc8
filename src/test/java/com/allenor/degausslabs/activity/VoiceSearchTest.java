/*
 * Checks MyStt1Activity's speech-to-call flow. The activity starts a recognizer request when
 * created and again from the speak button, then lists the returned names. When a name is tapped it
 * looks the name up in the contacts provider: it shows a toast when no row matches, and starts a
 * call and finishes when one does. Contacts, registered under the contacts authority, answers that
 * lookup from a fixed table.
 */
package com.allenor.degausslabs.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.widget.ListView;

import com.allenor.degausslabs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest {

	// The screen asks the recognizer (again from the speak button), lists its results; a
	// tapped name without a contact says so, a contact's name calls its number and closes the screen.
	@Test
	public void spokenNameCallsContact() {
		// Registering the provider before the activity is built routes the activity's contacts
		// queries to Contacts.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		MyStt1Activity activity = Robolectric.buildActivity(MyStt1Activity.class).setup().get();
		// The first recognizer request comes from creating the activity, before any button is
		// pressed.
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		activity.findViewById(R.id.btn_speak).performClick();
		Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
		// receiveResult hands the recognizer's name list to the activity as a result for the
		// pending request.
		shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
				.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Bob", "Alice"))));
		ListView list = activity.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Alice", list.getAdapter().getItem(1));

		// The first spoken name has no contact row, so the activity shows a toast instead of
		// calling.
		list.performItemClick(null, 0, 0);
		assertEquals("No this linkman in your contacts", ShadowToast.getTextOfLatestToast());
		// The second name matches, so the activity starts ACTION_CALL with a tel: URI built from
		// the number column, then finishes.
		list.performItemClick(null, 1, 1);
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550123", call.getDataString());
		assertTrue(activity.isFinishing());
	}

	/** The contacts: Alice, 5550123. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// The cursor takes the caller's projection as its columns, so the row values must
			// follow that order: name first, then number.
			MatrixCursor cursor = new MatrixCursor(projection);
			// The spoken name arrives as the first selection argument; any other name yields an
			// empty cursor, which the activity reports as no contact.
			if ("Alice".equals(args[0]))
				cursor.addRow(new Object[]{"Alice", "5550123"});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Only query returns data; the remaining overrides return null or zero.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
