/*
 * Opens AboutTab from the about button on the main menu.
 */
package com.zaltelin.applibrary;

import android.content.Intent;
import android.view.View;

import com.zaltelin.library.AboutTab;

final class AboutClickListener implements View.OnClickListener {
    
    final BaseMainMenuActivity activity;
    
    AboutClickListener(BaseMainMenuActivity mainMenuActivity) {
        activity = mainMenuActivity;
    }

    /**
     * Unlike the browse and quiz listeners, this adds no usesExternalStorage extra.
     */
    public final void onClick(View view) {
        Intent intent = (new Intent()).setClass(
                view.getContext(), AboutTab.class);
        activity.startActivity(intent);
    }
}
