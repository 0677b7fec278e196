/*
 * Checks the word list of a lesson: sorting, multi-select copy, move, remove and training
 * selection, the per-row menu, lessons that cannot be edited, and the lesson's word count. Each
 * test logs in fresh and makes three English-German lessons. It stores words with chosen scores
 * and creation dates, opens the list, and compares what the list shows with what the DAOs hold.
 * Lesson pickers and confirmation dialogs are driven through the latest dialog, and training
 * choices are read back from the DAO and Preferences.
 */
package com.branorix.vocabulary;

import static com.branorix.testutil.ScreenDriver.clickText;
import static com.branorix.testutil.ScreenDriver.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branorix.R;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.UsageExample;
import com.branorix.database.model.WordPair;
import com.branorix.games.setuptraining.StartTrainingActivity;
import com.branorix.mainview.MainViewActivity;
import com.branorix.session.SessionData;
import com.branorix.testutil.ScreenDriver;
import com.branorix.testutil.TestApp;
import com.branorix.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
public class VocabularyListTest {

    private MainViewActivity home;
    private Lesson animals;
    private Lesson other;
    private Lesson pets;

    /**
     * Animals holds the words; Other and Pets are the targets of copies and moves.
     */
    @Before
    public void loggedInWithLessons() {
        TestApp.reset();
        home = ScreenDriver.startAndLogIn("vocabulary-list");
        animals = lesson("Animals");
        other = lesson("Other");
        pets = lesson("Pets");
    }

    private Lesson lesson(String name) {
        Lesson lesson = new Lesson(SessionData.instance().getUser());
        lesson.setName(name);
        lesson.setFirstLanguage("en");
        lesson.setSecondLanguage("de");
        home.lessonsDao().create(lesson);
        return lesson;
    }

    /**
     * Score and creation date are set before create, so that sorting by them can be checked.
     */
    private WordPair word(Lesson lesson, String first, String second, int score, long created) {
        WordPair pair = new WordPair(lesson, first, second);
        pair.setScore(score);
        pair.setCreationDate(created);
        home.wordPairsDao().create(pair);
        return pair;
    }

    /**
     * The select-mode extra opens the list as a picker of words for training rather than as the
     * plain list.
     */
    private VocabularyActivity open(Lesson lesson, boolean selectForTraining) {
        Intent intent = new Intent(home, VocabularyActivity.class).putExtra("lesson_id", lesson.getId());
        if (selectForTraining) intent.putExtra("show_vocabulary_list_in_select_mode", true);
        VocabularyActivity screen = Robolectric.buildActivity(VocabularyActivity.class, intent).setup().get();
        settle();
        return screen;
    }

