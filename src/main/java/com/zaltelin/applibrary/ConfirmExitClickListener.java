/*
 * Handles the positive button of license dialog 0: it calls the static onExitConfirmed hook first,
 * then finishes the main menu.
 */
package com.zaltelin.applibrary;

import android.content.DialogInterface;

final class ConfirmExitClickListener implements
        android.content.DialogInterface.OnClickListener {
    final BaseMainMenuActivity activity;
    
    ConfirmExitClickListener(BaseMainMenuActivity mainMenuActivity) {
        activity = mainMenuActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        BaseMainMenuActivity.onExitConfirmed();
        activity.finish();
    }
}
