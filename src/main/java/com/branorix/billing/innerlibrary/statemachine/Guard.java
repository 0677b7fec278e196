package com.branorix.billing.innerlibrary.statemachine;

/**
 * The implementation of this abstract class must override the evaluate()
 * method which is invoked (during the transition evaluation) to evaluate
 * if the transition can be triggered.
 *
 */
public abstract class Guard {

    /**
     * Method invoked when transition evaluation is requested
     *
     * @param event the {@link Event} which has triggered the transition
     * @return true if the transition can be triggered
     */
    abstract public boolean evaluate(Event event);

}
