/*
 * Bundles the look of a bottom-bar action button per state: a title string, an icon drawable, a
 * text colour and whether the button is active. The constants come in pairs for next, show answer
 * and submit answer. The active variant uses white text and a white or enabled icon. The inactive
 * one uses dark grey with a grey or disabled icon. Callers read all four values through the
 * getters.
 */
package com.branorix.games.bottombar;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.branorix.R;

public enum BottomBarActionButtonState {
    NEXT_ACTIVE(R.string.next, R.drawable.arrow_white_big_right, R.color.white, true),
    NEXT_INACTIVE(R.string.next, R.drawable.arrow_grey_big_right, R.color.dark_grey, false),
    SHOW_ANSWER_ACTIVE(R.string.showAnswer, R.drawable.arrow_white_big_right, R.color.white, true),
    SHOW_ANSWER_INACTIVE(R.string.showAnswer, R.drawable.arrow_grey_big_right, R.color.dark_grey, false),
    SUBMIT_ANSWER_ACTIVE(R.string.submitAnswer, R.drawable.accept_enabled_icon, R.color.white, true),
    SUBMIT_ANSWER_INACTIVE(R.string.submitAnswer, R.drawable.accept_disabled_icon, R.color.dark_grey, false),
    /**
     * The only constant without an inactive twin; it is always active with white text.
     */
    CANCEL_BUTTON(R.string.cancel, R.drawable.cancel_icon, R.color.white, true);

    @StringRes
    private int title;

    @DrawableRes
    private int icon;

    @ColorRes
    private int color;

    private boolean active;

    BottomBarActionButtonState(int title, int icon, int color, boolean active) {
        this.title = title;
        this.icon = icon;
        this.color = color;
        this.active = active;
    }

    public int getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getColor() {
        return color;
    }

    public boolean isActive() {
        return active;
    }
}
