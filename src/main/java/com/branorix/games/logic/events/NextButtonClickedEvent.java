/*
 * Marker event with no data; its type alone signals a next-button click.
 */
package com.branorix.games.logic.events;

public class NextButtonClickedEvent {

	public NextButtonClickedEvent() {

	}
}
