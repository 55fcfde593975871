/*
 * Shows the About screen: an HTML blurb whose website link depends on the chosen sign language,
 * plus a button that opens the Facebook page in the browser. The activity is its own click
 * listener, and the Facebook image button is the only view registered with it.
 */
package com.zaltelin.library;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltelin.library.signs.SignLanguage;

public class AboutTab extends Activity implements OnClickListener 
{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("About toddler hands");
        setContentView(R.layout.about_tab);

        SignLanguage language = Preferences.getLanguage(this);
        TextView blurb=(TextView)findViewById(R.id.about_tab_blurb);
        // LinkMovementMethod makes the anchor in the HTML text respond to taps.
        blurb.setMovementMethod(LinkMovementMethod.getInstance());
        
        // Default blurb, kept for any language the switch below does not name, such as ASL.
        String text = "Baby sign language can help you to understand what your child is thinking before she can talk. <br/><br/>To find out more about introducing baby sign language into your home visit the <a href='http://toddlerhands.example'>Toddler Hands</a> website.";

        // BSL gets the UK site, while Auslan and NZSL share the Australian site through the case
        // fall-through.
        switch (language) 
        {
        	case BSL:
        		text = "Baby sign language can help you to understand what your child is thinking before she can talk. <br/><br/>To find out more about introducing baby sign language into your home visit the <a href='http://uk.toddlerhands.example'>Toddler Hands</a> website.";        		
        		break;	        			        		
        	case Auslan:
        	case NZSL:
        		text = "Baby sign language can help you to understand what your child is thinking before she can talk. <br/><br/>To find out more about introducing baby sign language into your home visit the <a href='http://au.toddlerhands.example'>Toddler Hands</a> website.";
        		break;        	
        }
        
        // Html.fromHtml turns the line breaks and anchor tag into styled, clickable text.
        blurb.setText(Html.fromHtml(text));

        ImageButton facebookButton = (ImageButton) findViewById(R.id.AboutFacebookButton);
        facebookButton.setOnClickListener(this);
	}

	/**
	 * Only the Facebook button is registered, so every click reaching here launches the page
	 * without checking which view was clicked.
	 */
	public void onClick(View v) {
		// Display a toast informing the user they clicked and that we're launching facebook
		Toast toast = Toast.makeText(this, "Launching Facebook!", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		
		// Launch the browser and open the Facebook page
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/ToddlerHands"));
		// ACTION_VIEW with an http Uri is handled by whatever browser the system picks.
		startActivity(intent);
	}
}
