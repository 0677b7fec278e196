/*
 * Toolbar view that inflates its own layout into itself and binds three child views. It offers
 * setters for the title and for the left icon's click listener and visibility, and getters for
 * both icons. Both constructors run the same setup, so the child views are ready as soon as
 * construction ends.
 */
package com.branorix.utils.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branorix.R;

public class ToolbarViewLayout extends RelativeLayout {

    /**
     * ButterKnife.bind fills these three fields in init. They are null before binding and after
     * unbinding.
     */
    @BindView(R.id.left_icon) AppCompatImageView leftIcon;
    @BindView(R.id.right_icon) AppCompatImageView rightIcon;
    @BindView(R.id.left_side_text) TextView leftSideText;

    public ToolbarViewLayout(Context context) {
        super(context);
        init();
    }

    public ToolbarViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflation must come before bind, because the binding looks up the ids among the children
     * just added to this view.
     */
    private void init() {
        inflate(getContext(), R.layout.toolbar_layout, this);

        ButterKnife.bind(this);
    }

    public void setOnLeftIconClickListener(OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        leftSideText.setText(title);
    }

    /**
     * Takes a string resource id, which TextView resolves itself; the String overload sets literal
     * text.
     */
    public void setTitle(@StringRes int title) {
        leftSideText.setText(title);
    }

    public AppCompatImageView getLeftIcon() {
        return leftIcon;
    }

    public AppCompatImageView getRightIcon() {
        return rightIcon;
    }

    public void hideLeftIcon() {
        leftIcon.setVisibility(GONE);
    }

}
