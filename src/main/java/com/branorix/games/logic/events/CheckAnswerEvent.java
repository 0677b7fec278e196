package com.branorix.games.logic.events;

/**
 * Marker event without fields; subscribers react to its type only.
 */
public class CheckAnswerEvent {

	/**
	 *  no public methods ;-p
	 */
	public CheckAnswerEvent() {
		
	}
	
}
