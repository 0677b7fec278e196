package com.branorix.billing.innerlibrary.statemachine;

import com.branorix.Logger;

/**
 * Writes each completed state-machine transition as a debug line under the tag given here.
 */
public class StateMachineLogger {

    private String mTag;

    public StateMachineLogger(String TAG) {
        this.mTag = TAG;
    }

    /**
     * Method to be invoked when log event is requested.
     *
     * @param message The log message.
     */
    public void log(String message) {
        Logger.d(mTag, message);
    }
}
