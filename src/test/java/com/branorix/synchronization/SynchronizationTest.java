/*
 * Checks that lessons, words and their deletions travel between devices through synchronization.
 * Each test logs one fresh account in, edits the local database directly through the DAOs, and
 * calls synchronize, which drives the settings screen's sync button and waits for its dialog to
 * close. Devices switches between two ANDROID_IDs: the second device starts empty and must log in,
 * while returning to the first restores its saved session and database. Records are matched across
 * devices by UUID, since local ids differ per database.
 */
package com.branorix.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.branorix.R;
import com.branorix.api.models.AuthResult;
import com.branorix.dagger.ApplicationModule;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.Headline;
import com.branorix.database.model.HeadlineLesson;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.LessonProgressChange;
import com.branorix.database.model.UsageExample;
import com.branorix.database.model.WordMetaData;
import com.branorix.database.model.WordPair;
import com.branorix.mainview.MainViewActivity;
import com.branorix.session.SessionData;
import com.branorix.settings.SettingsActivity;
import com.branorix.testutil.ScreenDriver;
import com.branorix.testutil.TestApp;
import com.branorix.vocabulary.VocabularyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SynchronizationTest {

    private static final String PASSWORD = "secret123";

    /**
     * Resets the app and prepares the server before every test; Devices.use resets the app again
     * on each switch.
     */
    @Before
    public void freshInstall() {
        TestApp.reset();
        TestApp.server();
    }

    @Test
    public void lessonOfOneDeviceReachesTheOtherAndDeletedWordFollows() throws Exception {
        // nanoTime makes the login unique, so separate runs never share a server account.
        String login = "sync" + System.nanoTime();
        Devices devices = new Devices();
        devices.use("a1a1a1a1a1a1a1a1");
        DatabaseHelper db = logIn(login);
        Lesson lesson = new Lesson(SessionData.instance().getUser());
        lesson.setName("Haushalt");
        lesson.setFirstLanguage("de");
        lesson.setSecondLanguage("en");
        db.lessonsDao().create(lesson);
        db.lessonProgressChangesDao().create(new LessonProgressChange(0f, new Date(), lesson));
        // This pair gets a score, a metadata value and a usage example, each of which is checked
        // on device B.
        WordPair house = new WordPair(lesson, "Haus", "house");
        house.setScore(3);
        db.wordPairsDao().create(house);
        db.wordMetaDataDao().create(new WordMetaData(house, "plural", "houses", WordMetaData.MetaDataDestination.TARGET));
        db.usageExampleDao().create(new UsageExample(house, "Das Haus ist alt."));
        WordPair table = new WordPair(lesson, "Tisch", "table");
        table.setExternalId(0L); // no server id: the first sync asks for missing data (404, lesson still unknown)
        db.wordPairsDao().create(table);
        synchronize();

        // Leaving A stores its database and preferences; B has none yet, hence the second login.
        devices.use("b2b2b2b2b2b2b2b2");
        db = logIn(login);
        synchronize();
        // Looked up by UUID because B's local ids are assigned by its own database.
        Lesson onB = db.lessonsDao().findByUuid(SessionData.instance().getUser(), lesson.getUuid(), false);
        assertEquals("Haushalt", onB.getName());
        assertTrue(onB.isEditable());
        List<WordPair> words = db.wordPairsDao().sortedWordPairs(onB);
        assertEquals(2, words.size());
        // The order of the two pairs is not relied on: whichever entry reads Haus is taken, the
        // other one is Tisch.
        WordPair houseOnB = words.get(0).getFirstWord().equals("Haus") ? words.get(0) : words.get(1);
        assertEquals(3, (int) houseOnB.getScore());
        assertEquals("Das Haus ist alt.", db.usageExampleDao().usageExamples(houseOnB).get(0).getText());
        assertEquals("houses", db.wordMetaDataDao().getTargetMetaData(houseOnB).get(0).getValue());
        // lesson_id is B's local id; the screen must show the lesson name, both pairs and the
        // example sentence.
        Intent wordList = new Intent(RuntimeEnvironment.getApplication(), VocabularyActivity.class)
                .putExtra("lesson_id", onB.getId());
        VocabularyActivity screen = Robolectric.buildActivity(VocabularyActivity.class, wordList).setup().get();
        ScreenDriver.settle();
        for (String text : new String[] {"Haushalt", "Haus", "house", "Das Haus ist alt.", "Tisch", "table"}) {
            assertNotNull(text, ScreenDriver.findText(screen.getWindow().getDecorView(), text));
        }
        (words.get(0) == houseOnB ? words.get(1) : words.get(0)).markDeletedOnDb(db);
        synchronize();

        // Back on A its database and preferences are restored, so the session holds without a
        // login and the home screen supplies the helper.
        devices.use("a1a1a1a1a1a1a1a1");
        db = Robolectric.buildActivity(MainViewActivity.class).setup().get().getHelper();
        synchronize();
        words = db.wordPairsDao().wordPairs(lesson);
        assertEquals(1, words.size());
        assertEquals("Haus", words.get(0).getFirstWord());
        // The lesson's stored word count must fall to 1 along with the deletion.
        assertEquals(1, (int) db.lessonsDao().findById(lesson.getId()).getNumberOfWords());
    }

    @Test
    public void lessonDeletedOnOneDeviceGoesWithItsWordsFromTheOther() throws Exception {
        String login = "sync" + System.nanoTime();
        Devices devices = new Devices();
        devices.use("a1a1a1a1a1a1a1a1");
        DatabaseHelper db = logIn(login);
        Lesson lesson = new Lesson(SessionData.instance().getUser());
        lesson.setName("Garten");
        db.lessonsDao().create(lesson);
        WordPair tree = new WordPair(lesson, "tree", "Baum");
        db.wordPairsDao().create(tree);
        synchronize();

        devices.use("b2b2b2b2b2b2b2b2");
        db = logIn(login);
        synchronize();
        // B removes the lesson it found by UUID and syncs the removal.
        db.lessonsDao().removeLesson(db.lessonsDao().findByUuid(SessionData.instance().getUser(), lesson.getUuid(), false));
        synchronize();

        devices.use("a1a1a1a1a1a1a1a1");
        db = Robolectric.buildActivity(MainViewActivity.class).setup().get().getHelper();
        synchronize();
        // On A the lesson list is empty and the word, looked up by A's own id, is gone, so
        // removing a lesson also takes its words.
        assertTrue(db.lessonsDao().allLessons(SessionData.instance().getUser()).isEmpty());
        assertNull(db.wordPairsDao().findById(tree.getId()));
    }

    @Test
    public void headlineStoredByAnEarlierSyncTakesTheServersTitle() throws Exception {
        String login = "sync" + System.nanoTime();
        MainViewActivity home = Robolectric.buildActivity(MainViewActivity.class).setup().get();
        // One device only: the account logs in on the home screen, then a code is redeemed through
        // the API, which adds a lesson with a headline on the next sync.
        AuthResult auth = TestApp.logIn(home, login, PASSWORD);
        ApplicationModule.provideApiService().redeemCode(auth.getToken(), "SCHOOL-2024").toBlocking().value();
        DatabaseHelper db = home.getHelper();
        synchronize();
        // The redeemed lesson is picked by name; get fails the test if the sync did not bring it.
        Lesson lesson = db.lessonsDao().lessons(SessionData.instance().getUser()).stream()
                .filter(l -> l.getName().equals("In the classroom")).findFirst().get();
        List<HeadlineLesson> links = db.headlineLessonDao().allHeadlinesForLesson(lesson);
        assertEquals(1, links.size());
        // The headline is renamed locally so that only the server's answer can bring back its
        // title.
        Headline stored = db.headlineDao().headline(links.get(0).getHeadline().getId());
        stored.setHeadline("Old title");
        db.headlineDao().update(stored);
        Headline subcategory = new Headline(2, "Old subcategory"); // a second headline of that sync
        db.headlineDao().create(subcategory);
        HeadlineLesson subcategoryLink = new HeadlineLesson(subcategory, lesson);
        // The second link reuses the first link's UUID, so both local links stand for the same
        // server record.
        subcategoryLink.setUuid(links.get(0).getUuid());
        db.headlineLessonDao().create(subcategoryLink);

        lesson.setDirty(true); // sent again, so the server answers with its state
        db.lessonsDao().update(lesson);
        synchronize();
        links = db.headlineLessonDao().allHeadlinesForLesson(lesson);
        // After the resync exactly one link remains, and its headline has the server's title
        // rather than either local one.
        assertEquals(1, links.size());
        assertEquals("School words", db.headlineDao().headline(links.get(0).getHeadline().getId()).getHeadline());
    }

    /**
     * Logs the account in from a newly built home screen and returns that screen's helper for
     * direct DAO access.
     */
    private static DatabaseHelper logIn(String login) {
        MainViewActivity home = Robolectric.buildActivity(MainViewActivity.class).setup().get();
        TestApp.logIn(home, login, PASSWORD);
        return home.getHelper();
    }

    /** Taps the settings screen's sync button and waits until its progress dialog has closed. */
    private static void synchronize() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.ButtonSync).performClick();
        // waitUntil fails the test if the dialog is still open after about 10 seconds.
        ScreenDriver.waitUntil(() -> !syncDialogShown(settings));
        // An empty sync date label means no finished sync was recorded.
        assertFalse(((TextView) settings.findViewById(R.id.textViewSyncDate)).getText().toString().isEmpty());
        // another thread must get the database: the synchronization left no transaction open
        Future<Long> query = Executors.newSingleThreadExecutor().submit(() ->
                settings.getHelper().getWritableDatabase().compileStatement("SELECT 1").simpleQueryForLong());
        // The 5-second bound makes a database that is still locked fail with a TimeoutException
        // instead of hanging the test.
        assertEquals(1L, (long) query.get(5, TimeUnit.SECONDS));
    }

    /**
     * True while any fragment of the screen is a SynchronizationDialogFragment, the dialog shown
     * during a sync.
     */
    private static boolean syncDialogShown(SettingsActivity settings) {
        return settings.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SynchronizationDialogFragment);
    }
}
