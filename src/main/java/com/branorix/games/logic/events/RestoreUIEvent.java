/*
 * Immutable event holding the maximum score, score and current game used to rebuild the UI.
 */
package com.branorix.games.logic.events;

import android.view.View;

import com.branorix.games.utils.Games;

public class RestoreUIEvent {

	private final int maxScore;
	private final int score;
	private final Games currentGame;

	public RestoreUIEvent(int maxScore, int score, Games currentGame) {
		this.maxScore = maxScore;
		this.score = score;
		this.currentGame = currentGame;
	}

	public int getMaxScore() {
		return maxScore;
	}

	public int getScore() {
		return score;
	}

	public String getGameName() {
		return currentGame.getGameName();
	}

	/**
	 * The matchmaker game hides the word to translate (GONE) and every other game shows it; a null
	 * game throws NullPointerException here.
	 */
	public int getWordToTranslateVisibility() {
		return currentGame.equals(Games.MATCHMAKER_GAME) ? View.GONE : View.VISIBLE;
	}
}
