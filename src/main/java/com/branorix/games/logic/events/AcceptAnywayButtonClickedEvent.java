package com.branorix.games.logic.events;

/**
 * Marker event with no data; its type alone signals the click.
 */
public class AcceptAnywayButtonClickedEvent {

	// no public methods
	public AcceptAnywayButtonClickedEvent() {

	}
}
