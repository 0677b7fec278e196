/*
 * Maps each progress-bubble colour to the drawable resource that GameProgressIndicator paints for
 * it.
 */
package com.branorix.games;

import com.branorix.R;

public enum BubbleColor {
    BLUE(R.drawable.blue_circle),
    ORANGE(R.drawable.orange_circle),
    GREEN(R.drawable.green_circle);


    private int resId;

    BubbleColor(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
