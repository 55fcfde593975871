/*
 * Finishes the main menu on any key pressed while message dialog 3 is open.
 */
package com.zaltelin.applibrary;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MessageDialogKeyListener implements
        android.content.DialogInterface.OnKeyListener {
    final BaseMainMenuActivity activity;
    
    MessageDialogKeyListener(BaseMainMenuActivity mainMenuActivity) {
        this.activity = mainMenuActivity;
    }

    /**
     * Returning true consumes every key, back included.
     */
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyevent) {
        activity.finish();
        return true;
    }
}
