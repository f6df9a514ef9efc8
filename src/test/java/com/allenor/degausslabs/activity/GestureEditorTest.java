/*
 * Drives the gesture editor end to end under Robolectric. It starts StartActivity, clicks the
 * first row of the pager's list to capture the editor intent, and builds the editor from that
 * intent. It then checks the headers, expanded groups, check marks, ActionStore contents and
 * navigation buttons. Row lookups force a measure and layout on a tall list, so a child row exists
 * as a view before it is read or clicked.
 */
package com.allenor.degausslabs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.beans.Action;
import com.allenor.degausslabs.beans.ActionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GestureEditorTest {

	// A row of MainFragment's list opens the gesture editor on that button and gesture with
	// the saved functions checked; a tap toggles a function (one per group) and saves it in
	// ActionStore, the main list then shows it; help / shop links; back closes the editor.
	@Test
	public void listRowOpensEditorThatTogglesAndSaves() {
		// Both fields are static and can keep values from an earlier test, so they are set before
		// the activity is built.
		DegaussLabsApplication.openSettingsOnStart = false;
		// Mode 2 is the one whose pager shows the center button's list first, which the title
		// checks below depend on.
		DegaussLabsApplication.buttonIndex = 2;
		ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
		ListView rows = (ListView) ((ViewPager) start.get().findViewById(R.id.home_title_viewPager)).getChildAt(0);
		// Position 0 is the single-click row. A click with a null view is still enough to fire the
		// list's item listener.
		rows.performItemClick(null, 0, 0);
		Intent open = shadowOf(start.get()).getNextStartedActivity();
		assertEquals(DegaussLabsExpFunctionCheckActivity.class.getName(), open.getComponent().getClassName());

		DegaussLabsExpFunctionCheckActivity editor = Robolectric.buildActivity(DegaussLabsExpFunctionCheckActivity.class, open).setup().get();
		assertEquals(editor.getString(R.string.center_button), text(editor, R.id.title_txt_button));
		assertEquals(" " + editor.getString(R.string.single_click), text(editor, R.id.title_txt_action));
		ExpandableListView list = editor.findViewById(R.id.function_list);
		// Every group must be expanded, because rowView finds child rows by flat position, and a
		// collapsed group's children have no rows to find.
		for (int g = 0; g < 4; g++)
			assertTrue(list.isGroupExpanded(g));
		// center / single click defaults: answer-end call (0,1) and play/pause (1,1)
		assertTrue(row(list, 0, 1).isChecked());
		assertTrue(row(list, 1, 1).isChecked());
		assertFalse(row(list, 1, 2).isChecked());

		tap(list, 1, 2); // next track replaces play/pause in its group
		assertFalse(row(list, 1, 1).isChecked());
		assertTrue(row(list, 1, 2).isChecked());
		assertTrue(row(list, 0, 1).isChecked());
		tap(list, 0, 1); // a second tap unchecks
		assertFalse(row(list, 0, 1).isChecked());
		// Reading back from ActionStore checks storage, not just the views. After both taps, only
		// group 1 keeps an action: the next-track entry (1, 2), under key 1.
		Map<Integer, Action> saved = ActionStore.readButtonConfig(editor, "center").actionMap.get("singleClick").actions;
		assertEquals(1, saved.size());
		assertEquals(new Action(1, 2), saved.get(1));

		editor.findViewById(R.id.help_button).performClick();
		assertEquals("apphelp.company.example", shadowOf(editor).getNextStartedActivity().getData().getHost());
		editor.findViewById(R.id.title_txt_image).performClick();
		Intent shop = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, shop.getAction());
		assertEquals("company.example", shop.getData().getHost());
		editor.findViewById(R.id.back_button_slide).performClick();
		assertTrue(editor.isFinishing());

		// Row 0 is rebuilt through a new getView after a pause and resume, so it shows the saved
		// choice instead of the row drawn before the edit.
		start.pause().resume();
		rows = (ListView) ((ViewPager) start.get().findViewById(R.id.home_title_viewPager)).getChildAt(0);
		View first = rows.getAdapter().getView(0, null, rows);
		assertEquals(editor.getString(R.string.next_track), ((TextView) first.findViewById(R.id.button_function)).getText().toString());
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	// the shown row of a function, laid out as the list draws it
	private static View rowView(ExpandableListView list, int group, int child) {
		// An exact 480 by 4000 measure plus a layout makes the list create child views. Before a
		// layout pass the list has no children to return.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		// getChildAt counts from the first visible row, so the flat position is shifted by it. For
		// example, flat 5 with first visible 0 gives child 5.
		return list.getChildAt(flat - list.getFirstVisiblePosition());
	}

	private static CheckedTextView row(ExpandableListView list, int group, int child) {
		return rowView(list, group, child).findViewById(R.id.check_text);
	}

	private static void tap(ExpandableListView list, int group, int child) {
		View v = rowView(list, group, child);
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		// The flat position and its item id are the same arguments a real tap on that row passes
		// to the click listener.
		list.performItemClick(v, flat, list.getItemIdAtPosition(flat));
	}
}
