/*
 * Robolectric tests of how the setup screen's game switches, options and word scores decide what a
 * classic session plays. The first test turns games off by hand, then uses the options screen to
 * pick vocabulary mode and a review period. It plays the session to check that only the reviewed
 * words come up. The second test checks that games with no words at their level are switched off
 * and show a dialog when switched on. Options are opened and closed by hand, with their result
 * handed back to the setup screen as Android would.
 */
package com.branorix.games;

import static com.branorix.games.utils.Games.ALPHABET_SOUP_GAME;
import static com.branorix.games.utils.Games.HIGHLIGHT_GAME;
import static com.branorix.games.utils.Games.LEXI_TEST_GAME;
import static com.branorix.games.utils.Games.MATCHMAKER_GAME;
import static com.branorix.games.utils.Games.SCRATCH_GAME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.branorix.R;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.WordPair;
import com.branorix.games.logic.GameActivity;
import com.branorix.games.setuptraining.LessonSettingsActivity;
import com.branorix.games.setuptraining.StartTrainingActivity;
import com.branorix.games.setuptraining.starttraining.SwitchAppCompatImageView;
import com.branorix.games.utils.Games;
import com.branorix.mainview.MainViewActivity;
import com.branorix.testutil.ScreenDriver;
import com.branorix.testutil.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TrainingSetupTest {

    private MainViewActivity home;
    private Lesson lesson;

    @Before
    public void demoLesson() {
        TestApp.reset();
        home = ScreenDriver.start();
        lesson = Training.firstLesson(home);
    }

    @Test
    public void chosenGamesAndOptionsShapeTheSession() {
        StartTrainingActivity setup = Training.setup(home, lesson);
        Training.switchGame(setup, HIGHLIGHT_GAME);
        Training.switchGame(setup, MATCHMAKER_GAME);
        // Lists follow Games order: scratch, highlight, matchmaker, alphabet soup, lexitest. The
        // two taps turned off the second and third.
        assertEquals(Arrays.asList(true, false, false, true, true), switches(setup));
        Training.tap(Training.row(setup, 1).findViewById(R.id.go_to_lesson_image_view));
        Intent game = Training.started(setup, GameActivity.class);
        // The start intent lists only the games left on, in the same order. The default true for
        // review_5 makes a missing extra fail.
        assertEquals(Arrays.asList(SCRATCH_GAME, ALPHABET_SOUP_GAME, LEXI_TEST_GAME), game.getSerializableExtra("games"));
        assertFalse(game.getBooleanExtra("review_5", true));
        // Returns a cancelled result to the setup screen as if the game screen had been left
        // without playing.
        shadowOf(setup).receiveResult(game, android.app.Activity.RESULT_CANCELED, null);

        // vocabulary mode: scratch card and lexitest only
        LessonSettingsActivity options = openOptions(setup);
        Training.tap(options.findViewById(R.id.optionRow1));
        closeOptions(setup, options);
        assertEquals(Arrays.asList(true, false, false, false, true), switches(setup));

        // review mode of the words practised since yesterday: alphabet soup and lexitest on them alone
        List<WordPair> learned = home.wordPairsDao().wordPairs(lesson).subList(0, 3);
        Set<String> review = new HashSet<>();
        for (WordPair pair : learned) {
            pair.setScore(5);
            pair.updateOnDb(home.getHelper());
            review.add(pair.getFirstWord());
        }
        options = openOptions(setup);
        // The vocabulary mode chosen earlier is still checked when the options open again.
        assertTrue(((android.widget.CheckBox) options.findViewById(R.id.optionRow1).findViewById(R.id.checkBox)).isChecked());
        Training.tap(options.findViewById(R.id.optionRow2));
        // The period spinner is asserted only after a second of idling following the tap.
        Training.idle(1000);
        Spinner period = (Spinner) options.findViewById(R.id.timePeriodsSpinner);
        assertTrue(period.isShown());
        // Entry 0 of the spinner is stored as YESTERDAY under review_period in the preferences
        // file.
        period.setSelection(0);
        Training.idle(0);
        closeOptions(setup, options);
        assertEquals("YESTERDAY", setup.getSharedPreferences("preferences", 0).getString("review_period", null));
        assertEquals(Arrays.asList(false, false, false, true, true), switches(setup));

        Training.Session session = Training.startClassic(setup, lesson);
        List<String> prompts = new ArrayList<>();
        session.play(s -> {
            prompts.add(s.prompt());
            return true;
        });
        session.results();
        // Six prompts: each of the three reviewed words once in alphabet soup and once in
        // lexitest.
        assertEquals(6, prompts.size());
        assertEquals(review, new HashSet<>(prompts));
    }

    @Test
    public void gamesWithoutWordsAtTheirLevelAreRefused() {
        StartTrainingActivity setup = Training.setup(home, lesson);
        LessonSettingsActivity options = openOptions(setup);
        Training.tap(options.findViewById(R.id.optionRow2));
        closeOptions(setup, options);
        // review mode, but nothing learned to review: every game off, no start, switching explains why
        assertEquals(Arrays.asList(false, false, false, false, false), switches(setup));
        // With every game off, the start arrow can not be tapped.
        assertFalse(Training.row(setup, 1).findViewById(R.id.go_to_lesson_image_view).isClickable());
        // Tapping the lexitest switch with nothing to review shows the noVocabulary dialog instead
        // of switching it on.
        Training.tap(Training.row(setup, 2 + LEXI_TEST_GAME.ordinal()).findViewById(R.id.lesson_chosen_switch));
        assertDialog(R.string.noVocabulary);

        // every word past the scratch card's level: the scratch card is off and can not be switched on
        for (WordPair pair : home.wordPairsDao().wordPairs(lesson)) {
            // Score 1 on every word; a new setup screen is opened so it reads the new scores.
            pair.setScore(1);
            pair.updateOnDb(home.getHelper());
        }
        setup = Training.setup(home, lesson);
        assertEquals(Arrays.asList(false, true, true, true, true), switches(setup));
        Training.switchGame(setup, SCRATCH_GAME);
        assertDialog(R.string.gameInactiveTitle);
        // Switching the scratch card on only shows the dialog; every switch stays as before.
        assertEquals(Arrays.asList(false, true, true, true, true), switches(setup));
    }

    private static List<Boolean> switches(StartTrainingActivity setup) {
        List<Boolean> on = new ArrayList<>();
        for (Games game : Games.values()) {
            // isActive gives the switch's on state, read row by row in ordinal order.
            on.add(((SwitchAppCompatImageView) Training.row(setup, 2 + game.ordinal())
                    .findViewById(R.id.lesson_chosen_switch)).isActive());
        }
        return on;
    }

    private static LessonSettingsActivity openOptions(StartTrainingActivity setup) {
        // The options open from the classic training row's settings icon as a start for result.
        Training.tap(Training.row(setup, 1).findViewById(R.id.show_setting_image_view));
        ShadowActivity.IntentForResult request = shadowOf(setup).getNextStartedActivityForResult();
        assertEquals(LessonSettingsActivity.class.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(LessonSettingsActivity.class, request.intent).setup().get();
    }

    /** Closes the options screen and hands its result back to the setup screen, as Android does. */
    private static void closeOptions(StartTrainingActivity setup, LessonSettingsActivity options) {
        Training.tap(options.findViewById(R.id.bClose));
        assertTrue(options.isFinishing());
        // The request intent is rebuilt for the options class. The options screen's own result
        // code and data are handed over.
        shadowOf(setup).receiveResult(new Intent(setup, LessonSettingsActivity.class),
                shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        Training.idle(0);
    }

    private static void assertDialog(int title) {
        Training.idle(0);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(dialog.getContext().getString(title),
                ((TextView) dialog.findViewById(R.id.dialogTitle)).getText().toString());
        // Dismissed so a later check sees only a newer dialog.
        dialog.dismiss();
        Training.idle(0);
    }
}
