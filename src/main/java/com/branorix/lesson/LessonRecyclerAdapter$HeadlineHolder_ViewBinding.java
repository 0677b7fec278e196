/*
 * Connects a HeadlineHolder to its inflated row view. The constructor finds the title text, flag
 * view and expand icon by id and stores them in the holder's fields. Utils.findRequiredViewAsType
 * fails if a view is missing or has the wrong type. unbind nulls those same fields.
 */
package com.branorix.lesson;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branorix.R;
import com.branorix.language.LanguageFlagsView;

public class LessonRecyclerAdapter$HeadlineHolder_ViewBinding implements Unbinder {
  private LessonRecyclerAdapter.HeadlineHolder target;

  @UiThread
  public LessonRecyclerAdapter$HeadlineHolder_ViewBinding(LessonRecyclerAdapter.HeadlineHolder target,
      View source) {
    this.target = target;

    target.headlineTitleTextView = Utils.findRequiredViewAsType(source, R.id.header_title_text_view, "field 'headlineTitleTextView'", TextView.class);
    target.languageFlagsView = Utils.findRequiredViewAsType(source, R.id.flags_view, "field 'languageFlagsView'", LanguageFlagsView.class);
    target.expandImageView = Utils.findRequiredViewAsType(source, R.id.expand_image_view, "field 'expandImageView'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonRecyclerAdapter.HeadlineHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headlineTitleTextView = null;
    target.languageFlagsView = null;
    target.expandImageView = null;
  }
}
