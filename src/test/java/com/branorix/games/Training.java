/*
 * Test helpers shared by the training tests that act as both user and Android. They build the
 * activities and services the app asks to start, tap and drag views, and advance the main looper's
 * clock so posted work and animations run. Several helpers read Robolectric's queues of started
 * activities and services, and each read consumes an entry, so starts are checked in the order the
 * app made them. Session wraps one classic training run: play calls answer and next once per
 * exercise until the game screen finishes, and results then hands back the results intent. Some
 * game views are driven through private fields read by reflection.
 */
package com.branorix.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branorix.R;
import com.branorix.base.BaseFragmentActivity;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.WordPair;
import com.branorix.games.logic.GameActivity;
import com.branorix.games.logic.TrainingLogicService;
import com.branorix.games.scratch.flashcards.FlashCardsService;
import com.branorix.games.setuptraining.FlashCardsActivity;
import com.branorix.games.setuptraining.StartTrainingActivity;
import com.branorix.games.utils.AbstractGameFragment;
import com.branorix.games.utils.Games;
import com.branorix.session.SessionData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Drives the training screens of the app under Robolectric, as a user taps them. */
final class Training {

    private Training() {
    }

    static Lesson firstLesson(BaseFragmentActivity home) {
        // The first lesson in the order the DAO returns for the current session user; fails if
        // that user has none.
        return home.lessonsDao().lessons(SessionData.instance().getUser()).get(0);
    }

    static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs whatever falls due. idle(0)
        // runs only tasks already due, such as those posted by a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the given one started, checked to be of the given class. */
    static Intent started(Activity from, Class<?> expected) {
        // Each call removes one intent from the queue, so two calls in a row check two successive
        // starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Creates and starts the service of the given class that the app asked to start, as Android would. */
    static <T extends Service> ServiceController<T> startedService(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Started services of other classes are taken off the queue and dropped while searching.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ComponentName component = intent.getComponent();
            if (component != null && component.getClassName().equals(type.getName())) {
                // Mirrors a first start: onCreate, then onStartCommand with flags 0 and start id
                // 1.
                return Robolectric.buildService(type, intent).create().startCommand(0, 1);
            }
        }
        throw new AssertionError("the app started no " + type.getSimpleName());
    }

