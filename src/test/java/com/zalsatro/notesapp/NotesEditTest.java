/*
 * Exercises NotesEdit the way the app opens it, from a row of Main's list. The open helper stores
 * a note, taps its row, and starts NotesEdit from the exact intent Main produced. It keeps Main
 * paused and the new id in fields, so later steps can resume Main or read the store. Tests cover
 * loading the fields, the background save with its progress dialog, an immediate update that
 * refuses an empty field, direct and confirmed deletion, and export of the current field text.
 */
package com.zalsatro.notesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesEditTest
{
	DatabaseNotes db = new DatabaseNotes(RuntimeEnvironment.getApplication());
	/**
	 * Set by open and left paused, so a test can resume Main to see what NotesEdit saved.
	 */
	ActivityController<Main> main;
	/**
	 * Id of the note open stored, kept as a string because getData and the note_id extra take
	 * strings.
	 */
	String id;

	/** Stores a note, then opens it as the app does: from Main's list. */
	NotesEdit open(String title, String body)
	{
		id = "" + db.newNote(title, body);
		main = Robolectric.buildActivity(Main.class).setup();
		ListView list = (ListView) main.get().findViewById(R.id.list_view_thing);
		shadowOf(list).populateItems();
		// Position 0 is the only row, since each test starts with an empty store.
		shadowOf(list).performItemClick(0);
		main.pause();
		// Building NotesEdit from the intent Main started means the note_id extra is read just as
		// it is in the app.
		return Robolectric.buildActivity(NotesEdit.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
	}

	static void type(NotesEdit edit, String title, String body)
	{
		((EditText) edit.findViewById(R.id.the_note_title)).setText(title);
		((EditText) edit.findViewById(R.id.the_note_body)).setText(body);
	}

	static String text(NotesEdit edit, int id)
	{
		return ((EditText) edit.findViewById(id)).getText().toString();
	}

	@Test
	public void opensTheNoteOrEmptyFieldsForNoRow()
	{
		NotesEdit edit = open("Title", "Body");
		assertEquals("Title", text(edit, R.id.the_note_title));
		assertEquals("Body", text(edit, R.id.the_note_body));

		// An id of -1 matches no row, and the activity shows two empty fields instead of failing.
		NotesEdit none = Robolectric.buildActivity(NotesEdit.class, new Intent().putExtra("note_id", "-1")).setup().get();
		assertEquals("", text(none, R.id.the_note_title));
		assertEquals("", text(none, R.id.the_note_body));
	}

	@Test
	public void saveButtonSavesInTheBackgroundAndMainShowsIt()
	{
		// The paused executor holds AsyncTask background work until runAll, so the progress dialog
		// can be checked while the save is still pending.
		PausedExecutorService executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		NotesEdit edit = open("Old", "old");
		type(edit, "New", "new");
		edit.findViewById(R.id.save_btn).performClick();

		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals("Saving Note..", shadowOf(loading).getMessage());
		// runAll does the background save. Idling the main looper then runs the task's completion
		// step, which closes the dialog and shows the toast.
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(loading.isShowing());
		assertEquals("Note Saved", ShadowToast.getTextOfLatestToast());

		// Resuming the paused Main reloads its list, so row 0 shows the newly saved text.
		main.resume();
		ListView list = (ListView) main.get().findViewById(R.id.list_view_thing);
		assertEquals("New", MainTest.row(list, 0, R.id.note_title_text));
		assertEquals("new", MainTest.row(list, 0, R.id.note_body_text));
	}

	@Test
	public void clickUpdateSavesAtOnceButNotAnEmptyField()
	{
		NotesEdit edit = open("Old", "old");
		type(edit, "New", "new");
		// update_btn writes both fields to the store before the click returns, and it starts an
		// animation on the button.
		edit.findViewById(R.id.update_btn).performClick();
		assertNotNull(edit.findViewById(R.id.update_btn).getAnimation());
		assertEquals("New", db.getData(id, 1));
		assertEquals("new", db.getData(id, 2));

		// An empty title blocks the whole update, so the non-empty body is not written either.
		type(edit, "", "newer");
		edit.findViewById(R.id.update_btn).performClick();
		assertEquals("New", db.getData(id, 1));
		assertEquals("new", db.getData(id, 2));
	}

	@Test
	public void deleteButtonDeletesAndMainNoLongerListsIt()
	{
		NotesEdit edit = open("Gone", "soon");
		// delete_btn deletes without asking and starts Main. A Main built from that intent lists
		// nothing.
		edit.findViewById(R.id.delete_btn).performClick();

		assertEquals(0, db.getCount());
		Intent back = shadowOf(edit).getNextStartedActivity();
		Main list = Robolectric.buildActivity(Main.class, back).setup().get();
		assertEquals(0, ((ListView) list.findViewById(R.id.list_view_thing)).getAdapter().getCount());
	}

	@Test
	public void deleteViewAsksFirstAndOnlyYesDeletes()
	{
		NotesEdit edit = open("Maybe", "kept");
		edit.findViewById(R.id.ask_delete_btn).performClick();
		assertNotNull(edit.findViewById(R.id.ask_delete_btn).getAnimation());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete it?", shadowOf(ask).getTitle().toString());
		// The negative button leaves the note stored. Idling lets any queued dialog work run
		// before the count is taken.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, db.getCount());

		edit.findViewById(R.id.ask_delete_btn).performClick();
		// The positive button deletes the note and returns to Main.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, db.getCount());
		assertEquals(Main.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void exportSendsTheFieldsAsTheyAreNow()
	{
		NotesEdit edit = open("Saved", "saved");
		type(edit, "A", "B");
		shadowOf(edit).clickMenuItem(R.id.exportnote);

		Intent send = shadowOf(edit).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The text is a newline, the title, a blank line, the body and a newline. It is built from
		// the edited fields, not from the saved "Saved" and "saved".
		assertEquals("\nA\n\nB\n", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
