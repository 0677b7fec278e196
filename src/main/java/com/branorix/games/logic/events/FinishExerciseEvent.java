package com.branorix.games.logic.events;

/**
 * 
 * Event sent by games when user submitted the answer. The event contains the
 * amount of progress to be displayed by progress bar.
 * 
 */
public class FinishExerciseEvent {

	private final int mProgress;
	private final int mOffset;
	private final boolean wasCorrect;

	public FinishExerciseEvent(int progress, boolean wasCorrect) {
		this.mProgress = progress;
		this.wasCorrect = wasCorrect;
		// A correct answer gets an offset of 300 and a wrong one 0; getOffset widens it to long.
		this.mOffset = this.wasCorrect ? 300 : 0;
	}

	public int currentProgress() {
		return mProgress;
	}

	public long getOffset() {
		return mOffset;
	}

	public boolean wasAnswerCorrect() {
		return wasCorrect;
	}
}
