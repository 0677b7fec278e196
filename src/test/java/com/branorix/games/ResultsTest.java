/*
 * Robolectric tests of the results screen reached after a classic training session played through
 * Training. The first test plays the demo lesson with only alphabet soup and lexitest on and
 * misses three lexitest words on purpose. It then checks the percentage, each row's per-game icon
 * and both bottom-bar exits. The second test logs in a user with automatic synchronization, trains
 * a new two-word lesson, then asks the test server through its JSON API whether that lesson
 * arrived. Icons are read back as ResultType values by matching the resource each image was
 * created from.
 */
package com.branorix.games;

import static com.branorix.games.utils.Games.ALPHABET_SOUP_GAME;
import static com.branorix.games.utils.Games.HIGHLIGHT_GAME;
import static com.branorix.games.utils.Games.LEXI_TEST_GAME;
import static com.branorix.games.utils.Games.MATCHMAKER_GAME;
import static com.branorix.games.utils.Games.SCRATCH_GAME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branorix.R;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.User;
import com.branorix.database.model.WordPair;
import com.branorix.games.results.ResultType;
import com.branorix.games.results.ResultsActivity;
import com.branorix.games.setuptraining.StartTrainingActivity;
import com.branorix.games.utils.Games;
import com.branorix.lesson.LessonsActivity;
import com.branorix.mainview.MainViewActivity;
import com.branorix.session.SessionData;
import com.branorix.testutil.ScreenDriver;
import com.branorix.testutil.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    private MainViewActivity home;
    private Lesson lesson;

    @Before
    public void demoLesson() {
        TestApp.reset();
        home = ScreenDriver.start();
        lesson = Training.firstLesson(home);
    }

    @Test
    public void resultsShowEachWordPerGameAndThePercentage() {
        StartTrainingActivity setup = Training.setup(home, lesson);
        // Turning these three off leaves alphabet soup and lexitest to be played, as the result
        // rows below expect.
        for (Games game : new Games[] {SCRATCH_GAME, HIGHLIGHT_GAME, MATCHMAKER_GAME}) {
            Training.switchGame(setup, game);
        }
        Training.Session session = Training.startClassic(setup, lesson);
        Set<String> missed = new HashSet<>();
        // Exercises of other games are answered right. In lexitest, add returns true only for a
        // new word, so the first three distinct words are recorded and answered wrong. A repeated
        // word, or any word after the third, is answered right. Example: a and b are missed, a
        // again is right since add returns false, and c fills the set to three.
        session.play(s -> s.game() != LEXI_TEST_GAME || missed.size() == 3 || !missed.add(s.answer()));
        Intent intent = session.results();

        ResultsActivity results = Robolectric.buildActivity(ResultsActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) results.findViewById(R.id.results_recycler_view);
        // alphabet soup 10 of 10, lexitest 7 of 10
        assertEquals("85%", ((TextView) item(list, 0).findViewById(R.id.correct_answers_percentage)).getText().toString());
        Map<String, ResultType> lexitest = new HashMap<>();
        // Row 0 holds the percentage; rows 1 to 10 hold one word each.
        for (int position = 1; position <= 10; position++) {
            View row = item(list, position);
            String word = ((TextView) row.findViewById(R.id.results_item_name)).getText().toString();
            // The three games turned off show the unavailable icon rather than a right or wrong
            // one.
            assertEquals(ResultType.UNAVAILABLE, icon(row, R.id.scratch_results_image_view));
            assertEquals(ResultType.UNAVAILABLE, icon(row, R.id.highlighter_results_image_view));
            assertEquals(ResultType.UNAVAILABLE, icon(row, R.id.matchmaker_results_image_view));
            assertEquals(ResultType.CORRECT, icon(row, R.id.alphabet_soup_results_image_view));
            lexitest.put(word, icon(row, R.id.lexi_test_results_image_view));
        }
        Map<String, ResultType> expected = new HashMap<>();
        // Keys are the lesson's second words, the same values answer() returned and missed holds,
        // so each row is expected to be labelled with a second word.
        for (String word : session.answers.values()) {
            expected.put(word, missed.contains(word) ? ResultType.WRONG : ResultType.CORRECT);
        }
        assertEquals(expected, lexitest);

        Training.tap(bottomBar(results, 6));
        Intent next = Training.started(results, StartTrainingActivity.class);
        assertEquals((int) lesson.getId(), next.getIntExtra("lesson_id", -1));
        // Position 6 restarts training on the same lesson with the feedback flag set. The default
        // false makes a missing flag fail.
        assertTrue(next.getBooleanExtra("show_feedback_dialog", false));
        assertTrue(results.isFinishing());

        // A second results screen from the same intent tries the other exit, position 5.
        results = Robolectric.buildActivity(ResultsActivity.class, intent).setup().get();
        Training.tap(bottomBar(results, 5));
        Training.started(results, LessonsActivity.class);
        assertTrue(results.isFinishing());
    }

    @Test
    public void resultsSynchronizeTheLessonOfALoggedInUser() throws Exception {
        TestApp.logIn(home, "resultsync", "secret12");
        User user = SessionData.instance().getUser();
        user.setAutomaticSynchronizationEnabled(home, true);
        Lesson own = new Lesson(user);
        own.setName("Travel");
        own.setFirstLanguage("en");
        own.setSecondLanguage("de");
        home.lessonsDao().create(own);
        home.wordPairsDao().create(new WordPair(own, "the gate", "der Flugsteig"));
        home.wordPairsDao().create(new WordPair(own, "the flight", "der Flug"));

        StartTrainingActivity setup = Training.setup(home, own);
        // Toggles the four games other than lexitest, so each of the two new words is answered
        // right once.
        for (Games game : new Games[] {SCRATCH_GAME, HIGHLIGHT_GAME, MATCHMAKER_GAME, ALPHABET_SOUP_GAME}) {
            Training.switchGame(setup, game);
        }
        Training.Session session = Training.startClassic(setup, own);
        session.play(s -> true);
        ResultsActivity results = Robolectric.buildActivity(ResultsActivity.class, session.results()).setup().get();

        // Synchronization runs in the background once the results open. The test waits for the
        // user's stored flag, then checks that no word pair of the lesson is left dirty.
        ScreenDriver.waitUntil(() -> home.usersDao().findByLogin("resultsync").atLeastOncePerformedSynchronization());
        assertTrue(home.wordPairsDao().dirtyWordPairs(home.lessonsDao().findById(own.getId())).isEmpty());
        // A fresh random uuid with all set to true asks for every lesson of the token's user. The
        // raw JSON is then searched for the new lesson's uuid and shown as the failure message.
        String lessons = post("lessons/download.json",
                "{\"uuid\": \"" + UUID.randomUUID() + "\", \"all\": true}", SessionData.instance().getToken());
        assertTrue(lessons, lessons.contains(own.getUuid().toString()));
        // The results screen holds no fragment after synchronizing.
        assertTrue(results.getSupportFragmentManager().getFragments().isEmpty());
    }

    private static String post(String path, String body, String token) throws Exception {
        // Sends the body as UTF-8 JSON with the session token in X-AuthToken. The call fails the
        // test unless the server answers 200, and returns the response body decoded as UTF-8.
        HttpURLConnection connection = (HttpURLConnection) new URL(TestApp.server() + "/api/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        connection.setRequestProperty("X-AuthToken", token);
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static View item(RecyclerView list, int position) {
        // RecyclerView keeps view holders only for laid-out positions, so the list is scrolled
        // there and the main looper run before the lookup.
        list.scrollToPosition(position);
        Training.idle(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View bottomBar(ResultsActivity results, int position) {
        return item((RecyclerView) results.findViewById(R.id.bottom_bar_recycler_view), position);
    }

    private static ResultType icon(View row, int id) {
        // Robolectric's shadow records which resource id the drawable was loaded from. The first
        // ResultType, in declaration order, whose icon has that id wins; any other image fails the
        // test.
        int shown = shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
        for (ResultType type : ResultType.values()) {
            if (type.getResultIconRes() == shown) {
                return type;
            }
        }
        throw new AssertionError("no result icon");
    }
}
