/*
 * Lists the lesson categories for watching signs, loaded through a CategoryLoader, and sends taps
 * to a click listener. If loading returns nothing, no list is set up. onStart then shows a
 * non-cancelable dialog whose OK and key listeners decide what happens next. The dialog title and
 * message are held in fields so onCreateDialog can read them when the dialog is first built.
 */
package com.zaltelin.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;

import com.zaltelin.library.signs.Category;
import com.zaltelin.library.signs.CategoryAdapter;
import com.zaltelin.library.signs.CategoryLoader;
import com.zaltelin.library.signs.LessonMode;

public class CategoryView extends Activity
{
	/**
	 * Set in onCreate and read in onStart, so the dialog appears each time the activity becomes
	 * visible while no categories exist.
	 */
	private boolean noCategories;
	Category [] categories=null;
	boolean usesExternalStorage;
	private ListView categoryList=null; 
    CategoryAdapter adapter;
    private String dialogTitle;
	private String dialogMessage;
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(com.zaltelin.library.R.layout.category_layout);
		
		Intent intent = getIntent();
		this.usesExternalStorage=intent.getBooleanExtra("usesExternalStorage", false);
		// Categories are always loaded in WatchSigns mode here, whatever mode the preferences
		// hold.
		CategoryLoader categoryLoader= new CategoryLoader(LessonMode.WatchSigns,this);
		this.categories=categoryLoader.getCategories(this);
		
		// A null result and an empty array are treated the same, and the list view is left without
		// an adapter.
		if(this.categories==null || categories.length==0)
		{
			this.noCategories=true;
		}
		else
		{
			this.noCategories=false;
			this.categoryList=(ListView)findViewById(com.zaltelin.library.R.id.category_list);
	        // The adapter is given the category array itself, so the list shows categories in the
	        // order the loader returned them.
	        adapter=new CategoryAdapter(
	        		this, 
	        		com.zaltelin.library.R.layout.category_layout, 
	        		categories);
	    	    	
	        this.categoryList.setAdapter(adapter);
	        this.categoryList.setCacheColorHint(Color.TRANSPARENT);
	        this.categoryList.setTextFilterEnabled(true);
	        this.categoryList.setOnItemClickListener(	
	        	new CategoryClickListener(this));
		}        
	}
	
	
    @Override
    protected Dialog onCreateDialog(int id) 
    {
    	Dialog dialog = null;
    	switch(id) 
    	{
    	case 0:
    		dialog = new AlertDialog.Builder(this)
    		.setTitle(dialogTitle)
    		.setMessage(dialogMessage)
    		.setPositiveButton(StringRes.ok, new CategoryDialogOkListener(this))
    		.setCancelable(false)
    		.setOnKeyListener(new CategoryDialogKeyListener(this))
    		.create();
    		break;    		
    	}
    	return dialog;
    }
        
    @Override
    public void onStart()
    {
    	super.onStart();
    	
    	// The strings must be set before showDialog, because onCreateDialog reads them when the
    	// dialog is first created.
    	if(noCategories)
    	{
        	dialogTitle=this.getString(StringRes.noCategoriesTitle);
        	dialogMessage=this.getString(StringRes.noCategoriesMessage);
    		this.showDialog(0);
    	}
    }	   
}
