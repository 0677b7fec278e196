/*
 * Wraps a stateless4j StateMachine that sequences a training session: setting up a game and an
 * exercise, waiting for an answer, showing a bad answer or the solution, and finishing. Entry
 * actions call TrainingLogicFSMListener methods. The listener feeds triggers back through
 * fireTrigger, often from inside those entry actions, so a single trigger can run several
 * transitions in a row; for example, SHOW_NEXT_GAME can pass through SETUP_GAME and SETUP_EXERCISE
 * on the way to IDLE. States configured as substates of SHOULD_RESTORE_UI inherit its RESTORE_UI
 * transition back to SETUP_GAME.
 */
package com.branorix.games.logic;

import static com.branorix.games.logic.State.ANSWER_GIVEN;
import static com.branorix.games.logic.State.BAD_DISPLAYED;
import static com.branorix.games.logic.State.FINAL;
import static com.branorix.games.logic.State.FINISHED_EXERCISE;
import static com.branorix.games.logic.State.IDLE;
import static com.branorix.games.logic.State.INITIAL;
import static com.branorix.games.logic.State.INITIAL_SETUP;
import static com.branorix.games.logic.State.RETRY_EXERCISE;
import static com.branorix.games.logic.State.SETUP_EXERCISE;
import static com.branorix.games.logic.State.SETUP_GAME;
import static com.branorix.games.logic.State.SHOULD_RESTORE_UI;
import static com.branorix.games.logic.State.SOLUTION_DISPLAYED;
import static com.branorix.games.logic.State.TRAINING_FINISHED;
import static com.branorix.games.logic.Trigger.ACCEPT_ANYWAY_CLICKED;
import static com.branorix.games.logic.Trigger.BAD_ANSWER;
import static com.branorix.games.logic.Trigger.BUTTON_CLICKED;
import static com.branorix.games.logic.Trigger.EXERCISE_READY;
import static com.branorix.games.logic.Trigger.FINISH;
import static com.branorix.games.logic.Trigger.GAME_READY;
import static com.branorix.games.logic.Trigger.GOOD_ANSWER;
import static com.branorix.games.logic.Trigger.INIT;
import static com.branorix.games.logic.Trigger.NO_MORE_GAMES;
import static com.branorix.games.logic.Trigger.RESTORE_UI;
import static com.branorix.games.logic.Trigger.SHOW_NEXT_GAME;
import static com.branorix.games.logic.Trigger.START;
import static com.branorix.games.logic.Trigger.UNDO_CLICKED;

import com.github.oxo42.stateless4j.StateMachine;
import com.github.oxo42.stateless4j.StateMachineConfig;
import com.branorix.Logger;

public class TrainingLogicStateMachine {

    private static final String TAG = TrainingLogicStateMachine.class.getSimpleName();

    /**
     * Entry actions call these methods; TrainingLogicService implements them and fires follow-up
     * triggers from several of them.
     */
    interface TrainingLogicFSMListener {
        void onSetupGame();

        void onCheckAnswer();

        void onFinishedExercise(boolean isAnswerAccepted);

        void onBadAnswer();

        void onSolutionDisplayed();

        void onAcceptedAnyway();

        void onReadyForNextExercise();

        void onRetryExercise();

        void onTrainingFinished();

        void onRestoreUI();
    }

    private StateMachine<State, Trigger> mFsm;
    private final TrainingLogicFSMListener mListener;


    public TrainingLogicStateMachine(TrainingLogicFSMListener listener) {
        mListener = listener;
        // Any exception thrown while building or starting the machine is only logged.
        try {
            createStateMachine();
            // START moves the new machine from INITIAL to INITIAL_SETUP, where it waits for INIT.
            mFsm.fire(START);
        } catch (Exception e) {
            Logger.d(TAG, "Creation of Game Logic FSM failed due to: ", e);
        }
    }

