package com.branorix.games.logic.events;

/**
 * 
 * Event sent by games when user give wrong answer
 * 
 */
public class BadAnswerGivenEvent {

	// no API methods
	public BadAnswerGivenEvent() {

	}
}
