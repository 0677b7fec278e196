/*
 * A ButterKnife binding for AbstractAddLessonActivity. The superclass binding handles the base
 * views first; then languageFlagsView is looked up by R.id.flags. unbind clears the target before
 * releasing views, so a second call throws.
 */
package com.branorix.lesson;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.branorix.R;
import com.branorix.base.NavigationActivity_ViewBinding;
import com.branorix.language.LanguageFlagsView;

public class AbstractAddLessonActivity_ViewBinding extends NavigationActivity_ViewBinding {
  private AbstractAddLessonActivity target;

  @UiThread
  public AbstractAddLessonActivity_ViewBinding(AbstractAddLessonActivity target) {
    // With no explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbstractAddLessonActivity_ViewBinding(AbstractAddLessonActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if R.id.flags is absent or has
    // another type.
    target.languageFlagsView = Utils.findRequiredViewAsType(source, R.id.flags, "field 'languageFlagsView'", LanguageFlagsView.class);
  }

  @Override
  public void unbind() {
    AbstractAddLessonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageFlagsView = null;

    super.unbind();
  }
}
