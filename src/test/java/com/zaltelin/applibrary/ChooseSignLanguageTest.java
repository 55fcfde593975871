/*
 * Robolectric test of the language choice. With nothing stored, BaseChooseSignLanguageActivity
 * shows a dialog of four languages that back does not close. Picking one stores it, and a second
 * launch shows no further dialog. The main menu's logo, CategoryView's list and AboutTab's link
 * are then checked under BSL. The logo and categories are checked again after NZSL is stored
 * directly.
 */
package com.zaltelin.applibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltelin.library.AboutTab;
import com.zaltelin.library.CategoryView;
import com.zaltelin.library.Preferences;
import com.zaltelin.library.R;
import com.zaltelin.library.signs.Category;
import com.zaltelin.library.signs.SignLanguage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChooseSignLanguageTest {

    /**
     * A fresh menu is built on each call, so the logo follows whatever language is stored at that
     * moment. getCreatedFromResId gives the drawable's resource id, to compare with DrawableIds.
     */
    private static int logo() {
        BaseMainMenuActivity menu = Robolectric.buildActivity(BaseMainMenuActivity.class).setup().get();
        return shadowOf(((ImageView) menu.findViewById(ViewIds.logo)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Collects the titles of the Category items behind the list, in row order.
     */
    private static List<String> categories() {
        CategoryView view = Robolectric.buildActivity(CategoryView.class).setup().get();
        ListView list = view.findViewById(R.id.category_list);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(((Category) list.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void theLanguageIsAskedOnceAndTheMenuCategoriesAndAboutFollowIt() {
        Context context = RuntimeEnvironment.getApplication();
        // -1 is the value before any choice, so the test relies on fresh application preferences.
        assertEquals(-1, new Preferences(context).getLanguageOrdinal());
        Robolectric.buildActivity(BaseChooseSignLanguageActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("American Sign Language (ASL)", "Australian Sign Language (Auslan)",
                "British Sign Language (BSL)", "New Zealand Sign Language (NZSL)"),
                Arrays.asList(shadowOf(dialog).getItems()).stream().map(CharSequence::toString).toList());
        // Back must leave the dialog showing, so the app cannot go on without a language.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // Item 2 is the third listed, British Sign Language, and must map to SignLanguage.BSL.
        shadowOf(dialog).clickOnItem(2);
        assertEquals(SignLanguage.BSL, Preferences.getLanguage(context));
        Robolectric.buildActivity(BaseChooseSignLanguageActivity.class).setup();
        // Only one dialog has been shown in total, so the second launch asked nothing once a
        // language was stored.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        assertEquals(DrawableIds.bslLogo, logo());
        assertEquals(Arrays.asList("Favourites", "All words", "Animals", "Bedtime", "Food"), categories());
        AboutTab about = Robolectric.buildActivity(AboutTab.class).setup().get();
        Spanned blurb = (Spanned) ((TextView) about.findViewById(R.id.about_tab_blurb)).getText();
        // The first link span in the About blurb must be the address meant for BSL.
        assertEquals("http://uk.toddlerhands.example", blurb.getSpans(0, blurb.length(), URLSpan.class)[0].getURL());

        // The language is written straight to preferences, without the dialog, to show that
        // screens read the stored value each time they are built.
        new Preferences(context).setLanguage(SignLanguage.NZSL);
        assertEquals(DrawableIds.nzslLogo, logo());
        // Only the fifth category differs between the BSL and NZSL lists.
        assertEquals(Arrays.asList("Favourites", "All words", "Animals", "Bedtime", "Family"), categories());
    }
}
