package com.branorix.games.logic.events;

/**
 * Marker event with no data; receiving it is the whole signal.
 */
public class ShowSolutionEvent {

	/**
	 *  no API methods
	 */
	public ShowSolutionEvent() {

	}
}
