package com.branorix.vokabelnshop;

/**
 * Posted on the default EventBus when an entry in a vokabelnshop tab is clicked.
 */
public class OnVokabelnItemClickedEvent {

    private final VokabelnEntry vokabelnEntry;

    public OnVokabelnItemClickedEvent(VokabelnEntry vokabelnEntry) {
        this.vokabelnEntry = vokabelnEntry;
    }

    public VokabelnEntry getVokabelnEntry() {
        return vokabelnEntry;
    }
}
