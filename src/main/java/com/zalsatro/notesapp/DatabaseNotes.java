/*
 * Stores notes in one SQLite table and gives the activities calls to create, read, update and
 * delete them, each keyed by the note id passed as a string. Every method opens the database
 * through the helper and closes it on its normal path. Rows are read back by column position, so
 * getFavList and getData rely on the column order that onCreate fixes: id, title, body, category,
 * color.
 */
package com.zalsatro.notesapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseNotes  extends SQLiteOpenHelper
{
	private static final String Table_Name = "notes";
	private static final String note_id = "note_id";
	private static final String note_title = "note_title";
	private static final String note_body = "note_body";
	private static final String note_category = "note_category";
	private static final String note_color = "note_color";
	
	public DatabaseNotes(Context context)
	{
	    // Version 2 of the database named notes_app; raising this number makes the helper call
	    // onUpgrade on devices that hold an older version.
	    super(context, "notes_app", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
	    // SQLite assigns the INTEGER PRIMARY KEY id on insert, and newNote returns that id; the
	    // positions of these columns are the indexes used by getFavList and getData.
	    String createTable = "CREATE TABLE "+Table_Name+" ("+note_id+" INTEGER PRIMARY KEY, "+note_title+" TEXT, "+note_body+" TEXT, "+note_category+" TEXT, "+note_color+" TEXT"+");";
	    db.execSQL(createTable);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	    // Any upgrade discards every stored note and rebuilds an empty table, whatever the old and
	    // new version numbers are.
	    db.execSQL("DROP TABLE IF EXISTS "+Table_Name);
	    
	    onCreate(db);
	}
	
	
	public long newNote(String title,String note)
	{
		long noteId = -1;
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			ContentValues values = new ContentValues();
			// Joining with an empty string stores a null argument as the text "null" rather than
			// as SQL NULL.
			values.put(note_title, ""+title);
		    values.put(note_body, ""+note);
		    values.put(note_category, "Category");
		    values.put(note_color, " ");
		    // insert returns the new row id, or -1 if the row could not be added; an exception
		    // also leaves -1, so callers get -1 on any failure.
		    noteId = db.insert(Table_Name, null, values);
		    db.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			noteId = -1;
		}
		return noteId;
		
	}
	
	public void editNote(String id,String ColumnName,String value)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// Only the value and the id are bound as parameters, so ColumnName must name an existing
		// column, as the note_title and note_body calls from NotesEdit do.
		String stmt = "UPDATE "+Table_Name +" SET "+ColumnName+" = ? WHERE "+note_id+" = ?";
		db.execSQL(stmt, new Object[]{String.valueOf(value), String.valueOf(id)});
		db.close();
		
	}
	
	public boolean deleteNote(String Note_ID)
	{
		boolean deleted = false;
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			// The result is true only when at least one row was removed. An id with no matching
			// row gives false, and so does any exception.
			deleted = db.delete(Table_Name, note_id+ " = ?", new String[]{String.valueOf(Note_ID)}) > 0;
		    db.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return deleted;
		
	}
	
	public List<FavoriteList> getFavList()
	{

        String selectQuery = "SELECT  * FROM " + Table_Name;
 
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        List<FavoriteList> FavList = new ArrayList<FavoriteList>();
        // moveToFirst is false on an empty table, which leaves an empty list; positions 0, 1 and 2
        // are the id, title and body because of the table's column order.
        if (cursor.moveToFirst()) {
            do
            {
            	FavoriteList list = new FavoriteList();
                list.setId(cursor.getString(0));
                list.setTitle(cursor.getString(1));
                list.setBody(cursor.getString(2));
                // Adding the note to list
                FavList.add(list);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        
        return FavList;
		
	}
	
	/**
	 * column is a column position, for example 1 for the title and 2 for the body. The result
	 * is "" when no row has this id and "nothing" when an exception occurs.
	 */
	public String getData(String id,int column)
	{
		String findData = "";
		try
		{
			String q = "Select * FROM "+Table_Name+" WHERE "+note_id+"=?;";
	    	SQLiteDatabase db = this.getWritableDatabase();
	    	Cursor cursor = db.rawQuery(q, new String[]{String.valueOf(id)});
	    	if (cursor.moveToFirst())
	    	{
	            findData = cursor.getString(column);
	    	}
	    	cursor.close();
	    	db.close();
	    	return ""+findData;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "nothing";
		}
		
	}
	
	public int getCount()
	{
		int count = 0;
		try
		{
			String q = "Select * FROM "+Table_Name;
	    	SQLiteDatabase db = this.getWritableDatabase();
	    	Cursor cursor = db.rawQuery(q, null);
	    	// The count comes from running the full select, so every row is queried; the method
	    	// returns 0 if the query throws.
	    	count = cursor.getCount();
	    	cursor.close();
	    	db.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return count;
		
	}
	
}