    private void createStateMachine() throws Exception {
        StateMachineConfig<State, Trigger> config = new StateMachineConfig<>();

        config.configure(INITIAL).permit(START, INITIAL_SETUP);
        config.configure(INITIAL_SETUP).permit(INIT, SETUP_GAME);

        // Entering through RESTORE_UI runs onRestoreUI in addition to the onSetupGame action that
        // runs on every entry.
        config.configure(SETUP_GAME)
                .permit(GAME_READY, SETUP_EXERCISE)
                .permit(NO_MORE_GAMES, TRAINING_FINISHED)
                .onEntryFrom(RESTORE_UI, () -> mListener.onRestoreUI())
                .onEntry(() -> mListener.onSetupGame());

        config.configure(SETUP_EXERCISE).substateOf(SHOULD_RESTORE_UI)
                .permit(EXERCISE_READY, IDLE)
                .onEntry(() -> mListener.onReadyForNextExercise());

        config.configure(IDLE).substateOf(SHOULD_RESTORE_UI)
                .permit(BUTTON_CLICKED, ANSWER_GIVEN);

        // Entry from a button click asks for the answer to be checked, and entry from accept
        // anyway calls onAcceptedAnyway; GOOD_ANSWER or BAD_ANSWER then follow from the result.
        config.configure(ANSWER_GIVEN).substateOf(SHOULD_RESTORE_UI)
                .permit(GOOD_ANSWER, FINISHED_EXERCISE)
                .permit(BAD_ANSWER, BAD_DISPLAYED)
                .onEntryFrom(ACCEPT_ANYWAY_CLICKED, () -> mListener.onAcceptedAnyway())
                .onEntryFrom(BUTTON_CLICKED, () -> mListener.onCheckAnswer());

        // The boolean passed on entry tells whether the answer counts as accepted: true after a
        // good answer, false when the user clicks on from the shown solution.
        config.configure(FINISHED_EXERCISE).substateOf(SHOULD_RESTORE_UI)
                .permit(SHOW_NEXT_GAME, SETUP_GAME)
                .onEntryFrom(GOOD_ANSWER, () -> mListener.onFinishedExercise(true))
                .onEntryFrom(BUTTON_CLICKED, () -> mListener.onFinishedExercise(false))
                .onEntryFrom(ACCEPT_ANYWAY_CLICKED, () -> mListener.onFinishedExercise(true));

        // From a bad answer, a click goes on to the solution, and undo goes back to retry the same
        // exercise.
        config.configure(BAD_DISPLAYED).substateOf(SHOULD_RESTORE_UI)
                .permit(BUTTON_CLICKED, SOLUTION_DISPLAYED)
                .permit(UNDO_CLICKED, RETRY_EXERCISE)
                .onEntry(() -> mListener.onBadAnswer());

        // onRetryExercise steps the index back and fires GAME_READY itself, so this state is left
        // during its own entry.
        config.configure(RETRY_EXERCISE).substateOf(SHOULD_RESTORE_UI)
                .permit(GAME_READY, SETUP_EXERCISE)
                .onEntry(() -> mListener.onRetryExercise());

        // Accept anyway returns to ANSWER_GIVEN, so the answer goes through the good or bad check
        // again instead of finishing directly.
        config.configure(SOLUTION_DISPLAYED).substateOf(SHOULD_RESTORE_UI)
                .permit(BUTTON_CLICKED, FINISHED_EXERCISE)
                .permit(ACCEPT_ANYWAY_CLICKED, ANSWER_GIVEN)
                .onEntry(() -> mListener.onSolutionDisplayed());

        // onTrainingFinished fires FINISH from inside this entry, so the machine passes straight
        // through to FINAL.
        config.configure(TRAINING_FINISHED).substateOf(SHOULD_RESTORE_UI)
                .permit(FINISH, FINAL)
                .onEntry(() -> mListener.onTrainingFinished());

        // RESTORE_UI re-enters SETUP_GAME from any substate, and onSetupGame then continues the
        // current game from the unchanged word index.
        config.configure(SHOULD_RESTORE_UI).permit(RESTORE_UI, SETUP_GAME);

        // FINAL has no transitions, so any trigger fired there reaches the unhandled-trigger
        // handler.
        config.configure(FINAL);

        mFsm = new StateMachine<>(INITIAL, config);

        // Unpermitted triggers are logged rather than thrown, so an out-of-order event, such as a
        // stray button click, leaves the state unchanged.
        mFsm.onUnhandledTrigger((state, ev) -> Logger.d(TAG, "unhandled: ev " + ev + ", st " + state));
    }

    /**
     * Any exception thrown while firing, including one from an entry action this trigger runs, is
     * printed and swallowed, so the caller carries on.
     */
    void fireTrigger(Trigger trigger) {
        try {
            mFsm.fire(trigger);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
