/*
 * Robolectric tests of the flash-card mode on the first demo lesson, each starting from a reset
 * app on the home screen. The first test drives the cards screen through know and don't-know taps.
 * After each stage it checks every word pair's box in the database, ending with the completion
 * dialog that leads to the lessons list. The second test fills every box beforehand and checks
 * that starting is refused with a dialog. It then resets the progress through the setup screen's
 * confirmation dialog and starts again.
 */
package com.branorix.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.branorix.R;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.WordPair;
import com.branorix.games.setuptraining.FlashCardsActivity;
import com.branorix.games.setuptraining.StartTrainingActivity;
import com.branorix.lesson.LessonsActivity;
import com.branorix.mainview.MainViewActivity;
import com.branorix.testutil.ScreenDriver;
import com.branorix.testutil.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FlashCardsTest {

    private MainViewActivity home;
    private Lesson lesson;

    /**
     * Runs before each test, so every test gets a fresh app state, the home screen and the session
     * user's first lesson.
     */
    @Before
    public void demoLesson() {
        TestApp.reset();
        home = ScreenDriver.start();
        lesson = Training.firstLesson(home);
    }

    @Test
    public void knowMovesAWordOnAndDontKnowBackUntilTheLessonIsLearned() {
        StartTrainingActivity setup = Training.setup(home, lesson);
        Training.tapStartFlashCards(setup);
        FlashCardsActivity cards = Training.flashCards(setup);

        // Ten taps on a fresh lesson leave every pair in box 1, so each pair is shown once in this
        // round and each know moves it from box 0 to box 1.
        for (int i = 0; i < 10; i++) {
            Training.tap(cards.findViewById(R.id.knowButton));
        }
        for (WordPair pair : home.wordPairsDao().wordPairs(lesson)) {
            assertEquals(1, (int) pair.getFlashCardBoxIndex());
        }
        // The card is read before the tap because don't know moves the screen on to another card.
        // The text is matched against first words below, so the card shows a pair's first word.
        String forgotten = ((TextView) cards.findViewById(R.id.text_view_translation)).getText().toString().trim();
        Training.tap(cards.findViewById(R.id.dontKnowButton));
        for (WordPair pair : home.wordPairsDao().wordPairs(lesson)) {
            // Only the forgotten pair drops back to box 0. The first word is the failure message,
            // naming the pair whose box is off.
            assertEquals(pair.getFirstWord(), pair.getFirstWord().equals(forgotten) ? 0 : 1, (int) pair.getFlashCardBoxIndex());
        }

        // nine words from the second box on, the forgotten one from the first: 9 * 4 + 5 more
        for (int i = 0; i < 41; i++) {
            // Checked before every tap, so the completion dialog may only appear after the 41st.
            assertNull(ShadowDialog.getLatestDialog());
            Training.tap(cards.findViewById(R.id.knowButton));
        }
        for (WordPair pair : home.wordPairsDao().wordPairs(lesson)) {
            assertEquals(5, (int) pair.getFlashCardBoxIndex());
        }
        Dialog completed = ShadowDialog.getLatestDialog();
        assertTrue(completed.isShowing());
        assertEquals(cards.getString(R.string.lesson_completed_title),
                ((TextView) completed.findViewById(R.id.dialogTitle)).getText().toString());
        Training.tap(completed.findViewById(R.id.dialogButtonOK));
        // OK on the completion dialog opens the lessons list and closes the cards screen.
        Training.started(cards, LessonsActivity.class);
        assertTrue(cards.isFinishing());
    }

    @Test
    public void aLearnedLessonIsRefusedUntilItsProgressIsReset() {
        for (WordPair pair : home.wordPairsDao().wordPairs(lesson)) {
            for (int box = 0; box < 5; box++) {
                // Five moves take a pair from box 0, where the first test shows pairs start, to
                // box 5, the box the first test reaches at completion.
                pair.moveToNextFlashCardsBox(home.getHelper());
            }
        }
        StartTrainingActivity setup = Training.setup(home, lesson);
        Training.tapStartFlashCards(setup);
        // The refused start is seen as an empty queue of started activities.
        assertNull(shadowOf(setup).getNextStartedActivity());
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(setup.getString(R.string.lesson_already_completed_title),
                ((TextView) refused.findViewById(R.id.dialogTitle)).getText().toString());
        Training.tap(refused.findViewById(R.id.dialogButtonOK));

        View reset = setup.findViewById(R.id.resetFlashCardsButton);
        Training.tap(reset);
        Training.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonCancel));
        // Cancel leaves the progress untouched; the first pair still sits in box 5.
        assertEquals(5, (int) home.wordPairsDao().wordPairs(lesson).get(0).getFlashCardBoxIndex());
        Training.tap(reset);
        Training.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK));
        for (WordPair pair : home.wordPairsDao().wordPairs(lesson)) {
            assertEquals(0, (int) pair.getFlashCardBoxIndex());
        }
        Training.tap(setup.findViewById(R.id.startTrainingButton));
        Training.started(setup, FlashCardsActivity.class);

        // Back while the flash-card panel is open closes the panel and shows the main view again,
        // rather than leaving the screen.
        setup.onBackPressed();
        assertFalse(setup.findViewById(R.id.start_flash_cards_view).isShown());
        assertTrue(setup.findViewById(R.id.start_training_main_view).isShown());
    }
}
