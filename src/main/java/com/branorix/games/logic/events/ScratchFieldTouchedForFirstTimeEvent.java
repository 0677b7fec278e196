/*
 * Marker event without data; its type alone carries the signal.
 */
package com.branorix.games.logic.events;

public class ScratchFieldTouchedForFirstTimeEvent {

	public ScratchFieldTouchedForFirstTimeEvent() {

	}
}
