/*
 * An AppCompatImageView subclass that adds no behaviour; its three constructors pass context, XML
 * attributes and default style to the superclass, so it can be built in code or inflated from a
 * layout.
 */
package com.branorix.games.bottombar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BottomBarActionButtonViewLayout extends AppCompatImageView {

    public BottomBarActionButtonViewLayout(Context context) {
        super(context);
    }

    public BottomBarActionButtonViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomBarActionButtonViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
