/*
 * Shows text that scales uniformly to fit the view, set up when the view is built. The two shorter
 * constructors chain into the three-argument one, so the auto-size call runs once for each
 * instance, however it is created.
 */
package com.branorix.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

/**
 * Text view whose text shrinks to fit its width instead of being cut off.
 */
public class FlexibleTextView extends AppCompatTextView {

    public FlexibleTextView(Context context) {
        this(context, null);
    }

    public FlexibleTextView(Context context, AttributeSet attrs) {
        // The platform text view style is the default, so attributes not set in XML fall back to
        // the usual text view look.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FlexibleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Uniform auto-sizing uses the library's default size range and step.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}
