/*
 * Robolectric tests that follow the browse path from the main menu, through the category list and
 * word list, to the sign player, and that cover editing favourites. Since no activity really
 * starts, openNext takes the intent a click recorded and builds the target itself, which lets one
 * test chain screens. Media is played through ShadowMediaPlayer with a fixed clip length. Surface
 * creation is simulated by calling the SurfaceView's registered callbacks. QuizTabTest reuses the
 * static helpers.
 */
package com.zaltelin.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltelin.applibrary.ViewIds;
import com.zaltelin.babysignlite.MainMenuView;
import com.zaltelin.library.signs.CheckableSignWord;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * setup() runs the lifecycle to resumed with the given intent as the activity's starting
     * intent.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The component class is asserted first, so a click that opened the wrong screen fails here
     * rather than in a confusing cast. The intent is also consumed from the shadow's record.
     */
    static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /**
     * Items are read through the adapter rather than the list's child views, so every item is
     * counted, not only the laid-out rows; each label comes from the item's toString().
     */
    static List<String> labels(ListView list) {
        List<String> labels = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add(adapter.getItem(i).toString());
        }
        return labels;
    }

    /**
     * The fake holder never creates a surface on its own. Each callback the activity registered is
     * called with the holder, and then the main looper is idled so that any playback or dialog
     * they post actually runs.
     */
    static void surfaceCreated(SurfaceView surface) {
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browseListsFavouritesAllWordsThenTheCategoriesByTitle() {
        MainMenuView menu = Robolectric.buildActivity(MainMenuView.class).setup().get();
        menu.findViewById(ViewIds.browseButton).performClick();
        CategoryView categories = openNext(menu, CategoryView.class);
        ListView list = categories.findViewById(R.id.category_list);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            // Passing a null convertView makes the adapter build a fresh row for each position,
            // independent of which rows the ListView has laid out.
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(IdRes.categoryLabel)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(IdRes.categoryIcon)).getDrawable());
        }
        // Two fixed entries come first, followed by the categories in alphabetical order.
        assertEquals(Arrays.asList("Favourites", "All words", "Animals", "Family", "Food"), titles);

        // Position 4 is Food in the order above, which is why the intent carries CAT_FOOD.
        shadowOf(list).performItemClick(4);
        Intent intent = shadowOf(categories).getNextStartedActivity();
        assertEquals(AToZTab.class.getName(), intent.getComponent().getClassName());
        assertEquals("CAT_FOOD", intent.getStringExtra("categoryId"));
        // With a default of true, this passes only if the extra is present and false.
        assertFalse(intent.getBooleanExtra("usesExternalStorage", true));
    }

    @Test
    public void wordsAreSortedAndTheSearchNarrowsThem() throws InterruptedException {
        AToZTab words = open(AToZTab.class, new Intent().putExtra("categoryId", "CAT_ALL_WORDS"));
        assertEquals("All words", ((TextView) words.findViewById(R.id.a_to_z_tab_category_title)).getText().toString());
        ListView list = words.findViewById(R.id.a_to_z_tab_list);
        // The full list is expected in alphabetical order.
        assertEquals(Arrays.asList("apple", "baby", "bird", "cat", "daddy", "dog", "milk", "more", "mummy"), labels(list));

        ((EditText) words.findViewById(R.id.a_to_z_tab_search_field)).setText("m");
        // The filtered rows arrive asynchronously, so the loop sleeps in real time and idles the
        // main looper until three rows show. It gives up after 100 tries of 20 ms, about two
        // seconds, and leaves the failure to the assertion below.
        for (int i = 0; i < 100 && list.getCount() != 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("milk", "more", "mummy"), labels(list));

        // Position 1 of the filtered list, milk, more, mummy, is more.
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(words).getNextStartedActivity();
        assertEquals(PlaySignView.class.getName(), intent.getComponent().getClassName());
        assertEquals("more", intent.getStringExtra("signName"));

        AToZTab unknown = open(AToZTab.class, new Intent().putExtra("categoryId", "CAT_UNKNOWN"));
        // An unknown category id makes the activity finish itself during setup.
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void aSignPlaysFittedAfterItIsSizedAndClosesWhenItEnds() {
        // Every clip is reported as 1000 ms long with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
        PlaySignView play = open(PlaySignView.class, new Intent().putExtra("signName", "cat"));
        assertEquals("cat", ((TextView) play.findViewById(R.id.play_video_name_text_view)).getText().toString());
        SurfaceView surface = play.findViewById(R.id.surface);
        surfaceCreated(surface);
        // The listener is called directly with a 176 by 320 clip. The surface keeps the
        // container's height and scales its width, so for a height of 480 the width is (int)(0.55
        // * 480) = 264.
        play.onVideoSizeChanged(play.player, 176, 320);
        int height = play.container.getHeight();
        assertTrue(height > 0);
        assertEquals(height, surface.getLayoutParams().height);
        assertEquals((int) (176f / 320 * height), surface.getLayoutParams().width);

        // Playback is held back for exactly 400 ms of looper time: it is not playing at 399 ms but
        // is playing at 400 ms. After a further 1000 ms the clip has ended, and the activity
        // finishes.
        ShadowLooper.idleMainLooper(399, TimeUnit.MILLISECONDS);
        assertFalse(play.player.isPlaying());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(play.player.isPlaying());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(play.isFinishing());
    }

    @Test
    public void aSignWithoutAClipSaysSoAndOkCloses() {
        PlaySignView play = open(PlaySignView.class, new Intent().putExtra("signName", "zebra"));
        // For zebra the dialog appears only once the surface is created, not when the activity
        // opens.
        surfaceCreated((SurfaceView) play.findViewById(R.id.surface));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals("Video not found", shadow.getTitle().toString());
        assertTrue(shadow.getMessage().toString().endsWith("zebra"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The OK click is handled through the main looper, so the looper is idled before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(play.isFinishing());
    }

    @Test
    public void favouritesAreEditedWithTheirBoxesAndSavedByBack() {
        AToZTab favourites = open(AToZTab.class, new Intent().putExtra("categoryId", "CAT_FAVORITES"));
        assertEquals(0, ((ListView) favourites.findViewById(R.id.a_to_z_tab_list)).getCount());
        View edit = favourites.findViewById(R.id.a_to_z_tab_add_remove_favourites_button);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        EditFavouritesActivity editor = openNext(favourites, EditFavouritesActivity.class);
        assertEquals("Edit favourites", ((TextView) editor.findViewById(R.id.edit_favourites_category_title)).getText().toString());
        ListView list = editor.findViewById(R.id.favourites_list);
        // The editor lists all nine words, the same words as the all-words list.
        assertEquals(9, list.getCount());

        // Each item click toggles its row, so clicking position 2 twice leaves it unchecked.
        // Clicking the checkbox directly also toggles, so rows 0 and 1 end up checked.
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(2);
        shadowOf(list).performItemClick(2);
        // getChildAt indexes the laid-out rows, which match positions here because the list is at
        // its top.
        CheckBox box = list.getChildAt(1).findViewById(IdRes.wordCheckBox);
        box.performClick();
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(IdRes.wordCheckBox)).isChecked());
        assertFalse(((CheckableSignWord) list.getItemAtPosition(2)).isChecked());
        // A back key-down is what saves the choices, and a new word list then reads them back.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        favourites = open(AToZTab.class, new Intent().putExtra("categoryId", "CAT_FAVORITES"));
        assertEquals(Arrays.asList("apple", "baby"), labels((ListView) favourites.findViewById(R.id.a_to_z_tab_list)));
        // A new editor reloads the saved state: baby at position 1 is checked, and cat at position
        // 3 is not.
        editor = open(EditFavouritesActivity.class, new Intent());
        list = editor.findViewById(R.id.favourites_list);
        assertTrue(((CheckableSignWord) list.getItemAtPosition(1)).isChecked());
        assertFalse(((CheckableSignWord) list.getItemAtPosition(3)).isChecked());
    }
}
