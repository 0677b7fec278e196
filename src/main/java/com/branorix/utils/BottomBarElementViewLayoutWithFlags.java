/*
 * Bottom bar element that shows a title and a language flags view. The hook finds both children
 * after inflation. The public setup then sets the title text and either makes the element
 * clickable and enabled with white text, or neither, with dark grey text. refresh asks the flags
 * view to show its default flags.
 */
package com.branorix.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.branorix.R;
import com.branorix.language.LanguageFlagsView;

public class BottomBarElementViewLayoutWithFlags extends BottomBarElementViewLayout {

    TextView title;
    LanguageFlagsView languageFlagsView;

    public BottomBarElementViewLayoutWithFlags(Context context) {
        super(context);
    }

    public BottomBarElementViewLayoutWithFlags(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setup() {
        title = findViewById(R.id.bottom_bar_elem_text);
        languageFlagsView = findViewById(R.id.bottom_bar_elem_flags);
    }

    public void setup(@StringRes int titleRes, boolean isClickable) {
        title.setText(titleRes);
        setupTitleColor(isClickable);
    }

    public void refresh() {
        languageFlagsView.displayDefaultFlags();
    }

    private void setupTitleColor(boolean isClickable) {
        // Unlike the image variant, disabling here also calls setEnabled(false) and keeps the
        // ripple background.
        setClickable(isClickable);
        setEnabled(isClickable);
        if (isClickable) {
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_grey));
        }
    }

    protected int getRootLayoutId() {
        return R.layout.bottom_bar_elem_with_flags;
    }
}
