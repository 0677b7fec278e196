package com.branorix.games.logic.events;

/**
 * 
 * Event sent by games when there is new score achieved.
 * 
 */
public class ScoreChangedEvent {

	private final int mScore;

	/**
	 * Carries the newly reached score exactly as passed in.
	 */
	public ScoreChangedEvent(int score) {
		this.mScore = score;
	}

	public int getScore() {
		return mScore;
	}
}
