/*
 * Builds the main menu. setupMainMenu runs from onCreate, sets the layout, picks a logo for the
 * stored sign language and wires the browse, quiz and about buttons to listeners that hold this
 * activity. Subclasses override hasFixedIcon, usesExternalStorage and setupMainMenu to change
 * this. onCreateDialog supplies dialogs with ids 0 to 3, whose buttons and key listeners lead to
 * finish().
 */
package com.zaltelin.applibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.zaltelin.library.Preferences;
import com.zaltelin.library.signs.SignLanguage;

public class BaseMainMenuActivity extends Activity{

	/**
	 * Not set in this class; MainMenuWithExternalStorage sets it in its setupMainMenu.
	 */
	protected boolean storageAvailable;
	/**
	 * Text for dialog 3; it must be set before showDialog(3) is first called.
	 */
	protected String errorMessage;

	/**
	 * When true the logo is set without a null check, so the layout must then contain
	 * ViewIds.logo.
	 */
	protected boolean hasFixedIcon() {
		return false;
	}

	/**
	 * MainMenuView, the lite app's menu, returns true.
	 */
	protected boolean isLiteVersion() {
		return false;
	}

	/**
	 * The browse and quiz listeners pass this on as the usesExternalStorage extra.
	 */
	protected boolean usesExternalStorage() {
		return false;
	}


	protected void setupMainMenu() {
		setContentView(LayoutIds.mainMenuLayout);

		ImageView logo = (ImageView) findViewById(ViewIds.logo);
        if(hasFixedIcon()) {
		    logo.setImageResource(DrawableIds.fixedLogo);
        } else if(logo != null) {
		    final SignLanguage language = Preferences.getLanguage(this);
            switch (language) {
            case NZSL:
                logo.setImageResource(DrawableIds.nzslLogo);
                break;      
            case Auslan:
                logo.setImageResource(DrawableIds.auslanLogo);
                break;      
            case BSL:
                logo.setImageResource(DrawableIds.bslLogo);
                break;
            // ASL and any other language get the ASL logo.
            default:
                logo.setImageResource(DrawableIds.aslLogo);
            }
        }
		// Add listeners to the buttons
		Button browseButton = (Button) findViewById(ViewIds.browseButton);
		// Each listener keeps this activity so it can start the next screen or read
		// usesExternalStorage.
		browseButton.setOnClickListener(new CategoryClickListener( this));
		Button quizButton = (Button) findViewById(ViewIds.quizButton);
		quizButton.setOnClickListener(new QuizClickListener( this));
		Button aboutButton = (Button) findViewById(ViewIds.aboutButton);
		aboutButton.setOnClickListener(new AboutClickListener( this));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupMainMenu();

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			dialog = (new AlertDialog.Builder(this)).setTitle(StringIds.licenseDialogTitle)
					.setMessage(StringIds.licenseDialogMessage).setPositiveButton(StringIds.confirmExitLabel,
							new ConfirmExitClickListener( this)).setNegativeButton(StringIds.closeLabel,
							new CancelExitClickListener( this)).setCancelable(false)
					.setOnKeyListener(new LicenseKeyListener( this)).create();
			break;
		case 1:
			dialog = (new AlertDialog.Builder(this)).setTitle(StringIds.storageDialogTitle)
					.setMessage(StringIds.storageDialogMessage).setPositiveButton(StringIds.closeLabel,
							new ExitDialogClickListener( this)).setCancelable(false)
					.setOnKeyListener(new ErrorDialogKeyListener( this)).create();
			break;
		case 2:
			dialog = (new AlertDialog.Builder(this)).setTitle(StringIds.errorDialogTitle)
					.setMessage(StringIds.errorDialogMessage).setPositiveButton(StringIds.closeLabel,
							new ErrorDialogClickListener( this)).setCancelable(false)
					.setOnKeyListener(new ErrorDialogKeyListener( this)).create();
			break;
		// Android builds a dialog once per id and reuses it, so errorMessage is read only the
		// first time dialog 3 is shown.
		case 3:			
			dialog = (new AlertDialog.Builder(this)).setTitle(StringIds.messageDialogTitle)
			.setMessage(errorMessage).setPositiveButton(StringIds.closeLabel,
					new ErrorDialogClickListener( this)).setCancelable(false)
			.setOnKeyListener(new MessageDialogKeyListener( this)).create();
			break;
		}
		return dialog;
	}

	/**
	 * ConfirmExitClickListener calls this just before finish(); because it is static it can be
	 * hidden but not overridden.
	 */
	protected static void onExitConfirmed() {
	}

}
