/*
 * Horizontal container for bottom bar elements that reports clicks by child position.
 */
package com.branorix.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BottomBarView extends LinearLayout {

    public BottomBarView(Context context) {
        super(context);
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(BottomBarElementViewLayout... elements) {
        // Appends without clearing, so a second call adds more elements after the first set.
        for (BottomBarElementViewLayout elem : elements) {
            addView(elem);
        }
    }

    public void setOnElementClickListener(OnElementClickListener listener) {
        // Only children present at this moment get a listener, so call this after setup. It
        // replaces each child's earlier click listener.
        for (int i = 0; i < this.getChildCount(); ++i) {
            final int elementIndex = i;
            this.getChildAt(i).setOnClickListener(view -> listener.onElementClick(elementIndex));
        }
    }

    public interface OnElementClickListener {
        void onElementClick(int index);
    }
}
