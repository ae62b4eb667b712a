/*
 * Checks how DatabaseNotes stores notes: two newNote calls return different ids, getData reads
 * field 1 as the title and field 2 as the body, and an id that no note has reads as "" and cannot
 * be deleted.
 */
package com.zalsatro.notesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseNotesTest
{
	@Test
	public void storageRules()
	{
		DatabaseNotes db = new DatabaseNotes(RuntimeEnvironment.getApplication());
		long first = db.newNote("One", "1");
		long second = db.newNote("Two", "2");
		assertNotEquals(first, second);
		assertEquals("Two", db.getData("" + second, 1));
		assertEquals("2", db.getData("" + second, 2));
		assertEquals(2, db.getCount());

		// second + 1 has not been handed out by newNote, so it names no stored row.
		assertEquals("", db.getData("" + (second + 1), 1));
		assertFalse(db.deleteNote("" + (second + 1)));
		assertEquals(2, db.getCount());
	}
}
