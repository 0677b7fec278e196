/*
 * Base for bottom bar elements. Each constructor inflates the subclass layout into this view, sets
 * vertical orientation and zero width with weight 1 so elements share the bar equally, and sets a
 * ripple background. It then calls setup, which runs before the subclass's field initializers.
 */
package com.branorix.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;

import com.branorix.R;

public abstract class BottomBarElementViewLayout extends LinearLayout {

    public BottomBarElementViewLayout(Context context) {
        super(context);
        init();
    }

    public BottomBarElementViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        inflate(getContext(), getRootLayoutId(), this);

        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        GlobalUtils.setBackground(this, R.drawable.ripple);
        setup();
    }

    protected abstract void setup();

    @LayoutRes
    protected abstract int getRootLayoutId();
}
