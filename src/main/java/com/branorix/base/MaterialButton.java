/*
 * Horizontal, clickable LinearLayout that builds its own children: a styled label that takes the
 * free width, then a right-arrow icon. init runs parseAttributes first, because label and icon
 * creation read the parsed fields, and applies layout settings last. XML sets the text, pixel text
 * size, max lines, icon visibility and whether the label is a FlexibleTextView.
 */
package com.branorix.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.branorix.R;

public class MaterialButton extends LinearLayout {
    /**
     * Set as max lines for a non-flexible label before any labelMaxLines override.
     */
    private final int NO_LINES_LIMIT = -1;
    private TextView label;
    private AppCompatImageView ico;
    private CharSequence labelText;
    private int labelMaxLines;
    private int labelTextSize;
    private boolean labelFlexible;
    private boolean icoIsVisible;

    public MaterialButton(final Context context) {
        super(context);
        // Without attributes the fields keep Java defaults, so the label is a plain
        // AppCompatTextView, the icon is hidden and no size or line override applies.
        init(null);
    }

    public MaterialButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MaterialButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);

    }

    private void init(final AttributeSet attrs) {
        parseAttributes(attrs);
        initButtonLabel();
        initButtonArrow();
        adjustLayout();
    }

    private void initButtonLabel() {
        if (labelFlexible) {
            label = new FlexibleTextView(new ContextThemeWrapper(getContext(), R.style.materialButtonLabel), null, 0);
        } else {
            label = new AppCompatTextView(new ContextThemeWrapper(getContext(), R.style.materialButtonLabel), null, 0);
        }
        
        if (labelText != null )
            label.setText(labelText);

        // From XML, labelMaxLines defaults to 1 and so always overrides this line; for example, 3
        // gives three lines. Only buttons built in code, where it is 0, keep this value.
        label.setMaxLines(isFlexible() ? 1 : NO_LINES_LIMIT);
        if (labelMaxLines > 0) label.setMaxLines(labelMaxLines);

        // getDimensionPixelSize already gave pixels, so COMPLEX_UNIT_PX applies the size without
        // rescaling; 0 keeps the style's size.
        if (labelTextSize > 0) label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);



        LayoutParams labelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        labelParams.setMargins(0, 0, getDimen(R.dimen.material_button_padding_horizontal), 0);
        // Weight 1 against the icon's weight 0 gives the label all the space the icon leaves; the
        // right margin keeps the two apart.
        labelParams.weight = 1;
        addView(label, labelParams);
    }

    private void initButtonArrow() {
        ico = new AppCompatImageView(getContext());
        ico.setImageResource(R.drawable.arrow_white_right);
        ico.setVisibility(icoIsVisible ? VISIBLE : GONE);
        LayoutParams icoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        icoParams.weight = 0;
        addView(ico, icoParams);
    }

    private void adjustLayout() {
        setOrientation(LinearLayout.HORIZONTAL);
        setMinimumHeight(getDimen(R.dimen.material_baseline_grid_4x));
        setGravity(Gravity.CENTER);
        setClickable(true);
        setElevation(getDimen(R.dimen.material_button_raised_elevation_resting));
    }

    private void parseAttributes(final AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MaterialButton);
            labelText = a.getString(R.styleable.MaterialButton_labelText);
            labelTextSize = a.getDimensionPixelSize(R.styleable.MaterialButton_labelTextSize, 0);
            labelMaxLines = a.getInt(R.styleable.MaterialButton_labelMaxLines, 1);
            icoIsVisible = a.getBoolean(R.styleable.MaterialButton_icoVisible, true);
            labelFlexible = a.getBoolean(R.styleable.MaterialButton_labelFlexible, true);
            a.recycle();
        }
    }


    private int getDimen(int dimen) {
        // Truncates to whole pixels, e.g. 3.75 becomes 3.
        return (int) getResources().getDimension(dimen);
    }

    public CharSequence getText() {
        // label is created during construction, so these accessors work on any built button.
        return label.getText();
    }


    public void setText(String text) {
        label.setText(text);
    }

    public boolean isFlexible() {
        return labelFlexible;
    }
}
