/*
 * Finishes the main menu on any key pressed while storage dialog 1 or error dialog 2 is open.
 */
package com.zaltelin.applibrary;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ErrorDialogKeyListener implements
        android.content.DialogInterface.OnKeyListener {
    final BaseMainMenuActivity activity;
    
    ErrorDialogKeyListener(BaseMainMenuActivity mainMenuActivity) {
        this.activity = mainMenuActivity;
    }

    /**
     * Returns true for every key, so back is consumed too; finish() may run for both the down and
     * the up event.
     */
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyevent) {
        activity.finish();
        return true;
    }
}
