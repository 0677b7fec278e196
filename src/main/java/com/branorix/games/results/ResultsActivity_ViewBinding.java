/*
 * Wires ResultsActivity's recycler view and bottom bar fields to views in its layout and clears
 * them again on unbind, after which the base binding is unbound too.
 */
package com.branorix.games.results;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.branorix.R;
import com.branorix.base.NavigationActivity_ViewBinding;
import com.branorix.games.bottombar.BottomBarViewLayout;

public class ResultsActivity_ViewBinding extends NavigationActivity_ViewBinding {
    private ResultsActivity target;

    @UiThread
    public ResultsActivity_ViewBinding(ResultsActivity target) {
        // Without an explicit source view, the lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResultsActivity_ViewBinding(ResultsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.results_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.bottomBarViewLayout = Utils.findRequiredViewAsType(source, R.id.bottom_bar_recycler_view, "field 'bottomBarViewLayout'", BottomBarViewLayout.class);
    }

    @Override
    public void unbind() {
        ResultsActivity target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.bottomBarViewLayout = null;

        // The base class's fields are cleared last, after this class's own.
        super.unbind();
    }
}
