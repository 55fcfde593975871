/*
 * Lists the signs of one category, with a search field wired to a text watcher and taps handed to
 * a click listener. The category id and storage flag come from the launching intent, and the
 * category loads its words into a list adapter. The display mode is remembered at creation. When
 * the activity restarts with a different mode, the category is reloaded and the adapter refilled
 * in place. Any failure during setup is logged and the activity closes rather than showing a
 * half-built list.
 */
package com.zaltelin.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltelin.library.signs.Category;
import com.zaltelin.library.signs.SignWord;
import com.zaltelin.library.signs.SignWordAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class AToZTab extends Activity 
{		
	private EditText searchField=null;
	ListView signList=null;
    SignWordAdapter adapter;
	/**
	 * The loaded category, rebuilt from categoryId and usesExternalStorage whenever the mode
	 * changes.
	 */
	Category category=null;
	/**
	 * The mode from Preferences, kept so onRestart can tell whether it changed while the user was
	 * away.
	 */
	int mode=0;
	boolean usesExternalStorage;
	/**
	 * Checked in onStart: while true, the no-categories dialog is shown for categories that are
	 * not favourites.
	 */
	private boolean warningPending;
	/**
	 * Title and message are stored in fields because the dialog built by onCreateDialog reads them
	 * there.
	 */
	private String dialogTitle;
	private String dialogMessage;
	private String categoryId;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);	        
        setContentView(com.zaltelin.library.R.layout.a_to_z_tab);
        // Keeps the keyboard hidden on entry even though the search field is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("categoryId");
        usesExternalStorage=intent.getBooleanExtra("usesExternalStorage",false);
        
        // Any exception from loading the category or finding views ends in the catch block, which
        // finishes the activity.
        try
		{
		    this.category=new Category(this,categoryId,usesExternalStorage);
		            
	        TextView categoryNameTextView=(TextView)findViewById(com.zaltelin.library.R.id.a_to_z_tab_category_title);
	        if(categoryNameTextView!=null)
	        	categoryNameTextView.setText(this.category.getTitle());
	        
	        Button editCategoryButton=(Button)findViewById(com.zaltelin.library.R.id.a_to_z_tab_add_remove_favourites_button);
	        // The add/remove button is shown only for the favourites category; for every other
	        // category it is hidden but still takes up space.
	        if(editCategoryButton!=null && this.category.isFavorites())
	        {
	        	editCategoryButton.setVisibility(View.VISIBLE);
	        	editCategoryButton.setOnClickListener(new AToZEditFavouritesListener(this));
	        }
	        else
	        {
	        	editCategoryButton.setVisibility(View.INVISIBLE);
	        }

	        SignWord [] signs=category.getWords(this,true);    
        
			// The array is copied into an ArrayList because the adapter is later cleared and
			// refilled in onRestart.
			ArrayList<SignWord> signList=new ArrayList<SignWord>();
		    java.util.Collections.addAll(signList, signs);        
	        
	        this.signList=(ListView)findViewById(com.zaltelin.library.R.id.a_to_z_tab_list);
	        adapter=new SignWordAdapter(
	        		this, 
	        		com.zaltelin.library.R.layout.sign_word_layout, 
	        		signList);
	        	    	
	        this.signList.setAdapter(adapter);        
	        this.signList.setCacheColorHint(Color.TRANSPARENT);
	        // Text filtering on the list works with the search watcher attached to the search
	        // field below.
	        this.signList.setTextFilterEnabled(true);
	        this.signList.setFastScrollEnabled(true);
	        this.signList.setScrollingCacheEnabled(false);
	        this.signList.setOnItemClickListener(	
	        		new AToZSignClickListener(this));
	        this.searchField=(EditText)findViewById(com.zaltelin.library.R.id.a_to_z_tab_search_field);
	        this.searchField.addTextChangedListener(
	        		new AToZSearchWatcher(this));
	        
	        // The mode is recorded only after a successful setup, so onRestart compares against
	        // the mode the list was built with.
	        this.mode=Preferences.getMode(this); 
		}
		catch(Exception e)
		{
			// String.valueOf guards against a null exception message, which Log would not accept.
			Log.v("BabySign", String.valueOf(e.getMessage()));
			finish();
		}		
	}
	
    @Override
    protected Dialog onCreateDialog(int id) 
    {
    	Dialog dialog = null;
    	switch(id) 
    	{
    	case 0:
    		// Dialog 0 is not cancelable, so it closes only through the OK listener or the key
    		// listener.
    		dialog = new AlertDialog.Builder(this)
    		.setTitle(dialogTitle)
    		.setMessage(dialogMessage)
    		.setPositiveButton(StringRes.ok, new AToZDialogOkListener(this))
    		.setCancelable(false)
    		.setOnKeyListener(new AToZDialogKeyListener(this))
    		.create();
    		break;    		
    	}
    	return dialog;
    }
    
    
    @Override	
    public void onRestart()
    {
    	super.onRestart();
    	
    	int newMode=Preferences.getMode(this);
    	
    	// The list is rebuilt only if the mode differs from the one used to load it; otherwise the
    	// existing adapter contents stay.
    	if(newMode!=this.mode)
    	{
    		//Reload the category's words
    		this.mode=newMode;
    		this.category=new Category(this,categoryId,usesExternalStorage);
    		SignWord [] words=this.category.getWords(this,true);
		    
		    // The adapter is emptied and refilled rather than replaced, so the ListView keeps the
		    // same adapter object.
		    this.adapter.clear();
		    
		    // A null word array leaves the list empty instead of failing.
		    if(words!=null)
			{
				for(SignWord word:words)
					this.adapter.add(word);
			}
    		adapter.notifyDataSetChanged();    		
    	}
    }

    
	@Override
	public void onStart()
	{
		super.onStart();
		
        if(this.warningPending)
        {
        	if(!this.category.isFavorites())
        	{
	        	dialogTitle=this.getString(StringRes.noCategoriesTitle);
	        	dialogMessage=this.getString(StringRes.noCategoriesMessage);
	    		this.showDialog(0);        	
        	}
        }
	}    
}