    /**
     * Settles first so the adapter's rows are laid out. Only rows that are children of the list
     * are read, so a long list needs a tall screen.
     */
    private static List<String> shownWords(VocabularyActivity screen) {
        ListView list = screen.findViewById(R.id.list);
        settle();
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            words.add(((TextView) list.getChildAt(i).findViewById(R.id.tvWord)).getText().toString());
        }
        return words;
    }

    private static void tapWord(VocabularyActivity screen, String word) {
        clickText(screen.findViewById(R.id.list), word);
    }

    private List<String> wordsOf(Lesson lesson) {
        List<String> words = new ArrayList<>();
        // Reads words from the database in sortedWordPairs order, whatever sort the list currently
        // shows.
        for (WordPair pair : home.wordPairsDao().sortedWordPairs(lesson)) words.add(pair.getFirstWord());
        return words;
    }

    /** Picks the lesson on the picker's wheel and confirms. */
    private static void pickLesson(String name) {
        // The wheel is settled before the name is clicked, so that its item views exist.
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView wheel = picker.findViewById(R.id.lessonPicker);
        settle();
        clickText(wheel, name);
        picker.findViewById(R.id.buttonOK).performClick();
        settle();
    }

    @Test
    public void sortsByWordDateAndScoreAndReverses() {
        // The names, scores and dates give each key a different order. By text: a bird, cat, the
        // zebra. By date: cat (100), a bird (200), the zebra (300). By score: a bird (0), the
        // zebra (1), cat (4).
        word(animals, "the zebra", "Zebra", 1, 300);
        word(animals, "cat", "Katze", 4, 100);
        word(animals, "a bird", "Vogel", 0, 200);
        VocabularyActivity screen = open(animals, false);
        // The list opens sorted by word, ascending.
        assertEquals(Arrays.asList("a bird", "cat", "the zebra"), shownWords(screen));

        // Tapping the key already in use reverses the order.
        screen.findViewById(R.id.sort_alphabetical_image_view).performClick();
        assertEquals(Arrays.asList("the zebra", "cat", "a bird"), shownWords(screen));
        // Switching to another key starts ascending, and tapping it again reverses it.
        screen.findViewById(R.id.sort_creation_date_and_external_id_image_view).performClick();
        assertEquals(Arrays.asList("cat", "a bird", "the zebra"), shownWords(screen));
        screen.findViewById(R.id.sort_creation_date_and_external_id_image_view).performClick();
        assertEquals(Arrays.asList("the zebra", "a bird", "cat"), shownWords(screen));
        screen.findViewById(R.id.sort_score_image_view).performClick();
        assertEquals(Arrays.asList("a bird", "the zebra", "cat"), shownWords(screen));
        screen.findViewById(R.id.sort_score_image_view).performClick();
        assertEquals(Arrays.asList("cat", "the zebra", "a bird"), shownWords(screen));
        // Switching back to word sorting starts ascending again, not in the reversed order used
        // earlier.
        screen.findViewById(R.id.sort_alphabetical_image_view).performClick();
        assertEquals(Arrays.asList("a bird", "cat", "the zebra"), shownWords(screen));
    }

    @Test
    public void multiSelectCopiesMovesRemovesAndTrainsTheSelectedWords() {
        WordPair cat = word(animals, "cat", "Katze", 0, 100);
        // Cat gets an example, so the copy can be checked to carry it along.
        home.usageExamplesDao().create(new UsageExample(cat, "The cat sleeps."));
        word(animals, "dog", "Hund", 0, 200);
        word(animals, "cow", "Kuh", 0, 300);
        word(animals, "hen", "Huhn", 0, 400);
        VocabularyActivity screen = open(animals, false);
        View root = screen.getWindow().getDecorView();

        clickText(root, screen.getString(R.string.select));
        tapWord(screen, "cat");
        tapWord(screen, "dog");
        screen.findViewById(R.id.buttonCopy).performClick();
        pickLesson("Other");
        assertEquals(Arrays.asList("cat", "dog"), wordsOf(other));
        // Other's first sorted pair is the copy of cat, and its example text came with it.
        assertEquals("The cat sleeps.", home.usageExamplesDao().usageExamples(
                home.wordPairsDao().sortedWordPairs(other).get(0)).get(0).getText());
        // The action buttons hide after the copy, so each later step taps Select again.
        assertEquals(View.GONE, screen.findViewById(R.id.buttons).getVisibility());

        clickText(root, screen.getString(R.string.select));
        tapWord(screen, "cow");
        screen.findViewById(R.id.buttonMove).performClick();
        pickLesson("Pets");
        // Moving takes cow out of Animals, and the open list drops its row.
        assertEquals(Arrays.asList("cat", "dog", "hen"), wordsOf(animals));
        assertEquals(Arrays.asList("cow"), wordsOf(pets));
        assertEquals(Arrays.asList("cat", "dog", "hen"), shownWords(screen));

        clickText(root, screen.getString(R.string.select));
        tapWord(screen, "hen");
        screen.findViewById(R.id.buttonRemove).performClick();
        settle();
        // Removing takes effect only after the confirmation dialog's OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        assertEquals(Arrays.asList("cat", "dog"), wordsOf(animals));
        assertEquals(Arrays.asList("cat", "dog"), shownWords(screen));

        clickText(root, screen.getString(R.string.select));
        tapWord(screen, "dog");
        screen.findViewById(R.id.buttonTrain).performClick();
        settle();
        // The second pair button picks the flipped language direction, which the preference
        // checked below records.
        ShadowDialog.getLatestDialog().findViewById(R.id.secondPairButton).performClick();
        Intent training = shadowOf(screen).getNextStartedActivity();
        assertEquals(StartTrainingActivity.class.getName(), training.getComponent().getClassName());
        // The training screen gets the lesson id, and only dog is flagged as selected in the
        // database.
        assertEquals((int) animals.getId(), training.getIntExtra("lesson_id", -1));
        assertEquals("dog", home.wordPairsDao().selectedWordPairs(animals).get(0).getFirstWord());
        assertEquals(1, home.wordPairsDao().selectedWordPairs(animals).size());
        assertTrue(Preferences.getInstance().shouldUseSelectedWordsForTraining());
        assertTrue(Preferences.getInstance().shouldUseFlippedLanguagesForTraining());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void trainingTakesAtMostTenSelectedWords() {
        // Eleven words, worda to wordk, created at 0 to 10: one more than the training limit of
        // ten. The tall screen keeps all eleven rows as children of the list.
        for (int i = 0; i < 11; i++) word(animals, "word" + (char) ('a' + i), "Wort", 0, i);
        VocabularyActivity screen = open(animals, false);
        clickText(screen.getWindow().getDecorView(), screen.getString(R.string.select));
        ListView list = screen.findViewById(R.id.list);
        // In plain select mode all eleven rows are tapped, and the limit is only checked when
        // Train is pressed.
        for (int i = 0; i < 11; i++) list.getChildAt(i).performClick();
        screen.findViewById(R.id.buttonTrain).performClick();
        // The Train press is refused with a toast: nothing is flagged for training and no screen
        // is started.
        assertEquals(screen.getString(R.string.train_too_many_words), ShadowToast.getTextOfLatestToast());
        assertTrue(home.wordPairsDao().selectedWordPairs(animals).isEmpty());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        // chosen from the lessons list for training, the list itself stops at ten
        VocabularyActivity selecting = open(animals, true);
        ListView selectList = selecting.findViewById(R.id.list);
        // In picker mode the eleventh tap does not add a word, so ten words are flagged.
        for (int i = 0; i < 11; i++) selectList.getChildAt(i).performClick();
        clickText(selecting.getWindow().getDecorView(), selecting.getString(R.string.beginTraining));
        assertEquals(10, home.wordPairsDao().selectedWordPairs(animals).size());
        // The eleventh word in sortedWordPairs order is re-read from the database to show it was
        // not flagged.
        assertFalse(home.wordPairsDao().findById(home.wordPairsDao().sortedWordPairs(animals).get(10).getId())
                .isSelectedForTraining());
        assertEquals(StartTrainingActivity.class.getName(),
                shadowOf(selecting).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the row's more-options popup and returns its content, where menu entries are matched
     * by their text.
     */
    private static View menuOf(VocabularyActivity screen, String word) {
        ScreenDriver.rowOf(screen.findViewById(R.id.list), word).findViewById(R.id.button_more_options).performClick();
        settle();
        return shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void rowMenuEditsCopiesMovesAndDeletesAWord() {
        WordPair cat = word(animals, "cat", "Katze", 0, 100);
        word(animals, "dog", "Hund", 0, 200);
        word(animals, "cow", "Kuh", 0, 300);
        VocabularyActivity screen = open(animals, false);

        // Edit starts the edit screen with the pair's id and changes nothing on this screen.
        clickText(menuOf(screen, "cat"), screen.getString(R.string.editEntries));
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditVocabularyActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals((int) cat.getId(), edit.getIntExtra("wordpair_id", -1));

        clickText(menuOf(screen, "cat"), screen.getString(R.string.copy));
        pickLesson("Other");
        clickText(menuOf(screen, "dog"), screen.getString(R.string.move));
        pickLesson("Pets");
        clickText(menuOf(screen, "cow"), screen.getString(R.string.delete));
        // Delete asks for confirmation, and the OK removes cow.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        settle();

        // Of the three words only cat stays in Animals, its copy is in Other and dog was moved to
        // Pets.
        assertEquals(Arrays.asList("cat"), wordsOf(animals));
        assertEquals(Arrays.asList("cat"), shownWords(screen));
        assertEquals(Arrays.asList("cat"), wordsOf(other));
        assertEquals(Arrays.asList("dog"), wordsOf(pets));
    }

    @Test
    public void aLessonThatCannotBeEditedOnlyLetsItsWordsBeCopied() {
        // Premium is stored as not editable, Other is made not editable and Pets is removed before
        // the list opens.
        Lesson premium = lesson("Premium");
        premium.setEditable(false);
        home.lessonsDao().update(premium);
        word(premium, "cat", "Katze", 0, 100);
        other.setEditable(false);
        home.lessonsDao().update(other);
        home.lessonsDao().removeLesson(pets);
        VocabularyActivity screen = open(premium, false);

        View menu = menuOf(screen, "cat");
        // For a word of a lesson that cannot be edited, the row menu has only Copy enabled.
        assertFalse(ScreenDriver.findText(menu, screen.getString(R.string.editEntries)).isEnabled());
        assertFalse(ScreenDriver.findText(menu, screen.getString(R.string.move)).isEnabled());
        assertFalse(ScreenDriver.findText(menu, screen.getString(R.string.delete)).isEnabled());
        clickText(menu, screen.getString(R.string.copy));
        // Animals is the only lesson a word can go to
        pickLesson("Animals");
        assertEquals(Arrays.asList("cat"), wordsOf(animals));

        // From Animals, every other lesson is either not editable or removed, so a copy has no
        // target and the dialog says so.
        VocabularyActivity animalsScreen = open(animals, false);
        clickText(menuOf(animalsScreen, "cat"), animalsScreen.getString(R.string.copy));
        assertEquals(animalsScreen.getString(R.string.copyWordNoLessons), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialogMessage)).getText().toString());
    }

    @Test
    public void theWordCountFollowsWordsAddedFromTheListAndThenDeleted() {
        Intent intent = new Intent(home, VocabularyActivity.class).putExtra("lesson_id", animals.getId());
        // The controller is kept, so the list screen can be paused and resumed after the words are
        // added.
        ActivityController<VocabularyActivity> controller = Robolectric.buildActivity(VocabularyActivity.class, intent).setup();
        VocabularyActivity screen = controller.get();
        for (String word : new String[]{"dog", "cat"}) {
            clickText(screen.getWindow().getDecorView(), screen.getString(R.string.footer_new));
            ShadowDialog.getLatestDialog().findViewById(R.id.bNewEntry).performClick();
            // Each add screen is built from the intent the list recorded, and its save finishes
            // it.
            AddVocabularyActivity add = Robolectric.buildActivity(AddVocabularyActivity.class,
                    shadowOf(screen).getNextStartedActivity()).setup().get();
            ((EditText) add.findViewById(R.id.etFirstWord)).setText(word);
            ((EditText) add.findViewById(R.id.etSecondWord)).setText("Tier");
            clickText(add.getWindow().getDecorView(), add.getString(R.string.save));
        }
        // Pauses and resumes the list, as returning from the add screens would, before its rows
        // are read.
        controller.pause().resume();
        settle();

        clickText(menuOf(screen, "dog"), screen.getString(R.string.delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        assertEquals(Arrays.asList("cat"), shownWords(screen));
        // The lesson's stored word count follows the two adds and the delete, ending at one.
        assertEquals(1, (int) home.lessonsDao().findById(animals.getId()).getNumberOfWords());
    }
}
