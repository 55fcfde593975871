/*
 * Lets the user tick words into or out of the favourites list. A WordListBuilder supplies
 * checkable words, which are sorted and shown in a checkbox list whose taps go to a click
 * listener. The result is saved only when the back key is pressed: the names of all checked words
 * are written to Preferences before the activity closes. The title says favourites or category
 * depending on the current category key in preferences.
 */
package com.zaltelin.library;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltelin.library.signs.CheckableSignWord;
import com.zaltelin.library.signs.WordCheckAdapter;
import com.zaltelin.library.signs.WordListBuilder;

import java.util.ArrayList;
import java.util.Arrays;

public class EditFavouritesActivity extends Activity
{
	ListView favouritesList=null;
    WordCheckAdapter adapter;
	WordListBuilder favourites=null;
	boolean usesExternalStorage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(com.zaltelin.library.R.layout.edit_favourites);
		Intent intent = getIntent();
		this.usesExternalStorage=intent.getBooleanExtra("usesExternalStorage", false);

		TextView titleTextView = (TextView)findViewById(com.zaltelin.library.R.id.edit_favourites_category_title);
		Preferences preferences = new Preferences(this);
		// Only the exact key CAT_FAVORITES gets the favourites title; every other key gets the
		// generic edit-category title.
		if(preferences.getCategoryKey().equals("CAT_FAVORITES"))
		{
			titleTextView.setText(this.getString(StringRes.editFavouritesTitle));
		}
		else
		{
			titleTextView.setText(this.getString(StringRes.editCategoryTitle));
		}
				
		this.favourites=new WordListBuilder(usesExternalStorage);
		// The builder is loaded only if it has no items yet, so items are read from here on.
		if(favourites.items==null)
			favourites.load(this);
		CheckableSignWord [] checkableWords=favourites.items.toArray(new CheckableSignWord[favourites.items.size()]);        
        // Arrays.sort relies on the natural ordering of CheckableSignWord, so the list shows words
        // in that order.
        Arrays.sort(checkableWords);
        
		// With no words, nothing is wired up and the list view stays without an adapter.
		if(checkableWords==null || checkableWords.length==0)
		{
		}
		else
		{
			this.favouritesList=(ListView)findViewById(com.zaltelin.library.R.id.favourites_list);

			this.adapter = new WordCheckAdapter(
					this, 
					com.zaltelin.library.R.layout.check_sign_layout, 
					checkableWords);
			
	        favouritesList.setAdapter(adapter);
	        favouritesList.setCacheColorHint(Color.TRANSPARENT);
	        favouritesList.setTextFilterEnabled(true);
	        favouritesList.setFastScrollEnabled(true);
	        favouritesList.setScrollingCacheEnabled(false);
	        favouritesList.setOnItemClickListener(	
	        		new FavouriteClickListener(this));	
		}
		
	}
	
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		// Saving happens on the back key only, so leaving the screen another way keeps the
		// previously saved favourites.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			//The back key has been pressed
			Preferences prefs=new Preferences(this);
			ArrayList<String> checkedList=new ArrayList<String>();
						
			// Items are read from the builder, so ticks made through the adapter are saved only if
			// they change these same objects.
			if(favourites.items!=null)
			{
				for(CheckableSignWord word:favourites.items)
				{
					if(word.isChecked())
					{
						checkedList.add(word.getName());
					}
				}
			}
			
			// Every checked word's name is passed, so the saved list replaces the old one rather
			// than adding to it; with nothing checked an empty array is saved.
			String [] signNames=checkedList.toArray(new String[checkedList.size()]);
			prefs.saveFavourites(signNames);
		}
	    return super.onKeyDown(keyCode, event);
    }
}
