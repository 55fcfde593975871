/*
 * Opens CategoryView when the browse button is clicked.
 */
package com.zaltelin.applibrary;

import android.content.Intent;
import android.view.View;

import com.zaltelin.library.CategoryView;

final class CategoryClickListener implements View.OnClickListener {
    final BaseMainMenuActivity activity;
    
    CategoryClickListener(BaseMainMenuActivity mainMenuActivity) {
        activity = mainMenuActivity;
    }

    public final void onClick(View view) {
        Intent intent = (new Intent()).setClass(
                view.getContext(), CategoryView.class);
        // Tells CategoryView whether the current menu relies on external storage; the base menu
        // returns false.
        intent.putExtra("usesExternalStorage",
                activity.usesExternalStorage());
        activity.startActivity(intent);
    }
}
