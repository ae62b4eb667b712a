/*
 * Shows every stored note in a list and opens the editor activity for the row that is tapped,
 * passing its id as the note_id extra. The list comes from reading all rows through DatabaseNotes
 * into favoriteList, which the inner adapter reads by position. onCreate, onResume and onPause
 * each reload the list and attach a new adapter, so edits made in the editor appear when the user
 * comes back. The add button first creates an empty row and then opens the editor on that new id,
 * and the options menu shares a text link to the app.
 */
package com.zalsatro.notesapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class Main extends ActionBarActivity
{
	Context context = this;
	ListView listView;
	List<FavoriteList> favoriteList;
	RelativeLayout layout;
	DatabaseNotes db;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);	
			    
      System.out.println("System Out Sam");
      Log.e("hi", "Log E Sam");
			 
		// ListView
	  layout = (RelativeLayout)findViewById(R.id.rel_layout);
	  listView = (ListView) findViewById(R.id.list_view_thing);
	  db = new DatabaseNotes(context);
      // The adapter reads favoriteList directly, so the list has to be loaded before setAdapter is
      // called.
      favoriteList = db.getFavList();
      listView.setAdapter(new ViewAdapter());
	  listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
	  {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The id comes from the row's id text view, which getView fills from the note's id,
			// not from the position or row id arguments.
			TextView idText = (TextView)view.findViewById(R.id.note_id_text);
			String txt = idText.getText().toString();
			Intent intent = new Intent(getApplicationContext(),NotesEdit.class);
			intent.putExtra("note_id", ""+txt);
			startActivity(intent);
		}
	  });
	     
	  // show the app logo in the action bar
	  ActionBar actionBar = getSupportActionBar();
	  actionBar.setDisplayShowHomeEnabled(true);
	  actionBar.setLogo(R.drawable.ic_launcher);
	  actionBar.setDisplayUseLogoEnabled(true);
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
 
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		switch (item.getItemId())  {
		case R.id.shareapp:
			// share
			Intent sendIntent = new Intent();
			// An ACTION_SEND intent with the text/plain type lets the user pick any app that
			// accepts shared text.
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT,"Take a look at NotesApp!\n " +
			            "http://play.google.com/store/apps/details?id=com.zalsatro.notesapp");
			sendIntent.setType("text/plain");
			startActivity(sendIntent);
		 
			return true;
		 
		

		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	
	
	/**
	 * Maps favoriteList onto the list rows without keeping a copy, so a reloaded list needs a new
	 * adapter, as onResume and onPause set one.
	 */
	public class ViewAdapter extends BaseAdapter
	{
		LayoutInflater mInflater = LayoutInflater.from(context);

		@Override
		public int getCount()
		{
			return favoriteList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			// The position is also the row id; the note's own id is shown in the row instead.
			return position;
		}
		
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Inflate the layout 
			if (convertView == null)
			{
				// A recycled row view is reused when one is given, and only a missing one is
				// inflated; all three text views are set below, so no text from a previous note
				// remains.
				convertView = mInflater.inflate(R.layout.notes_list_layout, null);
			}
			
			TextView idText = (TextView) convertView.findViewById(R.id.note_id_text);
			// Joining with an empty string shows a null id, title or body as the text null.
			idText.setText(""+favoriteList.get(position).getId());
			TextView nameText = (TextView) convertView.findViewById(R.id.note_title_text);
			nameText.setText(""+favoriteList.get(position).getTitle());
			// Set the body TextView
			TextView bodyText = (TextView) convertView.findViewById(R.id.note_body_text);
			bodyText.setText(""+favoriteList.get(position).getBody());
			
			
			
			// Return the view.
			return convertView;
		}

	}
  
  /**
   * Called by the add button. The spin animation runs by itself while the note is created and the
   * editor starts straight away.
   */
  public void addNote(View view)
  {
	  
	  int degrees = 360,animDuration = 600;
	  ImageButton addButton = (ImageButton) findViewById(R.id.add_note_btn);
	  AnimationSet animSet = new AnimationSet(true);
	  animSet.setInterpolator(new DecelerateInterpolator());
	  // One full 360 degree turn around the button's centre, at 0.5 of its width and height,
	  // lasting 600 ms and slowing toward the end.
	  final RotateAnimation btnRotate = new RotateAnimation(0, degrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
	  btnRotate.setDuration(animDuration);
	  animSet.setAnimationListener(new Animation.AnimationListener()
	  {
		@Override public void onAnimationStart(Animation arg0){}	
		@Override public void onAnimationRepeat(Animation arg0){}
		@Override
		public void onAnimationEnd(Animation arg0)
		{
			animSet.setFillAfter(true); 
			animSet.setFillEnabled(true);
			btnRotate.setFillAfter(true);
			btnRotate.setFillEnabled(true);
		}
	  });
	animSet.addAnimation(btnRotate);
	addButton.startAnimation(animSet);
	  
	  db = new DatabaseNotes(context);
	  // The new row's id becomes the editor's note_id; if the insert fails it is -1, and the
	  // editor opens on an id that has no row.
	  long id = db.newNote("", "");
	  
	  Intent intent = new Intent(context,NotesEdit.class);
	  intent.putExtra("note_id", ""+id);
	  startActivity(intent);
	  
  }
  

	@Override
    public void onPause()
	{
       super.onPause();
       layout = (RelativeLayout)findViewById(R.id.rel_layout);
       listView = (ListView) findViewById(R.id.list_view_thing);
       db = new DatabaseNotes(context);
	   // Reloading here as well as in onResume refreshes the list whenever the activity leaves or
	   // returns to the foreground.
	   favoriteList = db.getFavList();
	   listView.setAdapter(new ViewAdapter());
	}
    
    @Override
    public void onResume()
    {
       super.onResume();
       layout = (RelativeLayout)findViewById(R.id.rel_layout);
       listView = (ListView) findViewById(R.id.list_view_thing);
       db = new DatabaseNotes(context);
	   favoriteList = db.getFavList();
	   listView.setAdapter(new ViewAdapter());
     }
}
