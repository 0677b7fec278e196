package com.branorix.games.logic.events;

/**
 * 
 * Event carrying the results of the current exercise.
 * 
 */
public class ExerciseResultEvent {

	private final boolean[] mResults;

	/**
	 * Keeps the caller's array itself, so later writes to it show through here.
	 */
	public ExerciseResultEvent(boolean[] results) {
		this.mResults = results;
	}

	public boolean[] getResultsArray() {
		return mResults;
	}
}
