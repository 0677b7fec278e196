/*
 * Fills the dialog's four view fields with views found by id under a root view, and clears them
 * again on unbind. Each lookup goes through findRequiredViewAsType, which fails when a view is
 * missing or has the wrong type, naming the field in its message.
 */
package com.branorix.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branorix.R;

public class SelectTrainingLanguageAndModeDialog_ViewBinding implements Unbinder {
  private SelectTrainingLanguageAndModeDialog target;

  @UiThread
  public SelectTrainingLanguageAndModeDialog_ViewBinding(SelectTrainingLanguageAndModeDialog target) {
    // Uses the window's decor view as the root, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTrainingLanguageAndModeDialog_ViewBinding(SelectTrainingLanguageAndModeDialog target, View source) {
    this.target = target;

    target.trainRandomVocabularyButton = Utils
      .findRequiredViewAsType(source, R.id.trainRandomVocabularyButton,
          "field 'trainRandomVocabularyButton'", Button.class);
    target.trainSelectedVocabularyButton = Utils
      .findRequiredViewAsType(source, R.id.trainSelectedVocabularyButton,
          "field 'trainSelectedVocabularyButton'", Button.class);
    target.regularLanguagePairRadioButton = Utils
      .findRequiredViewAsType(source, R.id.regularLanguagePairRadioButton,
          "field 'regularLanguagePairRadioButton'", RadioButton.class);
    target.flippedLanguagePairRadioButton = Utils
      .findRequiredViewAsType(source, R.id.flippedLanguagePairRadioButton,
          "field 'flippedLanguagePairRadioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so a second call throws IllegalStateException instead of
    // clearing the fields again.
    SelectTrainingLanguageAndModeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trainRandomVocabularyButton = null;
    target.trainSelectedVocabularyButton = null;
    target.regularLanguagePairRadioButton = null;
    target.flippedLanguagePairRadioButton = null;
  }
}
