package com.branorix.games.logic.events;

/**
 * Marker event; the undo click is told by its type only.
 */
public class UndoButtonClickedEvent {

	public UndoButtonClickedEvent() {
		// no public methods
	}
}
