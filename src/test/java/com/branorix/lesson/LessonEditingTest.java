/*
 * Covers creating, renaming and deleting lessons through the lessons list, the add-lesson screen
 * and the row menu, checked against the database behind the logged-in home screen. Each test
 * resets the app and logs in. openList builds the list and waits for its loading indicator to go,
 * and lessons() reads the user's stored lessons straight from the DAO. Rows can be reached only
 * after their header is expanded, and the list collapses its headers again after each reload.
 */
package com.branorix.lesson;

import static com.branorix.testutil.ScreenDriver.clickText;
import static com.branorix.testutil.ScreenDriver.findText;
import static com.branorix.testutil.ScreenDriver.settle;
import static com.branorix.testutil.ScreenDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.branorix.R;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.WordPair;
import com.branorix.mainview.MainViewActivity;
import com.branorix.session.SessionData;
import com.branorix.testutil.ScreenDriver;
import com.branorix.testutil.TestApp;
import com.branorix.vocabulary.VocabularyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LessonEditingTest {

    private MainViewActivity home;

    @Before
    public void loggedIn() {
        TestApp.reset();
        home = ScreenDriver.startAndLogIn("lesson-editing");
    }

    private LessonsActivity openList() {
        LessonsActivity list = Robolectric.buildActivity(LessonsActivity.class).setup().get();
        // The list loads in the background, so reading rows before the progress bar is gone would
        // see an empty list.
        waitUntil(() -> list.findViewById(R.id.progress_bar_lessons_list).getVisibility() == View.GONE);
        return list;
    }

    private List<Lesson> lessons() {
        // Reads the database rather than the screen, so the assertions see what was actually
        // stored.
        return home.lessonsDao().lessons(SessionData.instance().getUser());
    }

    @Test
    public void newLessonFromTheListIsStoredAndOpensItsWordList() {
        LessonsActivity list = openList();
        clickText(list.getWindow().getDecorView(), list.getString(R.string.footer_new));
        // The footer's new entry opens a dialog whose new-lesson button starts AddLessonActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.bNewLesson).performClick();
        Intent addLesson = shadowOf(list).getNextStartedActivity();
        AddLessonActivity add = Robolectric.buildActivity(AddLessonActivity.class, addLesson).setup().get();

        ((EditText) add.findViewById(R.id.etTitle)).setText("Kitchen");
        add.findViewById(R.id.createButton).performClick();

        // This is the only stored lesson, so index 0 is it. Only the title was typed, yet the
        // stored pair must be en and de.
        Lesson stored = lessons().get(0);
        assertEquals("Kitchen", stored.getName());
        assertEquals("en", stored.getFirstLanguage());
        assertEquals("de", stored.getSecondLanguage());
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(VocabularyActivity.class.getName(), next.getComponent().getClassName());
        // The lesson id travels as an int extra, so the stored id is cast before comparing; -1
        // stands for a missing extra.
        assertEquals((int) stored.getId(), next.getIntExtra("lesson_id", -1));
        assertTrue(add.isFinishing());
    }

    @Test
    public void renameAndDeleteFromTheRowMenu() {
        Lesson lesson = new Lesson(SessionData.instance().getUser());
        lesson.setName("Animals");
        home.lessonsDao().create(lesson);
        home.wordPairsDao().create(new WordPair(lesson, "dog", "Hund"));
        LessonsActivity list = openList();
        View root = list.getWindow().getDecorView();
        // Rows sit under the collapsed "Meine Lektionen" header, so it has to be expanded before
        // the row can be found.
        clickText(root, "Meine Lektionen");

        ScreenDriver.rowOf(root, "Animals").findViewById(R.id.button_more_options).performClick();
        // The row's more-options button opens a popup menu whose entries are matched by their
        // text.
        clickText(shadowOf(list.getApplication()).getLatestPopupWindow().getContentView(), "Edit title");
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.editTitleInput)).setText("Pets");
        rename.findViewById(R.id.dialogButtonOK).performClick();
        assertEquals("Pets", lessons().get(0).getName());
        // the list reloads with its headers collapsed
        waitUntil(() -> findText(root, "Animals") == null);
        clickText(root, "Meine Lektionen");

        ScreenDriver.rowOf(root, "Pets").findViewById(R.id.button_more_options).performClick();
        clickText(shadowOf(list.getApplication()).getLatestPopupWindow().getContentView(), "Delete");
        // Confirming deletes the lesson. It leaves the user's lesson list and then turns up in
        // deletedLessons, marked as deleted.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        assertTrue(lessons().isEmpty());
        // The header disappears once its only lesson is gone.
        waitUntil(() -> findText(root, "Meine Lektionen") == null);
        assertTrue(home.lessonsDao().deletedLessons(SessionData.instance().getUser()).get(0).isDeleted());
    }

    @Test
    public void emptyTitlesAreRefused() {
        AddLessonActivity add = Robolectric.buildActivity(AddLessonActivity.class).setup().get();
        add.findViewById(R.id.createButton).performClick();
        // An empty title shows the toast, stores nothing and keeps the screen open.
        assertEquals(add.getString(R.string.lessonTitleEmpty), ShadowToast.getTextOfLatestToast());
        assertTrue(lessons().isEmpty());
        assertFalse(add.isFinishing());

        Lesson lesson = new Lesson(SessionData.instance().getUser());
        lesson.setName("Animals");
        home.lessonsDao().create(lesson);
        LessonsActivity list = openList();
        View root = list.getWindow().getDecorView();
        clickText(root, "Meine Lektionen");
        ScreenDriver.rowOf(root, "Animals").findViewById(R.id.button_more_options).performClick();
        clickText(shadowOf(list.getApplication()).getLatestPopupWindow().getContentView(), "Edit title");
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.editTitleInput)).setText("");
        // Cleared so the toast read below can only come from the rename dialog, not from the
        // earlier refusal that used the same text.
        ShadowToast.reset();
        rename.findViewById(R.id.dialogButtonOK).performClick();
        settle();
        assertEquals(add.getString(R.string.lessonTitleEmpty), ShadowToast.getTextOfLatestToast());
        // The dialog stays open, and both the stored name and the shown name are unchanged.
        assertTrue(rename.isShowing());
        assertEquals("Animals", lessons().get(0).getName());
        assertNotNull(findText(root, "Animals"));
    }
}
