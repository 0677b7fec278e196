/*
 * Connects a LessonViewHolder to its inflated row view. The constructor finds the lesson name,
 * word count text, options button, start button and score bar by id and stores them in the
 * holder's fields. Utils.findRequiredViewAsType fails if a view is missing or has the wrong type.
 * unbind nulls all five fields.
 */
package com.branorix.lesson;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branorix.R;
import com.branorix.utils.CircleScoreBar;

public class LessonRecyclerAdapter$LessonViewHolder_ViewBinding implements Unbinder {
  private LessonRecyclerAdapter.LessonViewHolder target;

  @UiThread
  public LessonRecyclerAdapter$LessonViewHolder_ViewBinding(LessonRecyclerAdapter.LessonViewHolder target,
      View source) {
    this.target = target;

    target.lessonTitleTextView = Utils.findRequiredViewAsType(source, R.id.lesson_name_text_view, "field 'lessonTitleTextView'", TextView.class);
    target.numberOfWordsTextView = Utils.findRequiredViewAsType(source, R.id.number_of_words_text_view, "field 'numberOfWordsTextView'", TextView.class);
    target.settingsButton = Utils.findRequiredViewAsType(source, R.id.button_more_options, "field 'settingsButton'", ImageButton.class);
    target.startGameButton = Utils.findRequiredViewAsType(source, R.id.go_to_lesson_button, "field 'startGameButton'", ImageButton.class);
    target.scoreBar = Utils.findRequiredViewAsType(source, R.id.score_bar, "field 'scoreBar'", CircleScoreBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonRecyclerAdapter.LessonViewHolder target = this.target;
    // Clearing target before nulling the fields makes any later unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lessonTitleTextView = null;
    target.numberOfWordsTextView = null;
    target.settingsButton = null;
    target.startGameButton = null;
    target.scoreBar = null;
  }
}
