/*
 * Robolectric tests of the quiz screen, reached from the main menu through the BrowseTest helpers.
 * The quiz's selection holds four names and the index of the right one, and the test reads it to
 * know the correct answer. A wrong choice keeps the same selection, while the right choice
 * replaces it with a new one whose answer is a different sign.
 */
package com.zaltelin.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.SurfaceView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltelin.applibrary.ViewIds;
import com.zaltelin.babysignlite.MainMenuView;
import com.zaltelin.library.signs.Selection;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class QuizTabTest {

    @Test
    public void theQuizPlaysASignAndAnswersRightAndWrongNames() throws IOException {
        // A file descriptor alone does not identify a clip, so this transform keys each one by its
        // offset, which differs for each asset within the package.
        DataSource.setFileDescriptorTransform((descriptor, offset) -> String.valueOf(offset));
        // With no preparation delay, the clip is already playing once the surface has been
        // created.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
        MainMenuView menu = Robolectric.buildActivity(MainMenuView.class).setup().get();
        menu.findViewById(ViewIds.quizButton).performClick();
        QuizTab quiz = BrowseTest.openNext(menu, QuizTab.class);
        BrowseTest.surfaceCreated((SurfaceView) quiz.findViewById(R.id.quiz_surface));
        assertTrue(quiz.player.isPlaying());

        Selection question = quiz.selection;
        String[] names = question.getNames();
        assertEquals(4, names.length);
        String sign = names[question.getIndex()];
        // The expected data source is built from the real offset of quiz/<sign>.mp4, which ties
        // the played clip to the answer.
        long offset = quiz.getAssets().openFd("quiz/" + sign + ".mp4").getStartOffset();
        assertEquals(DataSource.toDataSource(String.valueOf(offset)), shadowOf(quiz.player).getDataSource());
        ListView choices = quiz.findViewById(R.id.quiz_choices);
        assertEquals(Arrays.asList(names), BrowseTest.labels(choices));
        TextView result = quiz.findViewById(R.id.quiz_result);

        // Adding one modulo the name count always picks another position, wrapping around, so
        // index 3 becomes 0.
        shadowOf(choices).performItemClick((question.getIndex() + 1) % names.length);
        assertEquals("Wrong, try again", result.getText().toString());
        assertSame(question, quiz.selection);

        shadowOf(choices).performItemClick(question.getIndex());
        assertEquals("Right!", result.getText().toString());
        assertNotSame(question, quiz.selection);
        // The next question's answer must differ from the one just answered.
        assertTrue(!sign.equals(quiz.selection.getNames()[quiz.selection.getIndex()]));
    }

    @Test
    public void aQuizClipThatIsMissingShowsADialog() {
        // With this extra set, the clip is not found, and surface creation shows the dialog.
        QuizTab quiz = BrowseTest.open(QuizTab.class, new Intent().putExtra("usesExternalStorage", true));
        BrowseTest.surfaceCreated((SurfaceView) quiz.findViewById(R.id.quiz_surface));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Video not found", shadowOf(dialog).getTitle().toString());
    }
}
