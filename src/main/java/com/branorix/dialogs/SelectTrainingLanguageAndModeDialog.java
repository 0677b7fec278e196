/*
 * Lets the user pick a language direction with two radio buttons and then a training mode with two
 * buttons. Views are bound by ButterKnife after setContentView, and the regular direction is
 * checked by default. The labels are built from the localized language names. Each mode button
 * tells the listener whether the flipped direction is checked, then dismisses the dialog.
 */
package com.branorix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branorix.R;
import com.branorix.language.Language;

public class SelectTrainingLanguageAndModeDialog extends Dialog {

  public interface TrainingModeSelectedListener {
    void onRandomVocabularyModeChosen(boolean flipLanguages);

    void onSelectedVocabularyModeChosen(boolean flipLanguages);
  }

  /**
   * These fields are set by ButterKnife.bind in onCreate and are null before it runs.
   */
  @BindView(R.id.trainRandomVocabularyButton) Button trainRandomVocabularyButton;
  @BindView(R.id.trainSelectedVocabularyButton) Button trainSelectedVocabularyButton;
  @BindView(R.id.regularLanguagePairRadioButton) RadioButton regularLanguagePairRadioButton;
  @BindView(R.id.flippedLanguagePairRadioButton) RadioButton flippedLanguagePairRadioButton;

  private Language firstLanguage;
  private Language secondLanguage;

  private TrainingModeSelectedListener listener;

  public SelectTrainingLanguageAndModeDialog(Context context, TrainingModeSelectedListener listener, Language firstLanguage, Language secondLanguage) {
    super(context);
    this.listener = listener;
    this.firstLanguage = firstLanguage;
    this.secondLanguage = secondLanguage;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_select_training_language_and_mode);
    // Binding must follow setContentView so that the views already exist in the window.
    ButterKnife.bind(this);

    setupLanguageDirectionOptions();
    setupButtons();
  }

  private void setupLanguageDirectionOptions() {
    // Checking the regular direction by default makes isLanguageFlipped false unless the user
    // picks the other option.
    regularLanguagePairRadioButton.setChecked(true);
    regularLanguagePairRadioButton.setText(firstLanguage.getLocalizedLanguageName(getContext())
        + " → " + secondLanguage.getLocalizedLanguageName(getContext()));
    flippedLanguagePairRadioButton.setText(secondLanguage.getLocalizedLanguageName(getContext())
        + " → " + firstLanguage.getLocalizedLanguageName(getContext()));
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    listener = null;
  }

  private void setupButtons() {
    // The radio state is read at click time, so the direction checked last is the one reported.
    trainRandomVocabularyButton.setOnClickListener(v -> {
      listener.onRandomVocabularyModeChosen(isLanguageFlipped());
      dismiss();
    });
    trainSelectedVocabularyButton.setOnClickListener(v -> {
      listener.onSelectedVocabularyModeChosen(isLanguageFlipped());
      dismiss();
    });
  }

  /**
   * True when the second → first direction is checked.
   */
  private boolean isLanguageFlipped() {
    return flippedLanguagePairRadioButton.isChecked();
  }
}