    static void tap(View view) {
        // Refuses a view a user could not tap, so a disabled or unclickable view fails the test
        // instead of being clicked anyway.
        assertTrue(view + " can not be tapped", view.isClickable() && view.isEnabled());
        view.performClick();
        idle(0);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // One event at (x, y) in the view's coordinates, with equal down and event times, recycled
        // after dispatch because MotionEvent objects are pooled.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static Object field(Object owner, String name) {
        try {
            Class<?> type = owner.getClass();
            // Walks up the class chain, so a private field declared in a superclass is found too.
            // When no class declares the name, the NoSuchFieldException ends the loop and, like
            // any access error, comes out wrapped in IllegalStateException.
            while (true) {
                try {
                    Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    return field.get(owner);
                } catch (NoSuchFieldException e) {
                    type = type.getSuperclass();
                    if (type == null) {
                        throw e;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The word pairs of a lesson by their first word. */
    static Map<String, String> answers(Activity activity, Lesson lesson) {
        Map<String, String> answers = new HashMap<>();
        for (WordPair pair : ((BaseFragmentActivity) activity).wordPairsDao().wordPairs(lesson)) {
            // A later pair with the same first word replaces the earlier pair's answer.
            answers.put(pair.getFirstWord(), pair.getSecondWord());
        }
        return answers;
    }

    /** Opens the training setup of a lesson as the lessons list does. */
    static StartTrainingActivity setup(Activity from, Lesson lesson) {
        return Robolectric.buildActivity(StartTrainingActivity.class,
                new Intent(from, StartTrainingActivity.class).putExtra("lesson_id", lesson.getId())).setup().get();
    }

    /** Row of the setup list: 0 flash cards, 1 classic training, then one switch row per game. */
    static View row(StartTrainingActivity setup, int position) {
        // Idles first so the list has laid out its rows; a position without a view holder fails
        // here with a null.
        idle(0);
        RecyclerView list = (RecyclerView) setup.findViewById(R.id.start_training_menu_recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void switchGame(StartTrainingActivity setup, Games game) {
        // Game rows follow the two fixed rows in Games declaration order, so the position is 2
        // plus the ordinal. Each tap toggles that game's switch.
        tap(row(setup, 2 + game.ordinal()).findViewById(R.id.lesson_chosen_switch));
    }

    /** Taps the classic training's arrow and brings up the game screen and its service as Android would. */
    static Session startClassic(StartTrainingActivity setup, Lesson lesson) {
        tap(row(setup, 1).findViewById(R.id.go_to_lesson_image_view));
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class,
                started(setup, GameActivity.class)).setup();
        Session session = new Session(game, startedService(TrainingLogicService.class), answers(setup, lesson));
        // One second lets the first exercise come up before the session is used.
        idle(1000);
        return session;
    }

    /** Opens the flash-card panel of the setup screen and taps its start button. */
    static void tapStartFlashCards(StartTrainingActivity setup) {
        tap(row(setup, 0).findViewById(R.id.go_to_lesson_image_view));
        View panel = setup.findViewById(R.id.start_flash_cards_view);
        // The panel must be on screen after the arrow tap before its own start button can be
        // tapped.
        assertTrue(panel.isShown());
        tap(panel.findViewById(R.id.startTrainingButton));
    }

    /** Brings up the flash-card screen the setup screen started, with the service it binds. */
    static FlashCardsActivity flashCards(StartTrainingActivity setup) {
        Intent intent = started(setup, FlashCardsActivity.class);
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(app, FlashCardsService.class);
        // Robolectric does not create bound services itself. The service is therefore built here
        // and its binder registered for the component, so the cards screen's bind call receives it
        // when the screen is created next.
        FlashCardsService service = Robolectric.buildService(FlashCardsService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(new Intent().setComponent(name)));
        FlashCardsActivity cards = Robolectric.buildActivity(FlashCardsActivity.class, intent).setup().get();
        idle(0);
        return cards;
    }

    /** The game screen of a training session, with its bottom bar. */
    static final class Session {
        /**
         * Kept to drive the game screen's lifecycle to destroy in results().
         */
        final ActivityController<GameActivity> controller;
        final ServiceController<TrainingLogicService> service;
        final GameActivity activity;
        /**
         * First word to second word of the session's lesson, used to look up the answer to the
         * current prompt.
         */
        final Map<String, String> answers;

        Session(ActivityController<GameActivity> controller, ServiceController<TrainingLogicService> service,
                Map<String, String> answers) {
            this.controller = controller;
            this.service = service;
            this.activity = controller.get();
            this.answers = answers;
        }

        /**
         * Plays every exercise to the end, answering as told, showing the answer after a wrong
         * one; returns the games in the order they were played, one entry per exercise.
         */
        List<Games> play(java.util.function.Predicate<Session> right) {
            List<Games> played = new java.util.ArrayList<>();
            // Each pass is one exercise, and the predicate is asked once per exercise before its
            // answer is given. After a wrong answer the right button's title turns to the
            // showAnswer string, and two more taps move past it.
            while (!activity.isFinishing()) {
                played.add(game());
                answer(right.test(this));
                next();
                if (nextButtonTitle().equals(activity.getString(R.string.showAnswer))) {
                    next();
                    next();
                }
            }
            return played;
        }

        /** After the last exercise: the results screen, once Android has closed the game screen and its service. */
        Intent results() {
            Intent results = started(activity, com.branorix.games.results.ResultsActivity.class);
            // Destroying the game screen makes it stop its service. The stop request is checked
            // before the service is destroyed by hand, as Android would after a stop.
            controller.pause().stop().destroy();
            Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
            assertEquals(TrainingLogicService.class.getName(), stopped.getComponent().getClassName());
            service.destroy();
            return results;
        }

        AbstractGameFragment fragment() {
            // The game fragment is found by the tag it is added under; game(), prompt() and
            // answer() all go through it.
            return (AbstractGameFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_tag");
        }

        Games game() {
            return fragment().getGame();
        }

        View bottomBarItem(int position) {
            RecyclerView bar = (RecyclerView) activity.findViewById(R.id.bottom_bar_recycler_view);
            return bar.findViewHolderForAdapterPosition(position).itemView;
        }

        View nextButton() {
            // The right-hand button sits at position 6 of the bottom bar.
            return bottomBarItem(6);
        }

        String nextButtonTitle() {
            return ((TextView) nextButton().findViewById(R.id.action_title)).getText().toString();
        }

        /** Taps the bottom bar's right button and lets the screen move on to what comes next. */
        void next() {
            tap(nextButton());
            idle(1000);
        }

        String prompt() {
            View view = fragment().getView().findViewById(R.id.word_to_translate);
            // Some games have no word_to_translate in their fragment, so the prompt falls back to
            // the activity's text_view_translation.
            if (view == null) {
                view = activity.findViewById(R.id.text_view_translation);
            }
            return ((TextView) view).getText().toString().trim();
        }

        String answer() {
            // Null when the prompt is not a first word of the lesson.
            return answers.get(prompt());
        }

        View view(int id) {
            return fragment().getView().findViewById(id);
        }

        /** Gives the current exercise's answer, right or wrong, without submitting it. */
        void answer(boolean right) {
            View view = fragment().getView();
            switch (game()) {
                case SCRATCH_GAME:
                    View scratch = view.findViewById(R.id.scratchGameView1);
                    // Press at x = 20 halfway down, hold one second, release; right is not used
                    // for this game.
                    touch(scratch, MotionEvent.ACTION_DOWN, 20, scratch.getHeight() / 2f);
                    idle(1000);
                    touch(scratch, MotionEvent.ACTION_UP, 20, scratch.getHeight() / 2f);
                    idle(0);
                    break;
                case HIGHLIGHT_GAME:
                    highlight(view, right);
                    break;
                case MATCHMAKER_GAME:
                    match(view, right);
                    break;
                case ALPHABET_SOUP_GAME:
                    // A wrong answer leaves out the first letter, e.g. a five-letter answer is
                    // spelled with its last four. Each letter is tapped from the visible soup
                    // buttons.
                    String word = right ? answer() : answer().substring(1);
                    for (char letter : word.toCharArray()) {
                        tap(soupButton(view.findViewById(R.id.soupView), String.valueOf(letter)));
                    }
                    break;
                case LEXI_TEST_GAME:
                    ((EditText) view.findViewById(R.id.etLexiTest)).setText(right ? answer() : "wrong");
                    break;
            }
        }

        private void highlight(View root, boolean right) {
            // The board is the root's first child. Its private fields give the target word's first
            // and last cell indices, the cell positions and the cell width; touches land in each
            // cell's centre.
            View board = ((ViewGroup) root).getChildAt(0);
            int begin = (int) field(board, "wordBegin");
            // A wrong answer ends the drag on the first cell, selecting a single letter.
            int end = right ? (int) field(board, "wordEnd") : begin;
            android.graphics.Point[] cells = (android.graphics.Point[]) field(board, "position");
            int half = (int) field(board, "cellWidth") / 2;
            touch(board, MotionEvent.ACTION_DOWN, cells[begin].x + half, cells[begin].y + half);
            touch(board, MotionEvent.ACTION_MOVE, cells[end].x + half, cells[end].y + half);
            touch(board, MotionEvent.ACTION_MOVE, cells[end].x + half, cells[end].y + half);
            touch(board, MotionEvent.ACTION_UP, cells[end].x + half, cells[end].y + half);
            idle(0);
        }

        /** Drags the matchmaker's left boxes into the rows of their translations (or leaves them). */
        private void match(View board, boolean right) {
            // A wrong answer leaves the boxes where they are, unmatched.
            if (!right) {
                return;
            }
            Object[] left = (Object[]) field(board, "leftSideTextBoxesArray");
            Object[] rightSide = (Object[]) field(board, "rightSideTextBoxesArray");
            for (int row = 0; row < left.length; row++) {
                int from = row;
                // Pairs are compared by identity: the search runs from this row onward for the
                // left box holding the very WordPair object of this right-hand row.
                while (field(left[from], "wordPair") != field(rightSide[row], "wordPair")) {
                    from++;
                }
                if (from == row) {
                    continue;
                }
                View box = (View) left[from];
                // Positions come from the boxes' paddings. The drag starts 5 px inside the box and
                // aims 4 px below the top of the box in the target row.
                float x = box.getPaddingLeft() + 5;
                touch(board, MotionEvent.ACTION_DOWN, x, box.getPaddingTop() + 5);
                float target = ((View) left[row]).getPaddingTop() + 4;
                // One move event per row to cross, e.g. from = 3 and row = 1 sends two moves.
                for (int step = row; step < from; step++) {
                    touch(board, MotionEvent.ACTION_MOVE, x, target);
                }
                touch(board, MotionEvent.ACTION_UP, x, target);
                idle(1000);
                // Re-read because dropping a box reorders the left side.
                left = (Object[]) field(board, "leftSideTextBoxesArray");
            }
        }

        private static View soupButton(ViewGroup soup, String letter) {
            for (int row = 0; row < soup.getChildCount(); row++) {
                ViewGroup buttons = (ViewGroup) soup.getChildAt(row);
                for (int i = 0; i < buttons.getChildCount(); i++) {
                    Button button = (Button) buttons.getChildAt(i);
                    // Only visible buttons count; the first one found, row by row, whose text is
                    // the letter is returned.
                    if (button.getVisibility() == View.VISIBLE && button.getText().toString().equals(letter)) {
                        return button;
                    }
                }
            }
            throw new AssertionError("no letter " + letter + " left in the soup");
        }
    }
}
