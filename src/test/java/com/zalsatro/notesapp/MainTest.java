/*
 * Drives Main under Robolectric against the same note store the activity reads. Tests check that
 * the list shows the stored notes again after a resume. Tapping a row or the add button starts
 * NotesEdit with the note's id as the "note_id" string extra. The share menu item sends plain
 * text. The row helper builds one adapter view to read a field by its view id.
 */
package com.zalsatro.notesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class MainTest
{
	/**
	 * This store is opened on the same application as the activity, so notes written here appear
	 * in Main's list. Each test starts with an empty store, which the first zero-count assertion
	 * relies on.
	 */
	DatabaseNotes db = new DatabaseNotes(RuntimeEnvironment.getApplication());

	/**
	 * Asking the adapter for the view directly, with no view to recycle, works even when the
	 * ListView has not laid out any children.
	 */
	static String row(ListView list, int position, int id)
	{
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsEveryNoteAndReloadsOnResume()
	{
		// setup takes Main through create, start and resume, so the list has loaded once before
		// the note is added.
		ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
		ListView list = (ListView) main.get().findViewById(R.id.list_view_thing);
		assertEquals(0, list.getAdapter().getCount());
		assertTrue((main.get().getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_USE_LOGO) != 0);

		// Adding the note only while Main is paused shows that the list is refilled on resume, not
		// only at create.
		main.pause();
		long id = db.newNote("Groceries", "Milk");
		main.resume();
		list = (ListView) main.get().findViewById(R.id.list_view_thing);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("" + id, row(list, 0, R.id.note_id_text));
		assertEquals("Groceries", row(list, 0, R.id.note_title_text));
		assertEquals("Milk", row(list, 0, R.id.note_body_text));
		// Each reload leaves no cursor or database open.
		String open = ShadowCloseGuard.getErrors().toString();
		// The close guard records resources that were finalized while still open, so an entry
		// naming Cursor or SQLite would mean a reload leaked one.
		assertFalse(open, open.contains("Cursor") || open.contains("SQLite"));
	}

	@Test
	public void tappingARowOpensThatNote()
	{
		db.newNote("First", "a");
		long id = db.newNote("Second", "b");
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.list_view_thing);
		// populateItems makes the ListView build its child rows, which performItemClick needs.
		// Position 1 is the second note inserted, so the extra must carry its id.
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(1);

		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(NotesEdit.class.getName(), open.getComponent().getClassName());
		assertEquals("" + id, open.getStringExtra("note_id"));
	}

	@Test
	public void addSpinsStoresABlankNoteAndOpensIt()
	{
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		View add = main.findViewById(R.id.add_note_btn);
		add.performClick();

		// By the time the click returns, the button has an AnimationSet running and one note with
		// an empty title and body is stored and being opened.
		assertTrue(add.getAnimation() instanceof AnimationSet);
		assertEquals(1, db.getCount());
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(NotesEdit.class.getName(), open.getComponent().getClassName());
		String id = open.getStringExtra("note_id");
		assertEquals("", db.getData(id, 1));
		assertEquals("", db.getData(id, 2));
		assertEquals(id, db.getFavList().get(0).getId());
	}

	@Test
	public void shareSendsTheAppText()
	{
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// clickMenuItem calls the options-menu handler with that item id without opening the menu.
		shadowOf(main).clickMenuItem(R.id.shareapp);

		Intent send = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Take a look at NotesApp!\n http://play.google.com/store/apps/details?id=com.zalsatro.notesapp", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
