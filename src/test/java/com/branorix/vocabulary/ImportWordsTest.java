/*
 * Drives the dictionary import screen, reached from the word list's footer, against the server
 * replacement, and checks what is shown and what is stored. A search waits until the progress bar
 * hides. Result rows are then found by their source and target text among the list's laid-out
 * children. Importing a row takes a tap and the OK of the confirmation dialog, and the stored
 * pairs and their metadata are read back through the DAOs.
 */
package com.branorix.vocabulary;

import static com.branorix.testutil.ScreenDriver.clickText;
import static com.branorix.testutil.ScreenDriver.findText;
import static com.branorix.testutil.ScreenDriver.settle;
import static com.branorix.testutil.ScreenDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branorix.R;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.WordMetaData;
import com.branorix.database.model.WordPair;
import com.branorix.mainview.MainViewActivity;
import com.branorix.session.SessionData;
import com.branorix.testutil.ScreenDriver;
import com.branorix.testutil.TestApp;
import com.branorix.vocabulary.importVocabulary.ImportVocabularyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The tall screen lets the result rows the tests look for be laid out, since only laid-out rows
 * are children of the list that translationRow walks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ImportWordsTest {

    private MainViewActivity home;
    private Lesson animals;

    @Before
    public void loggedInWithLesson() {
        TestApp.reset();
        home = ScreenDriver.startAndLogIn("import-words");
        animals = new Lesson(SessionData.instance().getUser());
        animals.setName("Animals");
        animals.setFirstLanguage("en");
        animals.setSecondLanguage("de");
        home.lessonsDao().create(animals);
    }

    /**
     * Goes through the footer's chooser dialog and builds the import screen from the intent the
     * list started.
     */
    private ImportVocabularyActivity openImport() {
        Intent intent = new Intent(home, VocabularyActivity.class).putExtra("lesson_id", animals.getId());
        VocabularyActivity list = Robolectric.buildActivity(VocabularyActivity.class, intent).setup().get();
        clickText(list.getWindow().getDecorView(), list.getString(R.string.footer_new));
        ShadowDialog.getLatestDialog().findViewById(R.id.bImportItem).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(ImportVocabularyActivity.class, next).setup().get();
    }

    private static void search(ImportVocabularyActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.etSearchWord)).setText(text);
        screen.findViewById(R.id.bSearch).performClick();
        // The search completes asynchronously; the progress bar going back to GONE marks that
        // results or errors have arrived.
        waitUntil(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    /** The result row of this translation, source and target as shown. */
    private static View translationRow(RecyclerView results, String source, String target) {
        for (int i = 0; i < results.getChildCount(); i++) {
            View row = results.getChildAt(i);
            TextView word = row.findViewById(R.id.tv_word), translation = row.findViewById(R.id.tv_word_trans);
            // Rows without a translation field, such as the direction headings, are skipped.
            // Because the null check comes first, the word text is only read from rows that have a
            // translation.
            if (translation != null && word.getText().toString().equals(source)
                    && translation.getText().toString().equals(target)) {
                return row;
            }
        }
        throw new AssertionError("no result " + source + " - " + target);
    }

    private static void importRow(View row) {
        row.performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        settle();
    }

    @Test
    public void dictionarySearchListsBothDirectionsAndImportsTheChosenTranslation() {
        ImportVocabularyActivity screen = openImport();
        // The query b gives results in both directions, so they appear under an English-to-German
        // and a German-to-English heading.
        search(screen, "b");
        View root = screen.getWindow().getDecorView();
        RecyclerView results = screen.findViewById(R.id.lvWordsToImport);
        settle();
        String english = screen.getString(R.string.en), german = screen.getString(R.string.de);
        assertNotNull(findText(root, english + " >> " + german));
        assertNotNull(findText(root, german + " >> " + english));

        importRow(translationRow(results, "book", "Buch"));
        assertEquals(screen.getString(R.string.importSuccessful), ShadowToast.getTextOfLatestToast());
        // the same translation from the other direction is stored the lesson's way round too,
        // also when it is tapped a second time after cancelling
        View reverse = translationRow(results, "Buch", "book");
        // Opening the dialog and cancelling must leave the row importable, which the following
        // importRow proves.
        reverse.performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonCancel).performClick();
        importRow(reverse);

        List<WordPair> words = home.wordPairsDao().sortedWordPairs(animals);
        // Both imports store the same pair, book first and Buch second, as two separate pairs.
        // Each has one target metadata value n and no source metadata.
        assertEquals(2, words.size());
        for (WordPair word : words) {
            assertEquals("book", word.getFirstWord());
            assertEquals("Buch", word.getSecondWord());
            List<WordMetaData> target = home.wordMetaDataDao().getTargetMetaData(word);
            assertEquals(1, target.size());
            assertEquals("n", target.get(0).getValue());
            assertTrue(home.wordMetaDataDao().getSourceMetaData(word).isEmpty());
        }
    }

    @Test
    public void noResultsAndRefusedSearchesAreReported() {
        ImportVocabularyActivity screen = openImport();
        search(screen, "xylophone");
        // Exactly one toast so far: the search with no matches.
        assertEquals(screen.getString(R.string.noResults), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        // the server refuses an empty search (422): no results and a connection problem
        search(screen, " ");
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(screen.getString(R.string.connectionProblem), ShadowToast.getTextOfLatestToast());
        // Neither search stored anything in the lesson.
        assertTrue(home.wordPairsDao().sortedWordPairs(animals).isEmpty());
    }
}
