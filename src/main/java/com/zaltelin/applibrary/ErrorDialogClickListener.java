/*
 * Closes the main menu when the button on error dialog 2 or message dialog 3 is pressed.
 */
package com.zaltelin.applibrary;

import android.content.DialogInterface;

final class ErrorDialogClickListener implements
        android.content.DialogInterface.OnClickListener {
    final BaseMainMenuActivity activity;
    
    ErrorDialogClickListener(BaseMainMenuActivity mainMenuActivity) {
        this.activity = mainMenuActivity;
    }

    /**
     * which is ignored, so any button finishes the activity.
     */
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
