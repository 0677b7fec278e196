/*
 * Image view for a game's icon in the header; setIcon asks the game for the drawable that matches
 * whether the game was available and shows it.
 */
package com.branorix.games.results;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.branorix.Game;

public class ResultsLessonIconImageView extends AppCompatImageView {

    public ResultsLessonIconImageView(Context context) {
        super(context);
    }

    public ResultsLessonIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResultsLessonIconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIcon(Game game, boolean isAvailable) {
        setImageResource(game.getResourceForLessonState(isAvailable));
    }
}
