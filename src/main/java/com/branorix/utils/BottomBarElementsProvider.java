/*
 * Builds the bottom bar elements for each screen. getBottomBarElements maps a DestinationView to a
 * per-screen method, which returns a new array of freshly built element views. Each view has its
 * title, its image or flags, and its clickable state already set. Array order is the order in
 * which BottomBarView adds the elements, and that position is the index its click listener
 * receives, so callers depend on it.
 */
package com.branorix.utils;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.branorix.R;
import com.branorix.exception.NoSuchViewDefinedException;

public final class BottomBarElementsProvider {
    private BottomBarElementsProvider() {
    }

    /**
     * Each value selects one element set. A new value needs its own case in getBottomBarElements.
     */
    public enum DestinationView {
        LESSONS_ACTIVITY,
        PREMIUM_CONTENT_ACTIVITY,
        ADD_VOCABULARY_BASE_ACTIVITY,
        EDIT_VOCABULARY_BASE_ACTIVITY,
        VOCABULARY_ACTIVITY_NORMAL,
        VOCABULARY_ACTIVITY_SELECT_FOR_TRAINING
    }

    @NonNull
    private static BottomBarElementViewLayoutWithImage getBottomBarElementWithImage(Context context, @StringRes int title, @DrawableRes int image, boolean isButtonClickable) {
        BottomBarElementViewLayoutWithImage bottomBarElem = new BottomBarElementViewLayoutWithImage(context);
        bottomBarElem.setup(title, image, isButtonClickable);
        return bottomBarElem;
    }

    @NonNull
    private static BottomBarElementViewLayoutWithFlags getBottomBarElementWithFlags(Context context, @StringRes int title, boolean isButtonActive) {
        BottomBarElementViewLayoutWithFlags bottomBarElem = new BottomBarElementViewLayoutWithFlags(context);
        bottomBarElem.setup(title, isButtonActive);
        return bottomBarElem;
    }

    /**
     * A null destinationView throws a NullPointerException from the switch. The default branch
     * throws NoSuchViewDefinedException for a value that has no case.
     */
    public static BottomBarElementViewLayout[] getBottomBarElements(DestinationView destinationView, Context context) {
        switch (destinationView) {
            case LESSONS_ACTIVITY:
                return getBottomBarElementsForLessonsActivity(context);
            case PREMIUM_CONTENT_ACTIVITY:
                return getBottomBarElementsForPremiumContentActivity(context);
            case ADD_VOCABULARY_BASE_ACTIVITY:
                return getBottomBarElementsForAddBaseVocabularyActivity(context);
            case EDIT_VOCABULARY_BASE_ACTIVITY:
                return getBottomBarElementsForEditBaseVocabularyActivity(context);
            case VOCABULARY_ACTIVITY_NORMAL:
                return getBottomBarElementsForVocabularyActivityInNormalMode(context);
            case VOCABULARY_ACTIVITY_SELECT_FOR_TRAINING:
                return getBottomBarElementsForVocabularyActivityInSelectForTrainingMode(context);
            default:
                throw new NoSuchViewDefinedException();
        }
    }

    @NonNull
    private static BottomBarElementViewLayout[] getBottomBarElementsForVocabularyActivityInSelectForTrainingMode(Context context) {
        // One element, at index 0.
        return new BottomBarElementViewLayout[]{
                getBottomBarElementWithImage(context, R.string.beginTraining, R.drawable.ic_train_enabled, true)
        };
    }

    @NonNull
    private static BottomBarElementViewLayout[] getBottomBarElementsForVocabularyActivityInNormalMode(Context context) {
        // Index 0 is select and index 1 is new.
        return new BottomBarElementViewLayout[]{
                getBottomBarElementWithImage(context, R.string.select, R.drawable.footer_select, true),
                getBottomBarElementWithImage(context, R.string.footer_new, R.drawable.footer_new, true)
        };
    }

    @NonNull
    private static BottomBarElementViewLayout[] getBottomBarElementsForAddBaseVocabularyActivity(Context context) {
        // Indices: 0 cancel, 1 save, 2 save and new.
        return new BottomBarElementViewLayout[]{
                getBottomBarElementWithImage(context, R.string.cancel, R.drawable.cancel_icon, true),
                getBottomBarElementWithImage(context, R.string.save, R.drawable.ic_check, true),
                getBottomBarElementWithImage(context, R.string.save_and_new, R.drawable.ic_save_and_new, true)
        };
    }

    @NonNull
    private static BottomBarElementViewLayout[] getBottomBarElementsForEditBaseVocabularyActivity(Context context) {
        // Same first two elements as the add screen but without save and new, so indices 0 and 1
        // mean the same on both screens.
        return new BottomBarElementViewLayout[]{
                getBottomBarElementWithImage(context, R.string.cancel, R.drawable.cancel_icon, true),
                getBottomBarElementWithImage(context, R.string.save, R.drawable.ic_check, true)
        };
    }

    @NonNull
    private static BottomBarElementViewLayout[] getBottomBarElementsForPremiumContentActivity(Context context) {
        // Index 0 is the language flags element and index 1 is refresh.
        return new BottomBarElementViewLayout[]{
                getBottomBarElementWithFlags(context, R.string.footer_languages, true),
                getBottomBarElementWithImage(context, R.string.refresh, R.drawable.refresh_icon, true)
        };
    }

    @NonNull
    private static BottomBarElementViewLayout[] getBottomBarElementsForLessonsActivity(Context context) {
        // Index 0 is the language flags element and index 1 is new.
        return new BottomBarElementViewLayout[]{
                getBottomBarElementWithFlags(context, R.string.footer_languages, true),
                getBottomBarElementWithImage(context, R.string.footer_new, R.drawable.footer_new, true)
        };
    }
}
