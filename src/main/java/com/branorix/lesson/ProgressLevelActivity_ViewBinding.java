/*
 * Binds the activity's language flags view on top of its parent class's bindings, and clears it
 * again on unbind.
 */
package com.branorix.lesson;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.branorix.R;
import com.branorix.base.NavigationActivity_ViewBinding;
import com.branorix.language.LanguageFlagsView;

public class ProgressLevelActivity_ViewBinding extends NavigationActivity_ViewBinding {

    private ProgressLevelActivity target;

    @UiThread
    public ProgressLevelActivity_ViewBinding(ProgressLevelActivity target) {
        // Uses the window's decor view as the root in which the view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProgressLevelActivity_ViewBinding(ProgressLevelActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout lacks language_flags_view or the view is not a LanguageFlagsView;
        // the string names the field in that error.
        target.languageFlagView = (LanguageFlagsView) Utils.findRequiredViewAsType(source,
                R.id.language_flags_view, "field 'languageFlagView'", LanguageFlagsView.class);
    }

    @Override
    public void unbind() {
        ProgressLevelActivity target = this.target;
        // A second unbind fails instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Cleared before the parent's unbind, so the activity keeps no reference to the view.
        target.languageFlagView = null;

        super.unbind();
    }
}
