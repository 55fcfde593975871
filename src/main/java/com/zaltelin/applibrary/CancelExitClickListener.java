/*
 * Handles the negative button of license dialog 0 by finishing the main menu, without calling the
 * exit hook.
 */
package com.zaltelin.applibrary;

import android.content.DialogInterface;

final class CancelExitClickListener implements
        android.content.DialogInterface.OnClickListener {
    final BaseMainMenuActivity activity;
    
    CancelExitClickListener(BaseMainMenuActivity mainMenuActivity) {
        activity = mainMenuActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
