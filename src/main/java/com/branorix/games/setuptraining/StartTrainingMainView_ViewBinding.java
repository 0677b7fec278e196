/*
 * Finds the recycler view inside a StartTrainingMainView and stores it in the view's field, and
 * unbind clears it again.
 */
package com.branorix.games.setuptraining;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branorix.R;

public class StartTrainingMainView_ViewBinding implements Unbinder {
    private StartTrainingMainView target;

    @UiThread
    public StartTrainingMainView_ViewBinding(StartTrainingMainView target) {
        // The view is its own source, so the lookup searches only the layout it inflated into
        // itself.
        this(target, target);
    }

    @UiThread
    public StartTrainingMainView_ViewBinding(StartTrainingMainView target, View source) {
        this.target = target;

        // The required lookup throws at once if the id is missing or is not a RecyclerView.
        target.startTrainingMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.start_training_menu_recycler_view, "field 'startTrainingMenuRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StartTrainingMainView target = this.target;
        // unbind nulls target the first time, so calling it twice throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.startTrainingMenuRecyclerView = null;
    }
}
