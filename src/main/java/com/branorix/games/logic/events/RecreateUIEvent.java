package com.branorix.games.logic.events;

/**
 * Posted by MatchmakerGameFragment when its view is rebuilt from saved state.
 */
public class RecreateUIEvent {

	// no public methods
	public RecreateUIEvent() {

	}
}
