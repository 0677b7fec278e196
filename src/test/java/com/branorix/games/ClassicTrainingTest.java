/*
 * Plays classic trainings on the first demo lesson through the Training helper. setup opens
 * StartTrainingActivity, switchGame toggles games on it, and startClassic starts the game screen
 * and its service; the returned Session answers prompts and collects results. The tests check the
 * order of the five games and the score each word reaches, that accept anyway counts a lexitest
 * answer once, and that lexitest takes a typographic apostrophe. They also check that leaving asks
 * for confirmation and stops TrainingLogicService only once confirmed.
 */
package com.branorix.games;

import static com.branorix.games.utils.Games.ALPHABET_SOUP_GAME;
import static com.branorix.games.utils.Games.HIGHLIGHT_GAME;
import static com.branorix.games.utils.Games.LEXI_TEST_GAME;
import static com.branorix.games.utils.Games.MATCHMAKER_GAME;
import static com.branorix.games.utils.Games.SCRATCH_GAME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.branorix.R;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.WordPair;
import com.branorix.games.logic.TrainingLogicService;
import com.branorix.games.setuptraining.StartTrainingActivity;
import com.branorix.games.utils.Games;
import com.branorix.mainview.MainViewActivity;
import com.branorix.testutil.ScreenDriver;
import com.branorix.testutil.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClassicTrainingTest {

    private MainViewActivity home;
    private Lesson lesson;

    @Before
    public void demoLesson() {
        TestApp.reset();
        home = ScreenDriver.start();
        lesson = Training.firstLesson(home);
    }

    @Test
    public void sessionPlaysTheFiveGamesInTurnAndScoresTheWords() {
        Training.Session session = Training.startClassic(Training.setup(home, lesson), lesson);
        List<String> missed = new ArrayList<>();

        // The callback's return value says whether to answer right, so only the first lexitest
        // prompt is missed.
        List<Games> played = session.play(s -> {
            if (s.game() == LEXI_TEST_GAME && missed.isEmpty()) {
                missed.add(s.prompt());
                return false;
            }
            return true;
        });
        Intent results = session.results();

        // Runs of the same game collapse into one entry, which leaves the order the games were
        // played in.
        List<Games> order = new ArrayList<>();
        for (Games game : played) {
            if (order.isEmpty() || order.get(order.size() - 1) != game) {
                order.add(game);
            }
        }
        assertEquals(Arrays.asList(SCRATCH_GAME, HIGHLIGHT_GAME, MATCHMAKER_GAME, ALPHABET_SOUP_GAME, LEXI_TEST_GAME), order);
        // Each of these four games plays ten rounds, one per word; the number of matchmaker rounds
        // isn't checked.
        for (Games game : Arrays.asList(SCRATCH_GAME, HIGHLIGHT_GAME, ALPHABET_SOUP_GAME, LEXI_TEST_GAME)) {
            assertEquals(10, Collections.frequency(played, game));
        }
        // a right answer lifts a word to the game's level + 1; the word missed in lexitest stays at 4
        for (WordPair pair : home.wordPairsDao().wordPairs(lesson)) {
            assertEquals(pair.getFirstWord(), pair.getFirstWord().equals(missed.get(0)) ? 4 : 5, (int) pair.getScore());
        }
        // The lesson score is the mean of its word scores: nine words at 5 and one at 4 give (45 +
        // 4) / 10 = 4.9.
        assertEquals(4.9f, home.lessonsDao().findById(lesson.getId()).getScore(), 0.001f);
        assertEquals(10, results.getParcelableArrayExtra("wordpairs").length);
    }

    @Test
    public void acceptAnywayCountsTheAnswerOnce() {
        StartTrainingActivity setup = Training.setup(home, lesson);
        // The four games are toggled, and the nine remaining rounds and the scores of only 0 or 5
        // below fit a training of lexitest alone.
        for (Games game : Arrays.asList(SCRATCH_GAME, HIGHLIGHT_GAME, MATCHMAKER_GAME, ALPHABET_SOUP_GAME)) {
            Training.switchGame(setup, game);
        }
        Training.Session session = Training.startClassic(setup, lesson);
        // the screen goes off and on: the game screen now hears the app's events after its service
        session.controller.pause().resume();

        String accepted = session.prompt();
        // After a wrong answer, the two taps on next bring the field to show the right answer,
        // which is where accept anyway is tapped.
        session.answer(false);
        session.next();
        session.next();
        assertEquals(session.answer(), ((TextView) session.view(R.id.etLexiTest)).getText().toString());
        Training.tap(session.view(R.id.acceptAnyway));
        // The looper is idled before the rest is played, so the accepted answer is handled first.
        Training.idle(1000);
        List<Games> rest = session.play(s -> false);
        session.results();

        // Nine rounds remain: only the accepted word reaches 5, once, and every other word,
        // answered wrong, stays at 0.
        assertEquals(9, rest.size());
        for (WordPair pair : home.wordPairsDao().wordPairs(lesson)) {
            assertEquals(pair.getFirstWord(), pair.getFirstWord().equals(accepted) ? 5 : 0, (int) pair.getScore());
        }
    }

    @Test
    public void lexitestTakesTheTypographicApostropheOfPhoneKeyboards() {
        // a training takes at most ten words, so one of the lesson's ten becomes the word
        WordPair pair = home.wordPairsDao().wordPairs(lesson).get(0);
        pair.setFirstWord("nicht tun");
        pair.setSecondWord("don't");
        home.wordPairsDao().update(pair);
        StartTrainingActivity setup = Training.setup(home, lesson);
        for (Games game : Arrays.asList(SCRATCH_GAME, HIGHLIGHT_GAME, MATCHMAKER_GAME, ALPHABET_SOUP_GAME)) {
            Training.switchGame(setup, game);
        }
        Training.Session session = Training.startClassic(setup, lesson);
        // Every other prompt is answered right until the edited word comes up.
        while (!session.prompt().equals("nicht tun")) {
            session.answer(true);
            session.next();
        }

        ((EditText) session.view(R.id.etLexiTest)).setText("don\u2019t");
        session.next();
        // The next button not reading "show answer" means the typed answer was taken as right.
        assertNotEquals(home.getString(R.string.showAnswer), session.nextButtonTitle());
    }

    @Test
    public void leavingAsksToConfirm() {
        Training.Session session = Training.startClassic(Training.setup(home, lesson), lesson);
        String first = session.prompt();
        session.answer(true);
        session.next();

        // Bottom bar item 5 tries to leave the training, and cancelling keeps the activity running
        // and the service unstopped.
        Training.tap(session.bottomBarItem(5));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Training.tap(dialog.findViewById(R.id.dialogButtonCancel));
        assertFalse(dialog.isShowing());
        assertFalse(session.activity.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());

        session.activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        Training.tap(dialog.findViewById(R.id.dialogButtonOK));
        // After confirming, the app goes back to the setup screen for the same lesson and stops
        // the training service.
        Intent back = Training.started(session.activity, StartTrainingActivity.class);
        assertEquals((int) lesson.getId(), back.getIntExtra("lesson_id", -1));
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(TrainingLogicService.class.getName(), stopped.getComponent().getClassName());
        // The game screen and its service are destroyed before the scores are read.
        session.controller.pause().stop().destroy();
        session.service.destroy();
        for (WordPair pair : home.wordPairsDao().wordPairs(lesson)) {
            // Only the word answered right in the first game rises to 1, and the rest stay at 0.
            assertEquals(pair.getFirstWord(), pair.getFirstWord().equals(first) ? 1 : 0, (int) pair.getScore());
        }
    }
}
