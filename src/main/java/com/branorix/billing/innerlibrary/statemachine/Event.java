package com.branorix.billing.innerlibrary.statemachine;

import android.os.Bundle;

/**
 * This class defines an event class based on an int.
 *
 */
public class Event {

    /**
     * The int defining the event.
     */
    protected int mEvent = 0;

    /**
     * Bundle holding event-related data
     */
    protected Bundle mData = null;

    /**
     * Constructor
     *
     * @param event int defining the event to create
     */
    public Event(int event) {
        this.mEvent = event;
        // Starts with an empty Bundle, so getExtras is non-null for events built with this
        // constructor.
        this.mData = new Bundle();
    }

    /**
     * Constructor
     *
     * @param event int defining the event to create
     * @param data the event-related data
     */
    public Event(int event, Bundle data) {
        this.mEvent = event;
        // Stores the given bundle as is, so getExtras can return null if null was passed.
        this.mData = data;
    }

    /**
     * Returns the event ID
     *
     * @return int defining the event
     */
    public int getEventId() {
        return mEvent;
    }

    /**
     * Returns the associated data
     *
     * @return The associated data
     */
    public Bundle getExtras() {
        return mData;
    }
}
