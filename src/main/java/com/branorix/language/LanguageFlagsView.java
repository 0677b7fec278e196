/*
 * Custom view that inflates a two-flag layout and shows the flags of a language pair, either the
 * provider's current pair or two given ISO codes. Each constructor calls init, which inflates the
 * layout, injects the LanguageProvider from the hosting activity's component, binds the two image
 * views, and then shows the default flags. Mode chooses the side padding that offsets the two
 * flags.
 */
package com.branorix.language;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.DimenRes;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branorix.R;
import com.branorix.base.BaseFragmentActivity;

import javax.inject.Inject;

/**
 * Custom view that encapsulates the mechanism to display the button of selected language
 */
public class LanguageFlagsView extends FrameLayout {

    @BindView(R.id.firstFlag)
    AppCompatImageView firstFlagImageView;

    @BindView(R.id.secondFlag)
    AppCompatImageView secondFlagImageView;

    @Inject
    LanguageProvider languageProvider;

    public LanguageFlagsView(Context context) {
        super(context);
        init();
        // Only the code-only constructor sets square layout params of the default icon size; the
        // XML constructors keep the layout params from their attributes.
        int size = getResources().getDimensionPixelSize(R.dimen.icons_default_size);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        setLayoutParams(lp);
    }

    public LanguageFlagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LanguageFlagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters: the provider must be injected and the views bound before displayDefaultFlags,
     * which reads the provider and writes to both image views. The context must be a
     * BaseFragmentActivity, or the cast throws ClassCastException.
     */
    private void init() {
        inflate(getContext(), R.layout.language_button, this);
        BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) getContext();
        baseFragmentActivity.getApplicationComponent().inject(this);
        ButterKnife.bind(this);
        displayDefaultFlags();
    }

    public void disableButton() {
        setClickable(false);
    }

    /**
     * Displays flags for specific languages
     *
     * @param firstLanguageIso  first language ISO code
     * @param secondLanguageIso second language ISO code
     */
    public void displayFlags(String firstLanguageIso, String secondLanguageIso, Mode mode) {
        // Both codes must be in the provider's language list; an unknown code gives null here and
        // a NullPointerException.
        int firstFlag = languageProvider.getLanguageObjectFromISOCode(firstLanguageIso).getFlagResID();
        int secondFlag = languageProvider.getLanguageObjectFromISOCode(secondLanguageIso).getFlagIconIdReverted();
        firstFlagImageView.setImageResource(firstFlag);
        secondFlagImageView.setImageResource(secondFlag);

        // The first flag gets top and right padding and the second gets left and bottom padding,
        // which offsets the two flags diagonally from each other.
        firstFlagImageView.setPadding(0, getVerticalPadding(), mode.getSidePadding(getContext()), 0);
        secondFlagImageView.setPadding(mode.getSidePadding(getContext()), 0, 0, getVerticalPadding());
    }

    private int getVerticalPadding() {
        return getContext().getResources().getDimensionPixelSize(R.dimen.language_buttons_top_bottom_padding);
    }

    /**
     * Displays default language flags
     */
    public void displayDefaultFlags() {
        int firstFlagDefault = languageProvider.getFirstFlagDrawable();
        int secondFlagDefault = languageProvider.getSecondFlagDrawable();
        firstFlagImageView.setImageResource(firstFlagDefault);
        secondFlagImageView.setImageResource(secondFlagDefault);
    }

    public void displayDefaultFlags(Mode mode) {
        displayDefaultFlags();
        firstFlagImageView.setPadding(0, getVerticalPadding(), mode.getSidePadding(getContext()), 0);
        secondFlagImageView.setPadding(mode.getSidePadding(getContext()), 0, 0, getVerticalPadding());
    }

    public enum Mode {
        BOTTOM_BAR(R.dimen.language_buttons_bottombar_side_padding),
        RECYCLER_VIEW(R.dimen.language_buttons_recycler_view_side_padding);

        @DimenRes
        private int sidePaddingDimen;

        Mode(@DimenRes int sidePaddingDimen) {
            this.sidePaddingDimen = sidePaddingDimen;
        }

        public int getSidePadding(Context context) {
            return context.getResources().getDimensionPixelSize(sidePaddingDimen);
        }
    }
}
