/*
 * Lite edition of the main menu: it stores ASL as the sign language before the base menu activity
 * is created, then attaches an upgrade listener if the layout contains the upgrade button.
 */
package com.zaltelin.babysignlite;

import android.os.Bundle;
import android.widget.Button;

import com.zaltelin.applibrary.BaseMainMenuActivity;
import com.zaltelin.library.Preferences;
import com.zaltelin.library.signs.SignLanguage;

public class MainMenuView extends BaseMainMenuActivity
{
	public static boolean upgradeEnabled = true;

	@Override
	protected final boolean isLiteVersion()
	{
		return true;
	}

	@Override
    public void onCreate(Bundle savedInstanceState)
    {
		// The language is written to preferences before super.onCreate, so it is already stored
		// when the base class sets up the menu.
		Preferences preferences=new Preferences(this);
    	preferences.setLanguage(SignLanguage.ASL);
        super.onCreate(savedInstanceState);
                
        Button upgradeButton = (Button) findViewById(R.id.UpgradeButton);
    	// The layout may not have an upgrade button, so the listener is attached only when the
    	// view is found.
    	if (upgradeButton != null)
    	{
	        upgradeButton.setOnClickListener(new UpgradeClickListener(this));
    	}    	
    }	
	
}
