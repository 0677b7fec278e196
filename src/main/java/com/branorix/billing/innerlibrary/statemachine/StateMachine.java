package com.branorix.billing.innerlibrary.statemachine;

import java.util.ArrayList;

/**
 * This class defines a state-machine.
 */
public class StateMachine {

    /**
     * The initial state of the state-machine
     */
    private State mInitialState = null;

    /**
     * The current state of the state-machine
     */
    private State mCurrentState = null;

    /**
     * The states of the state-machine
     */
    private ArrayList<State> mStates = new ArrayList<>();

    private StateMachineLogger mLogger = null;

    private boolean mStarted = false;

    /**
     * Constructor
     */
    public StateMachine() {
    }

    /**
     * Sets an optional logger, for debugging purposes.
     */
    public void addLogger(StateMachineLogger logger) {
        mLogger = logger;
    }

    /**
     * Method to set the initial state of the state-machine.
     *
     * @param initialState initial state of the state-machine
     */
    public void setInitialState(State initialState) {

        mInitialState = initialState;
    }

    /**
     * Method to add a state to state-machine.
     *
     * @param state state to be added
     */
    public void addState(State state) {
        mStates.add(state);
    }


    /**
     * Convenience for events without extras; the posted Event gets an empty Bundle.
     */
    public void postEvent(int event) {
        postEvent(new Event(event));
    }

    /**
     * Posts a new event to the state machine.
     *
     * @param event event to be posted
     */
    public void postEvent(Event event) {

        // Events posted before start or after stop are ignored, and so are events with no matching
        // transition or a failing guard.
        if (mStarted) {
            //Verify if there is a transition
            Transition transition = mCurrentState.getTransitionOnEvent(event.getEventId());

            if (transition != null) {

                // Checks the guard
                if (transition.evaluateGuard(event)) {

                    // Switches to the target state
                    State sourceState = mCurrentState;
                    // The current state is switched before the callbacks run, so getCurrentState
                    // inside onExit, onTransition and onEntry already returns the target.
                    mCurrentState = transition.getTargetState();

                    // Callbacks run in order: source onExit, then transition onTransition, then
                    // target onEntry.
                    sourceState.onExit(event);
                    transition.onTransition(event);
                    mCurrentState.onEntry(event);

                    // Logs only after a transition has completed; dropped events leave no log
                    // line.
                    if (mLogger != null) {
                        String message = transition.toString();
                        mLogger.log(message);
                    }
                }
            }



        }
    }


    /**
     * Returns the current active state
     *
     * @return current active state
     */
    public State getCurrentState() {
        return mCurrentState;
    }

    /**
     * Initializes set the current state to initial state.
     */
    public void start() {
        // setInitialState must have been called first, or onEntry is called on null.
        mCurrentState = mInitialState;
        mStarted = true;

        // Event id 0 marks machine start and carries no transition.
        mCurrentState.onEntry(new Event(0));
    }

    /**
     * Method to call on state machine shut down.
     */
    public void stop() {
        mStarted = false;

        // Valid only after start, since mCurrentState stays null until then; event id 0 marks
        // shutdown.
        mCurrentState.onExit(new Event(0));
    }
}
