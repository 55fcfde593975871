/*
 * Finishes the main menu on any key in license dialog 0 and logs each call.
 */
package com.zaltelin.applibrary;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

final class LicenseKeyListener implements
        android.content.DialogInterface.OnKeyListener {
    final BaseMainMenuActivity activity;
    
    LicenseKeyListener(BaseMainMenuActivity mainMenuActivity) {
        activity = mainMenuActivity;
    }

    /**
     * Returns true, so every key, back included, is consumed here.
     */
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyevent) {
        Log.i("License", "Key Listener");
        activity.finish();
        return true;
    }
}
