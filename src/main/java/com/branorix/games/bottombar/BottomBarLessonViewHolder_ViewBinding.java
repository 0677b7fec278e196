/*
 * Fills BottomBarLessonViewHolder's pointer and lesson image fields from its item view and clears
 * them on unbind.
 */
package com.branorix.games.bottombar;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branorix.R;

public class BottomBarLessonViewHolder_ViewBinding implements Unbinder {
  private BottomBarLessonViewHolder target;

  @UiThread
  public BottomBarLessonViewHolder_ViewBinding(BottomBarLessonViewHolder target, View source) {
    this.target = target;

    // Both views are required; if either id is missing or has another type, binding fails and the
    // message names the field.
    target.currentLessonPointer = Utils.findRequiredViewAsType(source, R.id.current_lesson_pointer_image_view, "field 'currentLessonPointer'", AppCompatImageView.class);
    target.lessonImageView = Utils.findRequiredViewAsType(source, R.id.lesson_image_view, "field 'lessonImageView'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomBarLessonViewHolder target = this.target;
    // Clearing target first makes any further unbind throw; the holder's view fields are then
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentLessonPointer = null;
    target.lessonImageView = null;
  }
}
