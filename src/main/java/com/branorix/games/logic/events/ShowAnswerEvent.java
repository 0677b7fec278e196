package com.branorix.games.logic.events;

/**
 * Marker event without payload; subscribers act on its type alone.
 */
public class ShowAnswerEvent {

	// no API methods

	public ShowAnswerEvent() {

	}
}
