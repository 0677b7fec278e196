/*
 * Binds GameResultViewLayout's two child-view fields by looking up their ids in a source view, and
 * clears them again on unbind. The one-argument constructor uses the layout itself as that source
 * view.
 */
package com.branorix.games;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branorix.R;
import com.branorix.games.utils.GameResultImageView;
import com.branorix.games.utils.GameResultTextView;

public class GameResultViewLayout_ViewBinding implements Unbinder {
    private GameResultViewLayout target;

    @UiThread
    public GameResultViewLayout_ViewBinding(GameResultViewLayout target) {
        this(target, target);
    }

    @UiThread
    public GameResultViewLayout_ViewBinding(GameResultViewLayout target, View source) {
        this.target = target;


        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the quoted field. Binding therefore fails loudly rather than leaving the field null.
        target.gameResultImageView = Utils.findRequiredViewAsType(source, R.id.game_results_image_view, "field 'gameResultImageView'", GameResultImageView.class);
        target.gameResultTextView = Utils.findRequiredViewAsType(source, R.id.game_results_text_view, "field 'gameResultTextView'", GameResultTextView.class);
    }

    @Override
    @CallSuper

    public void unbind() {
        GameResultViewLayout target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of repeating the
        // work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.gameResultImageView = null;
        target.gameResultTextView = null;
    }
}
