/*
 * Immutable event announcing a newly started game together with its maximum score, both fixed at
 * construction.
 */
package com.branorix.games.logic.events;

import com.branorix.games.utils.Games;

public class NewGameStartedEvent {

	private final Games mGame;
	private final int mMaxScore;

	public NewGameStartedEvent(Games currentGame, int maxScore) {
		this.mGame = currentGame;
		this.mMaxScore = maxScore;
	}

	public int getMaxScore() {
		return mMaxScore;
	}

	public Games getGame() {
		return mGame;
	}
}
