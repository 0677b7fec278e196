/*
 * Finds the five views of a training row by id, stores them in the holder's fields, and clears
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
import com.branorix.language.LanguageFlagsView;

public class TrainingTypeViewHolder_ViewBinding implements Unbinder {
  private TrainingTypeViewHolder target;

  @UiThread
  public TrainingTypeViewHolder_ViewBinding(TrainingTypeViewHolder target, View source) {
    this.target = target;

    // Each typed lookup throws an exception quoting the given field description if the id is
    // missing or the view's class does not match.
    target.languageFlagsView = Utils.findRequiredViewAsType(source, R.id.language_flags_view, "field 'languageFlagsView'", LanguageFlagsView.class);
    target.sectionTitleTextView = Utils.findRequiredViewAsType(source, R.id.section_title_text_view, "field 'sectionTitleTextView'", TextView.class);
    target.showSettingsImageView = Utils.findRequiredViewAsType(source, R.id.show_setting_image_view, "field 'showSettingsImageView'", AppCompatImageView.class);
    target.goToLessonImageView = Utils.findRequiredViewAsType(source, R.id.go_to_lesson_image_view, "field 'goToLessonImageView'", AppCompatImageView.class);
    // The divider is bound as a plain View, so only its presence is checked, not its class.
    target.divider = Utils.findRequiredView(source, R.id.start_training_recycler_training_type_divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingTypeViewHolder target = this.target;
    // Calling unbind twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's hold on the row's views, even if the holder object
    // itself is kept.
    target.languageFlagsView = null;
    target.sectionTitleTextView = null;
    target.showSettingsImageView = null;
    target.goToLessonImageView = null;
    target.divider = null;
  }
}
