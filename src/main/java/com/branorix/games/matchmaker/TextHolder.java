/*
 * Draws one word as a fixed-size, centred, ellipsized text box inside a FrameLayout whose padding
 * serves as the box's position, so setPosition, getXPadding, getYPadding and touchInside all use
 * the same top-left corner. The word first passes through the ArticlesFilter for its language. The
 * attached and dragged flags are set and read by the game view, which records a target corner
 * before each animation; onAnimationEnd writes that corner into the padding.
 */
package com.branorix.games.matchmaker;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.branorix.R;

/**
 * Text box for displaying word/translation
 */

public class TextHolder extends FrameLayout {

    /**
     * 38% of the display width, the same for every box built from the same params; the game view
     * uses it to right-align the right column.
     */
    final int boxWidth;
    /**
     * While true, the box cannot be dragged or swapped.
     */
    private boolean isAttached;
    private int endAnimationPositionX;
    private int endAnimationPositionY;
    private boolean isBeingDragged;
    /**
     * Box height from the params, used for hit testing.
     */
    private int height;

    // pair the displayed word comes from, used to check the answer
    private ExerciseWordPair wordPair;

    public TextHolder(Context context, String text, final ExerciseWordPair wordPair, String
            languageCode, TextHolderParams textHolderParams) {
        super(context);
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        this.wordPair = wordPair;
        TextView textView = new TextView(context);

        ArticlesFilter articlesFilter = ArticlesFilter.newInstance(languageCode);
        text = articlesFilter.filter(text);
        // replace regular space with a non-breaking space to prevent text wrapping
        text = text.replace(" ", "\u00A0");
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(textHolderParams.getMaxLines());
        textView.setTextColor(getResources().getColor(R.color.blue));
        textView.setGravity(Gravity.CENTER);
        // text size in pixels
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textHolderParams.getTextSize());
        textView.setText(text);
        textView.setBackgroundResource(R.drawable.matchmaker_box);
        // E.g. a 1000 px display width gives 380 px.
        boxWidth = (int) (0.38 * textHolderParams.getDisplayWidth());
        textView.setLayoutParams(new FrameLayout.LayoutParams(
                boxWidth,
                textHolderParams.getBoxHeight()
        ));
        this.addView(textView);
        this.height = textHolderParams.getBoxHeight();
    }

    void setPosition(int xPosition, int yPosition) {
        this.setPadding(xPosition, yPosition, 0, 0);
    }

    boolean isAttached() {
        return isAttached;
    }

    void setAttached(boolean attached) {
        isAttached = attached;
    }

    boolean isBeingDragged() {
        return isBeingDragged;
    }

    void setBeingDragged(boolean beingDragged) {
        isBeingDragged = beingDragged;
    }

    /**
     * Bounds are exclusive, so a touch exactly on an edge misses: with left 20 and width 380, x
     * must lie strictly between 20 and 400.
     */
    boolean touchInside(int xPosition, int yPosition) {
        return xPosition > this.getPaddingLeft() && xPosition < this.getPaddingLeft() + boxWidth
                && yPosition > this.getPaddingTop() && yPosition < this.getPaddingTop() + height;
    }

    float getYPadding() {
        return this.getPaddingTop();
    }

    float getXPadding() {
        return this.getPaddingLeft();
    }

    ExerciseWordPair wordPair() {
        return wordPair;
    }

    void setEndAnimationPosition(int finalX, int finalY) {
        endAnimationPositionX = finalX;
        endAnimationPositionY = finalY;
    }

    /**
     * A TranslateAnimation only shifts the drawing, so the recorded end point is copied into the
     * padding here; without it the box would jump back to its old padding.
     */
    @Override
    protected void onAnimationEnd() {
        // set the new end animation position, but only after animation ends and this view
        // is actually drawn to sync the position with animation
        this.setPosition(endAnimationPositionX, endAnimationPositionY);
        super.onAnimationEnd();
    }
}
