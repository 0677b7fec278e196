/*
 * Holds the state of one lesson cell in the bottom bar: the enabled and disabled images, whether
 * the lesson is active, and whether its pointer may show. BottomBarViewLayout changes these flags
 * in place and refreshes the adapter. BottomBarLessonViewHolder reads them in bind to pick the
 * image and pointer visibility.
 */
package com.branorix.games.bottombar;

import androidx.annotation.DrawableRes;

public class LessonBottomBarModel implements BaseBottomBarModel {

    @DrawableRes
    private int activeImageResId;

    @DrawableRes
    private int inactiveImageResId;

    /**
     * Chooses which of the two images the holder shows.
     */
    private boolean isActive;

    /**
     * Takes effect only while the lesson is active; an inactive lesson's pointer stays hidden.
     */
    private boolean shouldShowPointer;

    public LessonBottomBarModel( @DrawableRes int activeImageResId, @DrawableRes int inactiveImageResId, boolean isActive, boolean shouldShowPointer) {
        this.activeImageResId = activeImageResId;
        this.inactiveImageResId = inactiveImageResId;
        this.isActive = isActive;
        this.shouldShowPointer = shouldShowPointer;
    }

    public int getInactiveImageResId() {
        return inactiveImageResId;
    }

    public void setInactiveImageResId( @DrawableRes int inactiveImageResId) {
        this.inactiveImageResId = inactiveImageResId;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public int getActiveImageResId() {
        return activeImageResId;
    }

    public void setActiveImageResId( @DrawableRes int activeImageResId) {
        this.activeImageResId = activeImageResId;
    }

    public boolean isShouldShowPointer() {
        return shouldShowPointer;
    }

    public void setShouldShowPointer(boolean shouldShowPointer) {
        this.shouldShowPointer = shouldShowPointer;
    }

    /**
     * The adapter maps this to the lesson layout and BottomBarLessonViewHolder.
     */
    @Override
    public Type getType() {
        return Type.LESSON;
    }
}
