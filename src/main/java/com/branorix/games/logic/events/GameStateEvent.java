/*
 * Mutable snapshot of a game session: the current game, score, maximum score and exercise word
 * pairs, each filled by its own setter and read back by its getter. Fields left unset keep Java
 * defaults, so references read as null and scores as zero.
 */
package com.branorix.games.logic.events;

import com.branorix.games.matchmaker.ExerciseWordPair;
import com.branorix.games.utils.Games;

public class GameStateEvent {

	private Games mCurrentGame;
	private int score;
	private int maxScore;
	private ExerciseWordPair[] exercisesPairs;

	public void setGame(Games currentGame) {
		this.mCurrentGame = currentGame;
	}

	public void setScore(int score) {
		this.score = score;
	}
	
	public void setExercisesPairs(ExerciseWordPair[] exercisesPairs) {
		this.exercisesPairs = exercisesPairs;
	}

	public Games getmCurrentGame() {
		return mCurrentGame;
	}

	public int getScore() {
		return score;
	}

	public ExerciseWordPair[] getExercisesPairs() {
		return exercisesPairs;
	}

	public void setMaxScore(int maxScore) {
		this.maxScore = maxScore;
	}

	public int getMaxScore() {
		return maxScore;
	}
}
