/*
 * Starts QuizTab when the quiz button is clicked.
 */
package com.zaltelin.applibrary;

import android.content.Intent;
import android.view.View;

import com.zaltelin.library.QuizTab;

final class QuizClickListener implements View.OnClickListener {
    final BaseMainMenuActivity activity;
    
    QuizClickListener(BaseMainMenuActivity mainMenuActivity) {
        activity = mainMenuActivity;
    }

    public final void onClick(View view) {
        Intent intent = (new Intent()).setClass(
                view.getContext(), QuizTab.class);
        // Passes on whether this menu uses external storage, which the base menu reports as false.
        intent.putExtra("usesExternalStorage",
                activity.usesExternalStorage());
        activity.startActivity(intent);
    }
}
