/*
 * Checks a lesson's progress screen, reached from the lessons list's row menu: its score bar, the
 * chart fetched after synchronizing, and resetting the progress. The test stores a lesson with two
 * word pairs, a lesson score and one progress change. It then opens the list, waits for the
 * header, expands it and picks "Progress" from the row's popup menu. The screen first reports that
 * no chart exists, the synchronise button then loads one into the diagram, and reset sets the bar,
 * the lesson score and the word scores to zero.
 */
package com.branorix.lesson;

import static com.branorix.testutil.ScreenDriver.clickText;
import static com.branorix.testutil.ScreenDriver.settle;
import static com.branorix.testutil.ScreenDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branorix.R;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.LessonProgressChange;
import com.branorix.database.model.WordPair;
import com.branorix.mainview.MainViewActivity;
import com.branorix.session.SessionData;
import com.branorix.testutil.ScreenDriver;
import com.branorix.testutil.TestApp;
import com.branorix.utils.ScoreBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ProgressLevelTest {

    private MainViewActivity home;

    @Before
    public void loggedIn() {
        TestApp.reset();
        // A name unique to each run gives each test a new account.
        home = ScreenDriver.startAndLogIn("progress-" + System.nanoTime());
    }

    @Test
    public void showsScoreAndChartAfterSynchronizingAndResetsProgress() {
        Lesson lesson = new Lesson(SessionData.instance().getUser());
        lesson.setName("Animals");
        home.lessonsDao().create(lesson);
        WordPair dog = new WordPair(lesson, "dog", "Hund");
        // One word carries a score so the reset can be seen to clear it.
        dog.setScore(3);
        home.wordPairsDao().create(dog);
        home.wordPairsDao().create(new WordPair(lesson, "cat", "Katze"));
        lesson.setScore(1.5f);
        // Writes the lesson score set after the lesson was first created.
        lesson.updateOnDb(home.getHelper());
        home.lessonsProgressChangesDao().create(new LessonProgressChange(1.5f, new Date(), lesson));

        LessonsActivity list = Robolectric.buildActivity(LessonsActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        waitUntil(() -> ScreenDriver.findText(root, "Meine Lektionen") != null);
        clickText(root, "Meine Lektionen");
        ScreenDriver.rowOf(root, "Animals").findViewById(R.id.button_more_options).performClick();
        clickText(shadowOf(list.getApplication()).getLatestPopupWindow().getContentView(), "Progress");
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Built from the started intent so the screen receives the lesson chosen in the list.
        ProgressLevelActivity progress = Robolectric.buildActivity(ProgressLevelActivity.class, intent).setup().get();

        ScoreBar bar = progress.findViewById(R.id.progressBar);
        // The bar must show 30 for the lesson stored with score 1.5.
        assertEquals(30, bar.getScore());
        // the lesson was never synchronized, so the server has no chart yet
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialogMessage) != null);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(progress.getString(R.string.diagramSynchroniseInfo),
                ((TextView) info.findViewById(R.id.dialogMessage)).getText().toString());
        info.findViewById(R.id.dialogButtonOK).performClick();

        ImageView diagram = progress.findViewById(R.id.diagram);
        progress.findViewById(R.id.synchroniseButton).performClick();
        // The chart arrives in the background. The wait ends only once the diagram holds a bitmap
        // drawable with a bitmap, whose width must then be above zero.
        waitUntil(() -> diagram.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) diagram.getDrawable()).getBitmap() != null);
        assertTrue(((BitmapDrawable) diagram.getDrawable()).getBitmap().getWidth() > 0);

        progress.findViewById(R.id.resetButton).performClick();
        settle();
        // Reset asks first, and confirming clears the bar, the lesson's stored score and the
        // word's score.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        assertEquals(0, bar.getScore());
        // Read back through the DAOs so the checks see the stored values, not the objects the test
        // holds.
        Lesson stored = home.lessonsDao().findById(lesson.getId());
        assertEquals(0f, stored.getScore(), 0f);
        assertEquals(0, (int) home.wordPairsDao().findById(dog.getId()).getScore());
    }
}
