/*
 * Saves the language tapped in the choose-language dialog, then calls the activity's static hook.
 */
package com.zaltelin.applibrary;

import android.content.DialogInterface;

import com.zaltelin.library.Preferences;
import com.zaltelin.library.signs.SignLanguage;

final class LanguageChoiceListener implements
        android.content.DialogInterface.OnClickListener {
    final BaseChooseSignLanguageActivity activity;
    
    LanguageChoiceListener(BaseChooseSignLanguageActivity chooseLanguageActivity) {
        activity = chooseLanguageActivity;
    }

    /**
     * which is the tapped row used directly as a SignLanguage ordinal; an index beyond values()
     * throws ArrayIndexOutOfBoundsException.
     */
    public final void onClick(DialogInterface dialog, int which) {
        new Preferences(activity.getApplicationContext())
        .setLanguage(SignLanguage.values()[which]);
        BaseChooseSignLanguageActivity.onLanguageSelected();              
    }
}
