/*
 * Asks for a sign language the first time the activity starts: onStart reads the stored ordinal
 * and, when it is -1, shows dialog 0. That dialog lists four languages and hands the tapped index
 * to LanguageChoiceListener, which saves it.
 */
package com.zaltelin.applibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.zaltelin.library.Preferences;

public class BaseChooseSignLanguageActivity extends Activity {

	private int selectedLanguage;


	protected static void onLanguageSelected() {
	}


	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case 0:
			final AlertDialog.Builder languageAlert = new AlertDialog.Builder(this);
			// The order must match SignLanguage.values(), because the listener stores
			// values()[which] for the tapped row.
			final CharSequence[] languages = {"American Sign Language (ASL)", "Australian Sign Language (Auslan)", "British Sign Language (BSL)", "New Zealand Sign Language (NZSL)"};
			languageAlert.setIcon(DrawableIds.languageDialogIcon);
			languageAlert.setTitle(StringIds.chooseLanguageTitle);
			// Back cannot dismiss it, so a language must be picked.
			languageAlert.setCancelable(false);
			languageAlert.setItems(languages, new LanguageChoiceListener(this));
			dialog = languageAlert.create();
			break;
		}
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		Preferences prefs = new Preferences(getApplicationContext());
		selectedLanguage = prefs.getLanguageOrdinal();

		if (selectedLanguage == -1)
			{ // Language not chosen yet
				showDialog(0);
			}


	}
		
	
}
