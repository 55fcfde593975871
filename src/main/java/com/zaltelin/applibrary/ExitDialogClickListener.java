/*
 * Closes the main menu from the close button of storage dialog 1.
 */
package com.zaltelin.applibrary;

import android.content.DialogInterface;

final class ExitDialogClickListener implements
        android.content.DialogInterface.OnClickListener {
    final BaseMainMenuActivity activity;
    
    ExitDialogClickListener(BaseMainMenuActivity mainMenuActivity) {
        activity = mainMenuActivity;
    }

    /**
     * The tapped button index is ignored.
     */
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();        
    }
}
