/*
 * Edits, saves, shares and deletes one note whose id arrives as the note_id string extra. onCreate
 * loads the title and body through DatabaseNotes by column position into the editor fields and
 * also keeps them in xNote_Title and xNote_Body. readEditor refreshes those fields from the editor
 * before each save or share, and updateNote then writes them back with two column updates. A save
 * runs either directly from ClickUpdate or through SaveNoteBg, which reads the editor on the UI
 * thread and writes on a worker thread while a progress dialog shows. Deleting goes back to the
 * list by starting Main.
 */
package com.zalsatro.notesapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

public class NotesEdit extends ActionBarActivity {
	Context context = this;
	AlertDialog alertConfirm;
    /**
     * Built in the field initializer with this activity as context; the helper opens the database
     * only when one of its methods is called, so it can be used from onCreate on.
     */
    private DatabaseNotes db = new DatabaseNotes(context);
    /**
     * Stays empty when the activity starts without extras, and then nothing is loaded into the
     * editor.
     */
    private String xNote_ID = "";
    private String xNote_Title = "";
    private String xNote_Body = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_edit);
        // Created here because SaveNoteBg shows and dismisses it, and the save button's listener
        // is only attached later in onCreate.
        nLoading = new ProgressDialog(this);
         
        System.out.println("Notes Edit Start:");
        for(int i=0;i<100;i++)
       	{
         System.out.println("Notes Edit Start:"+i);
		}
        
        
        // show the app logo in the action bar
		  ActionBar actionBar = getSupportActionBar();
		  actionBar.setDisplayShowHomeEnabled(true);
		  actionBar.setLogo(R.drawable.ic_launcher);
		  actionBar.setDisplayUseLogoEnabled(true);
        
        
		  Bundle extras = getIntent().getExtras();
   		  if(extras !=null)
  		  {
     	    xNote_ID = extras.getString("note_id");
     	    // Gets values from database
    	    EditText ztitle = (EditText) findViewById(R.id.the_note_title);
   	   	    EditText zbody = (EditText) findViewById(R.id.the_note_body);
        
   	   	    // Column 1 is the title and column 2 the body, so a row that does not exist leaves
   	   	    // both editor fields blank.
   	   	    xNote_Title = db.getData(xNote_ID, 1);
   	   	    xNote_Body = db.getData(xNote_ID, 2);
   	   	    
   	   	    // Sets note title and body
   	   	    ztitle.setText(xNote_Title);
   	   	    zbody.setText(xNote_Body);
         }
   		  
   		ImageButton del = (ImageButton) findViewById(R.id.delete_btn);
   		del.setOnClickListener(new View.OnClickListener(){
   			@Override
   			public void onClick(View v) {
   				deleteNote();
   			}	
       	});
   		ImageButton sav = (ImageButton) findViewById(R.id.save_btn);
   		sav.setOnClickListener(new View.OnClickListener(){
   			@Override
   			public void onClick(View v) {
   				// An AsyncTask instance can run only once, so each click creates a new one.
   				new SaveNoteBg().execute();		
   			}	
       	});
            
      
    }
	
	/**
	 * Unlike the save button, this saves synchronously on the UI thread after it takes the current
	 * editor text.
	 */
	public void ClickUpdate(View view)
	{
		Animation mAnim = AnimationUtils.loadAnimation(this, R.anim.theanimation);
		view.startAnimation(mAnim);
		
		readEditor();
	    updateNote();
	}
	
	public void updateNote()
	{
		// A note is written only when both title and body are non-empty; for example, title
		// "Shopping" with an empty body writes nothing.
		if(!xNote_Body.isEmpty() && !xNote_Title.isEmpty())
		{
			// Each editNote call opens and closes the database, so the title and body are written
			// as two separate statements.
			db.editNote(xNote_ID, "note_title", xNote_Title);
			db.editNote(xNote_ID, "note_body", xNote_Body);
		}
	
	}
	
	public void deleteNote()
	{
		db.deleteNote(xNote_ID);
		// Goes back to the list by starting Main, whose onCreate reloads the notes without the
		// deleted row.
		startActivity(new Intent(getApplicationContext(),Main.class));
		System.out.println("Deletion Successful");
	}
	
	
	public void deleteNoteView(View view)
	{
		Animation mAnim = AnimationUtils.loadAnimation(this, R.anim.theanimation);
		view.startAnimation(mAnim);
		
		 // The dialog is kept in alertConfirm so that No can cancel it; Yes runs the same
		 // deleteNote that the delete button calls with no prompt.
		 alertConfirm =  new AlertDialog.Builder(this).setTitle("Delete it?").setPositiveButton("Yes",new DialogInterface.OnClickListener()
		 {
	            @Override
	            public void onClick(DialogInterface dialog, int which)
	            {
	            	deleteNote();
	            }

	           }).setNegativeButton("No", new DialogInterface.OnClickListener()
	           {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	              alertConfirm.cancel();
	            }

	           }).setCancelable(true).show();
		
	}
	
	
    @Override
    public void onPause()
    {
       super.onPause();
    }

    @Override
    public void onResume()
    {
       super.onResume();
    }
    
    @Override
    public void onDestroy()
    { 
        super.onDestroy(); 
    }
    
    
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
 
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.notes_edit_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		 
		
		case R.id.exportnote:
			// export
			readEditor();
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT,"\n"+xNote_Title+"\n\n"+xNote_Body+"\n");
			sendIntent.setType("text/plain");
			startActivity(sendIntent);
		 
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	public void readEditor()
	{
		EditText ztitle = (EditText) findViewById(R.id.the_note_title);
   	    EditText zbody = (EditText) findViewById(R.id.the_note_body);
   	    
		// Only the cached fields change here; nothing is written to the database.
		xNote_Title = ztitle.getText().toString();
		xNote_Body = zbody.getText().toString();
	}
	
	public void toast(String message)
	{
		Toast.makeText(context, ""+message, Toast.LENGTH_SHORT).show();
		
	}
	
	
	
	/**
	 * Runs updateNote off the UI thread; onPreExecute sets xNote_Title and xNote_Body before
	 * doInBackground starts, so the worker writes the editor text as it was when the user clicked.
	 */
	private class SaveNoteBg extends AsyncTask<Void, Void, Void> 
	{
      @Override
      protected void onPreExecute() 
      {
          super.onPreExecute();
          // onPreExecute and onPostExecute run on the UI thread, so the dialog is shown and
          // dismissed there, and the editor views are read there for updateNote.
          nLoading.setMessage("Saving Note..");
		  nLoading.show();
		  readEditor();
      }
      
      @Override
      protected Void doInBackground(Void... params) 
      {
		// Uses only the fields that readEditor filled; no views are touched on this thread.
		updateNote();
         return null;
      }
      
      @Override
      protected void onPostExecute(Void result) 
      {
        super.onPostExecute(result);
        nLoading.dismiss();
       toast("Note Saved");
     }
 }
	
	

	
	 /**
	  * Assigned in onCreate and shared by every SaveNoteBg run.
	  */
	 public ProgressDialog nLoading;
}
