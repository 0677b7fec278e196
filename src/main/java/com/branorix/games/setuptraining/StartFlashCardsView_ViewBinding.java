/*
 * Finds the start and reset buttons inside a StartFlashCardsView and stores them in the view's
 * fields, and unbind clears them again.
 */
package com.branorix.games.setuptraining;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branorix.R;

public class StartFlashCardsView_ViewBinding implements Unbinder {
    private StartFlashCardsView target;

    @UiThread
    public StartFlashCardsView_ViewBinding(StartFlashCardsView target) {
        // The view is passed as its own source, so both lookups search only the view's own child
        // hierarchy.
        this(target, target);
    }

    @UiThread
    public StartFlashCardsView_ViewBinding(StartFlashCardsView target, View source) {
        this.target = target;

        // A required lookup fails right here if the id is missing or the view has another type,
        // and the quoted string names the field in that error.
        target.startTrainingButton = Utils.findRequiredViewAsType(source, R.id.startTrainingButton, "field 'startTrainingButton'", Button.class);
        target.resetProgressButton = Utils.findRequiredViewAsType(source, R.id.resetFlashCardsButton, "field 'resetProgressButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StartFlashCardsView target = this.target;
        // The first unbind nulls target, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.startTrainingButton = null;
        target.resetProgressButton = null;
    }
}
