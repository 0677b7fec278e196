/*
 * Draws a row of circles that tracks progress through a set of words. setMaxProgress builds the
 * row in grey and marks the first circle blue as the current one. Each later call with answer
 * results paints the next circles green for correct or orange for wrong, then moves the blue
 * marker on. currentPosition is the cursor shared by both methods, so setMaxProgress must run
 * before any results are reported.
 */
package com.branorix.games;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.branorix.R;

public class GameProgressIndicator extends LinearLayout {

    /**
     * numberOfBubbles is the number of circles in the row; currentPosition is the index of the
     * next circle to be coloured.
     */
    private int numberOfBubbles;
    private int currentPosition;

    public GameProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameProgressIndicator(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
    }

    private ImageView getCircle() {
        ImageView circle = new ImageView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        circle.setLayoutParams(params);
        circle.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.grey_circle));
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.progress_circle_padding);
        circle.setPadding(padding, padding, padding, padding);
        return circle;
    }

    public void setMaxProgress(int bubbleCount) {
        // Clearing the old children first lets the indicator be reused for a new round without
        // keeping circles from the last one.
        removeAllViews();
        numberOfBubbles = bubbleCount;
        for (int i = 0; i < bubbleCount; i++) {
            addView(getCircle());
        }
        setColorForPosition(0, BubbleColor.BLUE);
        currentPosition = 0;
    }

    private void setColorForPosition(int position, BubbleColor bubbleColor) {
        ((ImageView) getChildAt(position))
                .setImageDrawable(ContextCompat.getDrawable(getContext(), bubbleColor.getResId()));
    }

    /**
     * Example: with 5 bubbles and currentPosition 1, passing {true, false} paints index 1 green
     * and index 2 orange, leaves currentPosition at 3, and marks index 3 blue.
     */
    public void setColorForPosition(boolean[] isWordCorrectArray) {
        for (boolean isWordCorrect : isWordCorrectArray) {
            setColorForPosition(currentPosition, isWordCorrect ? BubbleColor.GREEN : BubbleColor.ORANGE);
            currentPosition++;
        }
        // The guard keeps the blue marker from being placed past the last circle once every word
        // has been answered.
        if (currentPosition < numberOfBubbles) {
            setColorForPosition(currentPosition, BubbleColor.BLUE);
        }
    }
}
