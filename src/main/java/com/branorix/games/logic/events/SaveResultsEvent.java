package com.branorix.games.logic.events;

/**
 * Marker event with no fields; posting it is the whole message.
 */
public class SaveResultsEvent {

	// no API methods

	public SaveResultsEvent() {

	}
}
