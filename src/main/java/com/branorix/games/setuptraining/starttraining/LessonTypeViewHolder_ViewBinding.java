/*
 * Finds the three views of a lesson row by id, stores them in the holder's fields, and clears
 * those fields again on unbind.
 */
package com.branorix.games.setuptraining.starttraining;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branorix.R;

public class LessonTypeViewHolder_ViewBinding implements Unbinder {
  private LessonTypeViewHolder target;

  @UiThread
  public LessonTypeViewHolder_ViewBinding(LessonTypeViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception quoting the given field description if the id is absent
    // or the view has another class.
    target.lessonTypeImageView = Utils.findRequiredViewAsType(source, R.id.lesson_type_image_view, "field 'lessonTypeImageView'", AppCompatImageView.class);
    target.lessonTypeTextView = Utils.findRequiredViewAsType(source, R.id.lesson_type_title, "field 'lessonTypeTextView'", TextView.class);
    target.switchAppCompatImageView = Utils.findRequiredViewAsType(source, R.id.lesson_chosen_switch, "field 'switchAppCompatImageView'", SwitchAppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonTypeViewHolder target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.lessonTypeImageView = null;
    target.lessonTypeTextView = null;
    target.switchAppCompatImageView = null;
  }
}
