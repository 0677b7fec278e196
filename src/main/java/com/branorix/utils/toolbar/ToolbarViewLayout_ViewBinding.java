/*
 * Fills the toolbar's three view fields from a source view and clears them on unbind. The
 * one-argument constructor uses the toolbar itself as the source. Each lookup fails with a message
 * naming the field when the id is missing or the view has a different type.
 */
package com.branorix.utils.toolbar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branorix.R;

public class ToolbarViewLayout_ViewBinding implements Unbinder {
    private ToolbarViewLayout target;

    @UiThread
    public ToolbarViewLayout_ViewBinding(ToolbarViewLayout target) {
        this(target, target);
    }

    @UiThread
    public ToolbarViewLayout_ViewBinding(ToolbarViewLayout target, View source) {
        // target is kept so that unbind knows which instance to clear and can detect a second
        // call.
        this.target = target;

        target.leftIcon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'leftIcon'", AppCompatImageView.class);
        target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", AppCompatImageView.class);
        target.leftSideText = Utils.findRequiredViewAsType(source, R.id.left_side_text, "field 'leftSideText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ToolbarViewLayout target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftIcon = null;
        target.rightIcon = null;
        target.leftSideText = null;
    }
}
