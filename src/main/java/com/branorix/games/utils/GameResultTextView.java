/*
 * Right-aligned label that states an answer's result. Wrong answers get red text and the localized
 * wrong string; correct ones get the app's green and the localized correct string. The code-built
 * constructor sets its layout, size and padding.
 */
package com.branorix.games.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branorix.R;

public class GameResultTextView extends TextView {

    public GameResultTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameResultTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GameResultTextView(Context context,
                              ViewGroup.LayoutParams layoutParams) {
        super(context);
        setLayoutParams(layoutParams);
        // getDimension already returns pixels, so the PX unit keeps the size from being scaled a
        // second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fontsize_games_result));
        setGravity(Gravity.RIGHT);
        // This fixed English text stays until goodAnswer or wrongAnswer replaces it with a
        // localized string.
        setText("Correct");
        setPadding(0, 0, 10, 0);
    }

    public void wrongAnswer(){
        setTextColor(Color.RED);
        setText(getContext().getString(R.string.wrong));
    }

    public void goodAnswer(){
        setTextColor(getResources().getColor(R.color.green));
        setText(getContext().getString(R.string.correct));
    }

    public void reset(){
        // The colour is left unchanged; the next goodAnswer or wrongAnswer sets it again.
        setText("");
    }

}
