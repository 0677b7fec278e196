/*
 * Bottom bar element that shows a title above an image. The hook finds the title and image views
 * after inflation. setup then sets the text, the click state and colours, and the image resource.
 */
package com.branorix.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.branorix.R;

public class BottomBarElementViewLayoutWithImage extends BottomBarElementViewLayout {

    TextView elementTitle;
    AppCompatImageView elementImage;

    public BottomBarElementViewLayoutWithImage(Context context) {
        super(context);
    }

    public BottomBarElementViewLayoutWithImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setup() {
        elementTitle = findViewById(R.id.bottom_bar_elem_text);
        elementImage = findViewById(R.id.bottom_bar_elem_image);
    }

    public void setup(@StringRes int titleRes, @DrawableRes int imageRes, boolean isClickable) {
        elementTitle.setText(titleRes);
        setupTitleColor(isClickable);

        elementImage.setImageResource(imageRes);
    }

    private void setupTitleColor(boolean isClickable) {
        setClickable(isClickable);
        // Only clickability changes here, not the enabled state. A non-clickable element gets dark
        // grey text and a transparent background that replaces the base class ripple, so it gives
        // no touch feedback.
        if (isClickable) {
            elementTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            elementTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_grey));
            GlobalUtils.setBackground(this, android.R.color.transparent);
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.bottom_bar_elem_with_image;
    }
}
