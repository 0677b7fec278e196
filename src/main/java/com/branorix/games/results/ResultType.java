/*
 * Three result states, each carrying the drawable resource that ResultsElementImageView shows for
 * a word's outcome in one game.
 */
package com.branorix.games.results;

import androidx.annotation.DrawableRes;

import com.branorix.R;

public enum ResultType {
    CORRECT(R.drawable.results_correct),
    WRONG(R.drawable.results_wrong),
    UNAVAILABLE(R.drawable.results_unavailable);

    @DrawableRes
    private final int resultIconRes;

    ResultType(@DrawableRes int resultIconRes) {
        this.resultIconRes = resultIconRes;
    }

    public int getResultIconRes() {
        return resultIconRes;
    }
}
