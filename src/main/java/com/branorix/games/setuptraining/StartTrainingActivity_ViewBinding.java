/*
 * Binds the activity's two panels, the main list view and the flash-card view, after the parent
 * class has made its own bindings, and clears them on unbind.
 */
package com.branorix.games.setuptraining;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.branorix.R;
import com.branorix.base.NavigationActivity_ViewBinding;

public class StartTrainingActivity_ViewBinding extends NavigationActivity_ViewBinding {
    private StartTrainingActivity target;

    @UiThread
    public StartTrainingActivity_ViewBinding(StartTrainingActivity target) {
        // The window's decor view is the search root, so the lookups cover the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StartTrainingActivity_ViewBinding(StartTrainingActivity target, View source) {
        // The parent binds first, so its fields are ready before this class's fields are set.
        super(target, source);

        this.target = target;

        target.startTrainingMainView = Utils.findRequiredViewAsType(source, R.id.start_training_main_view, "field 'startTrainingMainView'", StartTrainingMainView.class);
        target.startFlashCardsView = Utils.findRequiredViewAsType(source, R.id.start_flash_cards_view, "field 'startFlashCardsView'", StartFlashCardsView.class);
    }

    @Override
    public void unbind() {
        StartTrainingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.startTrainingMainView = null;
        target.startFlashCardsView = null;

        // This class clears its own fields before the parent's unbind, the reverse of the
        // constructor's order.
        super.unbind();
    }
}
