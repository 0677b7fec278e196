/*
 * Lists the five games, each paired with an enabled and a disabled icon drawable, and picks one of
 * the two from a lesson's active state.
 */
package com.branorix;

import androidx.annotation.DrawableRes;

public enum Game {
    SCRATCH(R.drawable.scratch_icon_enabled, R.drawable.scratch_icon_disabled),
    HIGHLIGHTER(R.drawable.highlighter_icon_enabled, R.drawable.highlighter_icon_disabled),
    MATCHMAKER(R.drawable.matchmaker_icon_enabled, R.drawable.matchmaker_icon_disabled),
    ALPHABETSOUP(R.drawable.alphabetsoup_icon_enabled, R.drawable.alphabetsoup_disabled),
    LEXITEST(R.drawable.lexitest_icon_enabled, R.drawable.lexitest_icon_disabled);

    /**
     * Set once in the constructor from the enum constant's first argument.
     */
    @DrawableRes
    private int activeIconId;

    @DrawableRes
    private int inactiveIconId;

    Game(@DrawableRes int activeIconId, @DrawableRes int inactiveIconId) {
        this.activeIconId = activeIconId;
        this.inactiveIconId = inactiveIconId;
    }

    public int getActiveIconId() {
        return activeIconId;
    }

    public int getInactiveIconId() {
        return inactiveIconId;
    }

    /**
     * Returns the active icon when activeState is true, else the inactive one; e.g. SCRATCH with
     * false gives scratch_icon_disabled.
     */
    @DrawableRes
    public int getResourceForLessonState(boolean activeState) {
        return activeState ? getActiveIconId() : getInactiveIconId();
    }

}
