/*
 * Checks how the lessons list groups a user's lessons. It groups them by language pair and by
 * headline, with headers that expand and collapse, and it shows an info dialog for a lesson
 * without words. It also remembers the expanded header when the list is opened again. lesson()
 * stores a lesson and its word pairs through the home screen's DAOs, and openList builds a new
 * LessonsActivity and waits until its adapter has items. The test seeds five lessons, one of them
 * under a headline, before the list first loads.
 */
package com.branorix.lesson;

import static com.branorix.testutil.ScreenDriver.clickText;
import static com.branorix.testutil.ScreenDriver.findText;
import static com.branorix.testutil.ScreenDriver.settle;
import static com.branorix.testutil.ScreenDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branorix.R;
import com.branorix.database.model.Headline;
import com.branorix.database.model.HeadlineLesson;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LessonsListTest {

    private MainViewActivity home;

    @Before
    public void loggedIn() {
        TestApp.reset();
        home = ScreenDriver.startAndLogIn("lessons-list");
    }

    /**
     * Words come in pairs, first language then second; an odd count makes words[i + 1] run past
     * the end of the array.
     */
    private Lesson lesson(String name, String first, String second, String... words) {
        Lesson lesson = new Lesson(SessionData.instance().getUser());
        lesson.setName(name);
        lesson.setFirstLanguage(first);
        lesson.setSecondLanguage(second);
        home.lessonsDao().create(lesson);
        for (int i = 0; i < words.length; i += 2) {
            home.wordPairsDao().create(new WordPair(lesson, words[i], words[i + 1]));
        }
        return lesson;
    }

    private LessonsActivity openList() {
        ActivityController<LessonsActivity> controller = Robolectric.buildActivity(LessonsActivity.class).setup();
        LessonsActivity list = controller.get();
        RecyclerView recycler = list.listView;
        // Rows load in the background, so the adapter is polled until it holds at least one item.
        waitUntil(() -> recycler.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void listsLessonsUnderHeadlinesExpandsCollapsesAndRemembersTheExpandedHeader() {
        lesson("Animals", "en", "de", "dog", "Hund");
        // This lesson has no words but is still listed, and later it brings up the no-vocabulary
        // dialog.
        lesson("Empty", "en", "de");
        lesson("Zahlen", "de", "en", "eins", "one");
        lesson("Animaux", "fr", "de", "chien", "Hund");
        Lesson travel = lesson("Travel", "en", "de", "ticket", "Fahrkarte");
        Headline headline = new Headline(2, "Travel phrases");
        home.headlineDao().create(headline);
        // Linking Travel to the headline moves it from the en-de header to the headline's own
        // header.
        home.headlineLessonDao().create(new HeadlineLesson(headline, travel));

        LessonsActivity list = openList();
        View root = list.getWindow().getDecorView();
        RecyclerView recycler = list.listView;
        // en-de lessons under "Meine Lektionen" then "Travel phrases", then the de-en group; fr-de is not listed
        assertEquals(3, recycler.getAdapter().getItemCount());
        assertNotNull(findText(root, "Travel phrases"));
        // Headers start collapsed, so no lesson rows are shown yet.
        assertNull(findText(root, "Animals"));

        clickText(root, "Travel phrases");
        assertNotNull(findText(root, "Travel"));
        // Expanding the headline adds its one lesson row, so 3 + 1 = 4 items.
        assertEquals(4, recycler.getAdapter().getItemCount());
        clickText(root, "Travel phrases");
        assertNull(findText(root, "Travel"));

        clickText(root, "Meine Lektionen");
        // Animals has one word pair, so its count reads "1 " followed by the vocabulary_items
        // string.
        assertEquals("1 " + list.getString(R.string.vocabulary_items),
                numberOfWords(root, "Animals").getText().toString());
        // The fr-de lesson stays unlisted even with the en-de header open.
        assertNull(findText(root, "Animaux"));

        // a lesson without words shows the info dialog instead of training
        ScreenDriver.rowOf(root, "Empty").findViewById(R.id.go_to_lesson_button).performClick();
        settle();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.noVocabularyToPractise),
                ((TextView) info.findViewById(R.id.dialogMessage)).getText().toString());
        info.findViewById(R.id.dialogButtonOK).performClick();

        // a lesson with words offers training; leaving for it remembers its expanded header
        clickText(root, "Meine Lektionen");
        clickText(root, "Travel phrases");
        ScreenDriver.rowOf(root, "Travel").findViewById(R.id.go_to_lesson_button).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.trainSelectedVocabularyButton).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(VocabularyActivity.class.getName(), started.getComponent().getClassName());
        // Training opens VocabularyActivity with the lesson's id as an int extra.
        assertEquals((int) travel.getId(), started.getIntExtra("lesson_id", -1));

        // A new list instance must open with the headline expanded and the en-de header collapsed.
        LessonsActivity again = openList();
        View rootAgain = again.getWindow().getDecorView();
        assertNotNull(findText(rootAgain, "Travel"));
        assertNull(findText(rootAgain, "Animals"));
    }

    private static TextView numberOfWords(View root, String name) {
        return ScreenDriver.rowOf(root, name).findViewById(R.id.number_of_words_text_view);
    }
}
