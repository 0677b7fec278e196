package com.branorix.billing.innerlibrary.statemachine;

import java.util.HashMap;

/**
 * This is a state class.
 *
 */
public class State {

    /**
     * Name of the state for debug purpose.
     */
    protected String mName = "";

    /**
     * ID of the state.
     */
    protected int mId = -1;

    /**
     * List of transitions outgoing this state.
     */
    protected HashMap<Integer, Transition> mTransitions = new HashMap<>();

    /**
     * Any object tagged this state.
     */
    protected Object mTag;

    /**
     * Constructor with name of the state as parameter.
     *
     * @param name name of the state for debug purpose
     */
    public State(String name) {
        this.mName = name;
        mTag = null;
    }

    /**
     * Constructor with name of the state and object tagging the state as parameters.
     *
     * @param name name of the state for debug purpose.
     * @param tag  object associated with the state.
     */
    public State(String name, Object tag) {
        mName = name;
        mTag = tag;
    }

    /**
     * Method to add a transition to state.
     *
     * @param transition transition object outgoing the state.
     */
    public void addTransition(Transition transition) {
        // Binds the transition to this state as its source, which Transition.toString then prints.
        transition.setSourceState(this);
        int event = transition.getEvent();
        // Keyed by event id; a second transition for the same event replaces the first.
        mTransitions.put(event, transition);
    }


    /**
     * This method returns the transition outgoing the state and triggered by a specific {@link Event}.
     *
     * @param event the event that trigger the transition
     * @return the transition associated with the event.
     */
    public Transition getTransitionOnEvent(int event) {
        // Returns null when this state has no transition for the event, and StateMachine then
        // drops the event.
        return mTransitions.get(event);
    }

    /**
     * Returns the name of state.
     *
     * @return The name of state.
     */
    @Override
    public String toString() {

        return mName;
    }

    /**
     * Returns the tag associated with the state.
     *
     * @return the tag associated with the state.
     */
    public Object getTag() {
        return mTag;
    }


    /**
     * Method invoked when entering a state.
     *
     * @param event {@link Event} that has triggered the transition
     */
    public void onEntry(Event event) {
    }

    /**
     * Method invoked when exiting a state.
     *
     * @param event {@link Event} that has triggered the transition
     */
    public void onExit(Event event) {
    }
}
