/*
 * ButterKnife view binding for LessonSettingsActivity. After the parent binding has run, it finds
 * language_flags_view in the source view (by default the window's decor view) and assigns it to
 * the activity's field. unbind clears that field, then calls the parent's unbind, and throws if
 * the binding was already cleared.
 */
package com.branorix.games.setuptraining;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.branorix.R;
import com.branorix.base.NavigationActivity_ViewBinding;
import com.branorix.language.LanguageFlagsView;

public class LessonSettingsActivity_ViewBinding extends NavigationActivity_ViewBinding {
  private LessonSettingsActivity target;

  @UiThread
  public LessonSettingsActivity_ViewBinding(LessonSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonSettingsActivity_ViewBinding(LessonSettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the view is missing or has another type, and the given field name is used in the
    // error message.
    target.languageFlagsView = Utils.findRequiredViewAsType(source, R.id.language_flags_view, "field 'languageFlagsView'", LanguageFlagsView.class);
  }

  @Override
  public void unbind() {
    LessonSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target marks the binding as cleared, so a second unbind throws.
    this.target = null;

    target.languageFlagsView = null;

    super.unbind();
  }
}
