/*
 * Marker event without data; receivers react to its type alone.
 */
package com.branorix.games.logic.events;

public class ReadyForNextEvent {

	public ReadyForNextEvent() {

	}
}
