/*
 * Event naming the Games value whose exercise view is ready; the game is set only by the
 * constructor.
 */
package com.branorix.games.logic.events;

import com.branorix.games.utils.Games;

public class ExerciseViewReadyEvent {

	private Games game;

	public ExerciseViewReadyEvent(Games game) {
		this.game = game;
	}
	
	public Games getGame() {
		return game;
	}
}
