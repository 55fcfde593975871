/*
 * Robolectric tests of the lite main menu. Each test builds a new menu activity through start(),
 * acts on it by clicking views, showing dialogs or sending keys, and then reads the result back
 * through Robolectric shadows: the next started intent, the latest toast, the latest dialog and
 * the activity's finishing flag. Activities are never really launched, so the about test builds
 * AboutTab itself from the intent the menu recorded.
 */
package com.zaltelin.babysignlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltelin.applibrary.DrawableIds;
import com.zaltelin.applibrary.ViewIds;
import com.zaltelin.library.AboutTab;
import com.zaltelin.library.Preferences;
import com.zaltelin.library.signs.SignLanguage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuViewTest {

    /**
     * setup() drives the activity through create, start and resume and lays out its views, so
     * findViewById and isShown give real answers; each call returns a new instance.
     */
    private MainMenuView start() {
        return Robolectric.buildActivity(MainMenuView.class).setup().get();
    }

    @Test
    public void startStoresAslAndShowsTheMenu() {
        MainMenuView menu = start();
        // Nothing in the test sets a language, so this checks that launching alone stores ASL.
        assertEquals(SignLanguage.ASL, Preferences.getLanguage(menu));
        ImageView logo = menu.findViewById(ViewIds.logo);
        // Drawables are compared by the resource id they were inflated from, because two drawable
        // objects cannot be compared by content.
        assertEquals(DrawableIds.aslLogo, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // The two arrays are paired by index, so labels[i] is the text expected on buttons[i];
        // isShown also needs every ancestor of the button to be visible.
        int[] buttons = {ViewIds.browseButton, ViewIds.quizButton, ViewIds.aboutButton, R.id.UpgradeButton};
        String[] labels = {"Browse", "Quiz", "About", "Upgrade"};
        for (int i = 0; i < buttons.length; i++) {
            Button button = menu.findViewById(buttons[i]);
            assertEquals(labels[i], button.getText().toString());
            assertTrue(button.isShown());
        }
    }

    @Test
    public void upgradeOpensTheFullVersionInTheStore() {
        MainMenuView menu = start();
        menu.findViewById(R.id.UpgradeButton).performClick();
        // The click starts nothing under Robolectric; the shadow only records the intent, and
        // getNextStartedActivity takes it off that record.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.zaltelin.babysign", intent.getDataString());
    }

    @Test
    public void aboutShowsTheBlurbAndOpensFacebook() {
        MainMenuView menu = start();
        menu.findViewById(ViewIds.aboutButton).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(AboutTab.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is used to build the about screen directly, which is how the test
        // follows the click to the next activity.
        AboutTab about = Robolectric.buildActivity(AboutTab.class, intent).setup().get();
        TextView blurb = about.findViewById(com.zaltelin.library.R.id.about_tab_blurb);
        // The cast only succeeds if the blurb was set as styled text; the link is read from its
        // first URLSpan.
        Spanned text = (Spanned) blurb.getText();
        assertTrue(text.toString().startsWith("Baby sign language can help you"));
        assertEquals("http://toddlerhands.example", text.getSpans(0, text.length(), URLSpan.class)[0].getURL());

        about.findViewById(com.zaltelin.library.R.id.AboutFacebookButton).performClick();
        // The toast is checked before the launch, and both come from the same single click.
        assertEquals("Launching Facebook!", ShadowToast.getTextOfLatestToast());
        Intent facebook = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("http://www.facebook.com/ToddlerHands", facebook.getDataString());
    }

    @Test
    public void everyButtonAndKeyOfTheMenuDialogsFinishesTheMenu() {
        // Each pair is {dialog id, button}. Dialog 0 is tried with both its positive and negative
        // buttons, while dialogs 1 to 3 are tried with the positive button only.
        int[][] buttons = {{0, DialogInterface.BUTTON_POSITIVE}, {0, DialogInterface.BUTTON_NEGATIVE},
                {1, DialogInterface.BUTTON_POSITIVE}, {2, DialogInterface.BUTTON_POSITIVE}, {3, DialogInterface.BUTTON_POSITIVE}};
        for (int[] dialogButton : buttons) {
            MainMenuView menu = start();
            menu.showDialog(dialogButton[0]);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(dialogButton[1]).performClick();
            // The dialog delivers its button click as a message on the main looper, so the
            // listener only runs once the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("dialog " + dialogButton[0], menu.isFinishing());
        }
        // This loop covers ids 0 to 3 inclusive, with a fresh menu for each id.
        for (int id = 0; id <= 3; id++) {
            MainMenuView menu = start();
            menu.showDialog(id);
            // Only a key-down event is sent, with no matching key-up and no looper idle
            // afterwards, so the menu has to start finishing while that one event is handled.
            ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue("dialog " + id, menu.isFinishing());
        }
    }
}
