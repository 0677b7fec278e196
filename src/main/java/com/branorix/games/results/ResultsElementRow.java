/*
 * One trained word pair plus the per-game availability flags, turned into one ResultType per game
 * for the row's icons.
 */
package com.branorix.games.results;

import androidx.annotation.NonNull;

import com.branorix.Game;
import com.branorix.database.model.WordPair;

public class ResultsElementRow implements ResultsElement {

    private WordPair wordPair;
    private boolean[] gamesWereAvailable;

    public ResultsElementRow(WordPair wordPair, boolean[] gamesWereAvailable) {
        this.wordPair = wordPair;
        this.gamesWereAvailable = gamesWereAvailable;
    }

    public WordPair getWordPair() {
        return wordPair;
    }

    public boolean[] getGamesWereAvailable() {
        return gamesWereAvailable;
    }

    public void setWordPair(WordPair wordPair) {
        this.wordPair = wordPair;
    }

    public void setGamesWereAvailable(boolean[] gamesWereAvailable) {
        this.gamesWereAvailable = gamesWereAvailable;
    }

    /**
     * The game's ordinal indexes the flag array, so the array must cover every ordinal passed in;
     * a game that was not played shows UNAVAILABLE without consulting the word pair.
     */
    public ResultType getResultType(Game game) {
        int index = game.ordinal();
        if (gamesWereAvailable[index]) {
            return getResultForAvailableGame(index);
        } else {
            return ResultType.UNAVAILABLE;
        }
    }

    @NonNull
    private ResultType getResultForAvailableGame(int index) {
        // Only reached for available games; the same ordinal is passed on to the word pair's
        // check.
        if (wordPair.isCorrect(index)) {
            return ResultType.CORRECT;
        } else {
            return ResultType.WRONG;
        }
    }

    @Override
    public int getType() {
        return Type.ROW;
    }
}
