/*
 * Square marker image for an answer result. The size-taking constructor fixes width and height to
 * the given pixels and starts with the good-answer check. goodAnswer and wrongAnswer swap the
 * drawable and show the view, and reset hides it.
 */
package com.branorix.games.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branorix.R;

public class GameResultImageView extends ImageView {

    public GameResultImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameResultImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GameResultImageView(Context context, int resultImageSize) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(
                resultImageSize,
                resultImageSize));

        // Adjusting the bounds and capping height and width keep any drawable inside the square.
        setAdjustViewBounds(true);
        setMaxHeight(resultImageSize);
        setMaxWidth(resultImageSize);
        this.setImageResource(R.drawable.check_good);
    }

    public void goodAnswer(){
        this.setImageResource(R.drawable.check_good);
        this.setVisibility(VISIBLE);
    }

    public void wrongAnswer(){
        this.setImageResource(R.drawable.check_bad);
        this.setVisibility(VISIBLE);
    }

    public void reset(){
        // Uses INVISIBLE rather than GONE, so the square keeps its space and the surrounding
        // layout does not shift.
        this.setVisibility(INVISIBLE);
    }
}
