/*
 * Binds a navigation item holder's title and icon fields to views found by id in the row layout,
 * and clears them again on unbind. The constructor fills both fields. unbind may run only once,
 * because a second call finds the target already cleared and throws.
 */
package com.branorix.navigation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branorix.R;

public class NavigationRecyclerViewAdapter$NavigationItemViewHolder_ViewBinding implements Unbinder {
    private NavigationRecyclerViewAdapter.NavigationItemViewHolder target;

    @UiThread
    public NavigationRecyclerViewAdapter$NavigationItemViewHolder_ViewBinding(NavigationRecyclerViewAdapter.NavigationItemViewHolder target, View source) {
        this.target = target;

        // Fails with an exception if the id is missing from the row layout or the view is of
        // another type. The quoted field name is used in that error message.
        target.navigationElementTitle = Utils.findRequiredViewAsType(source, R.id.navigation_element_type_title, "field 'navigationElementTitle'", TextView.class);
        target.navigationElementTypeIcon = Utils.findRequiredViewAsType(source, R.id.navigation_element_type_icon, "field 'navigationElementTypeIcon'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NavigationRecyclerViewAdapter.NavigationItemViewHolder target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target reference is dropped first, so any later call takes the error branch
            // above.
            this.target = null;
            target.navigationElementTitle = null;
            target.navigationElementTypeIcon = null;
        }
    }
}
