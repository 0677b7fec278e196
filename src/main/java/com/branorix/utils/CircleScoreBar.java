/*
 * Image view that shows one of six progress drawables, chosen by a Score value, in steps of twenty
 * percent from zero to full.
 */
package com.branorix.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.branorix.R;

public class CircleScoreBar extends AppCompatImageView {

    public CircleScoreBar(Context context) {
        super(context);
    }

    public CircleScoreBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the image with the drawable tied to the given level; a null score throws.
     */
    public void setScore(Score score) {
        this.setImageResource(score.getResourceId());
    }

    public enum Score {
        ZERO_PERCENT(R.drawable.progress_zero_percent),
        TWENTY_PERCENT(R.drawable.progress_twenty_percent),
        FOURTY_PERCENT(R.drawable.progress_fourty_percent),
        SIXTY_PERCENT(R.drawable.progress_sixty_percent),
        EIGHTY_PERCENT(R.drawable.progress_eighty_percent),
        FULL(R.drawable.progress_full);

        /**
         * Drawable resource id shown for this level.
         */
        int resource;

        Score(int resource) {
            this.resource = resource;
        }

        public int getResourceId() {
            return resource;
        }
    }
}
