/*
 * Opens the full version's page in the app store from the main menu's upgrade button.
 */
package com.zaltelin.babysignlite;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class UpgradeClickListener implements View.OnClickListener {
    final MainMenuView activity;

    UpgradeClickListener(MainMenuView mainMenuActivity) {
        activity = mainMenuActivity;
    }

    public final void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.zaltelin.babysign")));
    }
}
