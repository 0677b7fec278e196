package com.branorix.billing.innerlibrary.statemachine;

/**
 * This is an transition class.
 * <p/>
 * The Transition holds a set transition properties, such as source state
 * and target state, the triggering event and an associated guard.
 */
public class Transition {

    /**
     * The source state of the transition.
     */
    private State mSource;

    /**
     * The target state of the transition.
     */
    private State mTarget;

    /**
     * The guard to be evaluated on transition request.
     */
    private Guard mGuard;

    /**
     * The event that triggers the transition.
     */
    private int mEvent;


    /**
     * Constructor.
     *
     * @param event  event that trigger the transition
     * @param target state to be reached
     */
    public Transition(int event, State target) {
        // The source stays null until the transition is passed to State.addTransition.
        mEvent = event;
        mTarget = target;
        mSource = null;
        mGuard = null;
    }

    /**
     * The destination state of the transition
     *
     * @param target The destination state of the transition
     */
    public void setTargetState(State target) {
        mTarget = target;
    }

    /**
     * The path of the transition with ending state
     *
     * @return The ending state
     */
    public State getTargetState() {
        return mTarget;
    }

    /**
     * The source state of the transition.
     *
     * @param value The source state of the transition
     */
    public void setSourceState(State value) {
        mSource = value;
    }

    /**
     * The source state of the transition.
     *
     * @return The source state of the transition
     */
    public State getSourceState() {
        return mSource;
    }


    /**
     * The {@link Guard} to be evaluated
     *
     * @param guard The {@link Guard} to be evaluated
     */
    public void setGuard(Guard guard) {
        mGuard = guard;
    }

    /**
     * The {@link Guard} to be evaluated
     *
     * @return The {@link Guard} to be evaluated
     */
    public Guard getGuard() {
        return mGuard;
    }


    /**
     * Method to set the event that will trigger the transition
     *
     * @param event event that triggers the transition
     */
    public void setEvent(int event) {
        mEvent = event;
    }


    /**
     * Method to get the event that will trigger the transition
     *
     * @return event that trigger the transition
     */
    public int getEvent() {
        return mEvent;
    }

    /**
     * Evaluates if a transition can be triggered. There is a transition
     * evaluation only if there is a Guard associated with the transition.
     * The result of the evaluation depends on the implementation of the
     * Guard.evaluate method.
     *
     * @param event {@link Event} that has triggered the transition.
     */
    public boolean evaluateGuard(Event event) {
        // A transition without a guard always fires.
        if (mGuard != null)
            return mGuard.evaluate(event);
        else
            return true;
    }

    /**
     * Method invoked when a transition is triggered.
     *
     * @param event {@link Event} that has triggered the transition
     */
    public void onTransition(Event event) {

    }


    /**
     * Produces a string representing the transition.
     */
    @Override
    public String toString() {

        // Prints "null" for a transition not yet added to a state.
        String srcName = (mSource != null) ? mSource.toString() : "null";
        String targetName = (mTarget != null) ? mTarget.toString() : "null";
        // For example, event 6 from "Idle" to "Purchasing" gives "On 6: Idle -> Purchasing".
        String msg = String.format("On %d: %s -> %s", mEvent, srcName, targetName);

        return msg;
    }
}
