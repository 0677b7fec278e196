/*
 * Summary item that computes the share of correct answers over all rows and all available games.
 */
package com.branorix.games.results;

import java.util.List;

public class ResultsElementHeader implements ResultsElement {

    private static final int ONE_HUNDRED = 100;

    private List<ResultsElementRow> rows;
    private boolean[] gamesWereAvailable;

    /**
     * rows must not be empty; the availability flags come from the first row, so all rows are
     * expected to share them.
     */
    public ResultsElementHeader(List<ResultsElementRow> rows) {
        this.rows = rows;
        gamesWereAvailable = rows.get(0).getGamesWereAvailable();
    }

    /**
     * Correct answers divided by available games times rows, then rounded; for example, 9 correct
     * answers over 3 games and 4 rows gives 0.75, returned as 75. With no available game the float
     * division yields NaN, and Math.round returns 0.
     */
    public int getPercentageOfCorrectAnswers() {
        return Math.round(((float) getCorrectAnswers() / (getNumberOfAvailableGames() * rows.size())) * ONE_HUNDRED);
    }

    private int getCorrectAnswers() {
        int correctAnswers = 0;
        for (int i = 0; i < gamesWereAvailable.length; i++) {
            if (gamesWereAvailable[i]) {
                for (ResultsElementRow row : rows) {
                    if (row.getWordPair().isCorrect(i)) {
                        correctAnswers++;
                    }
                }
            }
        }
        return correctAnswers;
    }

    private int getNumberOfAvailableGames() {
        int numberOfAvailableGames = 0;
        for (boolean wasAvailable : gamesWereAvailable) {
            if (wasAvailable) {
                numberOfAvailableGames++;
            }
        }
        return numberOfAvailableGames;
    }

    public boolean[] getGamesWereAvailable() {
        return gamesWereAvailable;
    }

    @Override
    public int getType() {
        return Type.HEADER;
    }
}
