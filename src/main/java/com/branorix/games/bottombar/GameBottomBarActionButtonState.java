/*
 * Describes the label and icons of the bar's next or cancel button for each button mode. Each
 * constant has a title string and an active and an inactive icon. The holder shows one icon or the
 * other from the model's active flag.
 */
package com.branorix.games.bottombar;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.branorix.R;

public enum GameBottomBarActionButtonState {
    NEXT(R.string.next, R.drawable.right_white_arrow, R.drawable.right_grey_arrow_big),
    SHOW_ANSWER(R.string.showAnswer, R.drawable.bulb_icon_white, R.drawable.bulb_icon_grey),
    SUBMIT_ANSWER(R.string.submitAnswer, R.drawable.accept_enabled_icon, R.drawable.accept_disabled_icon),
    /**
     * The two-argument constructor is used here, so this and CANCEL show the same icon whether
     * active or not.
     */
    CONTINUE_TRAINING(R.string.continue_training, R.drawable.accept_enabled_icon),
    CANCEL(R.string.cancel, R.drawable.cancel_icon);

    @StringRes
    private int title;

    @DrawableRes
    private int activeIcon;
    @DrawableRes
    private int inactiveIcon;

    /**
     * Chains to the two-argument constructor, then overwrites the inactive icon it copied from the
     * active one.
     */
    GameBottomBarActionButtonState(int title, @DrawableRes int activeIcon, @DrawableRes int inactiveIcon) {
        this(title, activeIcon);
        this.inactiveIcon = inactiveIcon;
    }

    /**
     * Uses the active icon for both states, so getInactiveIcon never returns an unset value.
     */
    GameBottomBarActionButtonState(int title, @DrawableRes int activeIcon) {
        this.title = title;
        this.activeIcon = activeIcon;
        this.inactiveIcon = activeIcon;
    }

    public int getTitle() {
        return title;
    }

    public int getActiveIcon() {
        return activeIcon;
    }

    public int getInactiveIcon() {
        return inactiveIcon;
    }
}
