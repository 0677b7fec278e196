/*
 * Holds the state of the action button in the game bottom bar: its GameBottomBarActionButtonState,
 * whether it is active, and its click listener. Each of these is read and replaced through plain
 * accessors. getType answers ACTION, so code working with a BaseBottomBarModel can tell this kind
 * apart.
 */
package com.branorix.games.bottombar;

import android.view.View;

/**
 * Mutable on purpose, like LessonBottomBarModel: BottomBarViewLayout changes the state, the
 * listener and the active flag in place and then refreshes the adapter.
 */
public class ActionBottomBarModel implements BaseBottomBarModel {

    private GameBottomBarActionButtonState gameBottomBarActionButtonState;

    private boolean isActive;

    /**
     * The constructor does not set this, so it stays null until setOnClickListener is called, and
     * readers must allow for null.
     */
    private View.OnClickListener onClickListener;

    public ActionBottomBarModel(GameBottomBarActionButtonState gameBottomBarActionButtonState, boolean isActive) {
        this.gameBottomBarActionButtonState = gameBottomBarActionButtonState;
        this.isActive = isActive;
    }

    public GameBottomBarActionButtonState getGameBottomBarActionButtonState() {
        return gameBottomBarActionButtonState;
    }

    public void setGameBottomBarActionButtonState(GameBottomBarActionButtonState gameBottomBarActionButtonState) {
        this.gameBottomBarActionButtonState = gameBottomBarActionButtonState;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public Type getType() {
        // This is a fixed value per class and does not depend on the mutable state above.
        return Type.ACTION;
    }
}
