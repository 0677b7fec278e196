/*
 * Checks adding, editing and refusing word pairs through the add and edit screens of one
 * English-German lesson, and reads the results straight from the DAOs. Screens are chained the way
 * the app chains them: the intent a screen records as its next started activity is used to build
 * the following screen. Typed words are trimmed on save, and examples left blank are dropped. A
 * save with an empty or blank word keeps the screen open and shows a toast.
 */
package com.branorix.vocabulary;

import static com.branorix.testutil.ScreenDriver.clickText;
import static com.branorix.testutil.ScreenDriver.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.branorix.R;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.UsageExample;
import com.branorix.database.model.WordPair;
import com.branorix.mainview.MainViewActivity;
import com.branorix.session.SessionData;
import com.branorix.testutil.ScreenDriver;
import com.branorix.testutil.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddWordTest {

    private MainViewActivity home;
    private Lesson animals;

    /**
     * Each test starts from reset statics, a fresh login and the empty lesson Animals.
     */
    @Before
    public void loggedInWithLesson() {
        TestApp.reset();
        home = ScreenDriver.startAndLogIn("add-word");
        animals = new Lesson(SessionData.instance().getUser());
        animals.setName("Animals");
        animals.setFirstLanguage("en");
        animals.setSecondLanguage("de");
        home.lessonsDao().create(animals);
    }

    /**
     * Takes the next started activity from the shadow, which removes it from that queue. It checks
     * the class and builds that screen with the same intent, so the extras it carries reach the
     * new screen.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return screen;
    }

    private static void fill(Activity screen, String first, String second) {
        ((EditText) screen.findViewById(R.id.etFirstWord)).setText(first);
        ((EditText) screen.findViewById(R.id.etSecondWord)).setText(second);
    }

    /** Adds an example row with the "add example" button and types into it. */
    private static void addExample(Activity screen, String text) {
        // A new example row starts empty, so the last empty example field after the tap is the new
        // one; rows already typed into are passed over. The method needs the tap to have added an
        // empty field.
        screen.findViewById(R.id.bAddUsageExample).performClick();
        LinearLayout layout = screen.findViewById(R.id.layout);
        EditText last = null;
        for (int i = 0; i < layout.getChildCount(); i++) {
            EditText example = layout.getChildAt(i).findViewById(R.id.etUsageExample);
            if (example != null && example.getText().length() == 0) last = example;
        }
        last.setText(text);
    }

    private List<WordPair> words() {
        return home.wordPairsDao().sortedWordPairs(animals);
    }

    private List<UsageExample> examples(WordPair pair) {
        return home.usageExamplesDao().usageExamples(pair);
    }

    @Test
    public void newEntriesFromTheWordListWithExamplesAndSaveAndNew() {
        Intent intent = new Intent(home, VocabularyActivity.class).putExtra("lesson_id", animals.getId());
        VocabularyActivity list = Robolectric.buildActivity(VocabularyActivity.class, intent).setup().get();
        // The footer text opens a chooser dialog, whose new-entry button starts the add screen.
        clickText(list.getWindow().getDecorView(), list.getString(R.string.footer_new));
        ShadowDialog.getLatestDialog().findViewById(R.id.bNewEntry).performClick();

        AddVocabularyActivity add = follow(list, AddVocabularyActivity.class);
        // The spaces around dog are trimmed on save, as the later check of the first word shows.
        fill(add, " dog ", "Hund");
        addExample(add, "The dog barks.");
        addExample(add, "A good dog.");
        // Save-and-new finishes this screen and starts a fresh add screen for the same lesson,
        // which follow picks up.
        clickText(add.getWindow().getDecorView(), add.getString(R.string.save_and_new));
        assertTrue(add.isFinishing());

        AddVocabularyActivity next = follow(add, AddVocabularyActivity.class);
        fill(next, "cat", "Katze");
        clickText(next.getWindow().getDecorView(), next.getString(R.string.save));
        assertTrue(next.isFinishing());

        // sortedWordPairs puts cat before dog. Only dog got the two examples, and the lesson's
        // word count includes both saves.
        List<WordPair> words = words();
        assertEquals(2, words.size());
        assertEquals("cat", words.get(0).getFirstWord());
        assertEquals("dog", words.get(1).getFirstWord());
        assertEquals("Hund", words.get(1).getSecondWord());
        assertEquals(2, examples(words.get(1)).size());
        assertTrue(examples(words.get(0)).isEmpty());
        assertEquals(2, (int) home.lessonsDao().findById(animals.getId()).getNumberOfWords());
    }

    @Test
    public void editChangesTheWordsAndItsExamples() {
        WordPair dog = new WordPair(animals, "dog", "Hund");
        home.wordPairsDao().create(dog);
        home.usageExamplesDao().create(new UsageExample(dog, "The dog barks."));
        home.usageExamplesDao().create(new UsageExample(dog, "A good dog."));

        Intent intent = new Intent(home, EditVocabularyActivity.class).putExtra("wordpair_id", dog.getId());
        EditVocabularyActivity edit = Robolectric.buildActivity(EditVocabularyActivity.class, intent).setup().get();
        assertEquals("dog", ((EditText) edit.findViewById(R.id.etFirstWord)).getText().toString());
        assertEquals("Hund", ((EditText) edit.findViewById(R.id.etSecondWord)).getText().toString());
        View root = edit.getWindow().getDecorView();
        ((EditText) ScreenDriver.findText(root, "The dog barks.")).setText("The dog sleeps.");
        ((EditText) ScreenDriver.findText(root, "A good dog.")).setText("");
        addExample(edit, "Dogs bark.");
        // The trailing space of the new second word is trimmed on save.
        fill(edit, "dog", "der Hund ");
        clickText(edit.getWindow().getDecorView(), edit.getString(R.string.save));

        assertTrue(edit.isFinishing());
        WordPair stored = home.wordPairsDao().findById(dog.getId());
        assertEquals("der Hund", stored.getSecondWord());
        List<UsageExample> examples = examples(stored);
        // The blank example is gone, and the edited one keeps its place before the added one.
        assertEquals(2, examples.size());
        assertEquals("The dog sleeps.", examples.get(0).getText());
        assertEquals("Dogs bark.", examples.get(1).getText());
    }

    @Test
    public void emptyWordsAreRefused() {
        Intent intent = new Intent(home, AddVocabularyActivity.class).putExtra("lesson_id", animals.getId());
        AddVocabularyActivity add = Robolectric.buildActivity(AddVocabularyActivity.class, intent).setup().get();
        // A second word made only of spaces counts as empty.
        fill(add, "dog", "   ");
        clickText(add.getWindow().getDecorView(), add.getString(R.string.save));
        assertEquals(add.getString(R.string.addWordEmptyFields), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(words().isEmpty());

        WordPair dog = new WordPair(animals, "dog", "Hund");
        home.wordPairsDao().create(dog);
        intent = new Intent(home, EditVocabularyActivity.class).putExtra("wordpair_id", dog.getId());
        EditVocabularyActivity edit = Robolectric.buildActivity(EditVocabularyActivity.class, intent).setup().get();
        fill(edit, "", "Hund");
        // Clears the earlier toast, so the check below proves that the edit screen shows its own.
        ShadowToast.reset();
        clickText(edit.getWindow().getDecorView(), edit.getString(R.string.save));
        assertEquals(edit.getString(R.string.addWordEmptyFields), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The refused edit leaves the stored first word as it was.
        assertEquals("dog", home.wordPairsDao().findById(dog.getId()).getFirstWord());
    }
}
