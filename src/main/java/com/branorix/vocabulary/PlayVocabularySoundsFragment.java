/*
 * Displays a popup with a pair's two words and accent buttons that read each word aloud.
 * newInstance stores the pair in the fragment arguments. onCreate injects the LanguageProvider
 * through the host activity's application component, and onCreateView then looks up the views and
 * calls setData. setData reads the pair back, shows each word only if the provider reports
 * text-to-speech for that language, and shows the divider only when both have it. Accent buttons
 * are still added for both words, and pressing one opens a DialogTTS for that word and accent.
 */
package com.branorix.vocabulary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.branorix.R;
import com.branorix.base.BaseFragmentActivity;
import com.branorix.database.model.WordPair;
import com.branorix.language.Language;
import com.branorix.language.LanguageProvider;
import com.branorix.tts.AudioButtonsLayout;
import com.branorix.tts.DialogTTS;

import javax.inject.Inject;

/**
 * Fragment used to display a popup with buttons that
 * allow pronouncing words from a pair using different
 * accents of the language used
 */
public class PlayVocabularySoundsFragment extends DialogFragment {

  /**
   * Filled by injection in onCreate, which runs before onCreateView, so setData can use it.
   */
  @Inject LanguageProvider languageProvider;

  private WordPair wordPair;

  private TextView sourceTextView;
  private AudioButtonsLayout sourceButtonsLayout;

  private TextView targetTextView;
  private AudioButtonsLayout targetButtonsLayout;

  private View divider;

  /**
   * The pair goes into the arguments bundle under "wordPair" rather than a field, so it comes back
   * with the fragment when the system recreates it. setData reads the same key.
   */
  public static PlayVocabularySoundsFragment newInstance(WordPair wordPair) {
    PlayVocabularySoundsFragment fragment = new PlayVocabularySoundsFragment();
    Bundle args = new Bundle();
    args.putParcelable("wordPair", wordPair);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Throws ClassCastException if the host is not a BaseFragmentActivity, because injection goes
    // through its application component.
    BaseFragmentActivity activity = (BaseFragmentActivity) getContext();
    activity.getApplicationComponent().inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.play_vocab_sound, container, false);

    // Runs while the view is being created, before the dialog receives its content, which is when
    // Android still accepts a window feature request.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    sourceButtonsLayout = (AudioButtonsLayout) view.findViewById(R.id.audioButtonsLayoutSource);
    targetButtonsLayout = (AudioButtonsLayout) view.findViewById(R.id.audioButtonsLayoutTarget);

    sourceTextView = (TextView) view.findViewById(R.id.sourceTextView);
    divider = view.findViewById(R.id.audioButtonDivider);
    targetTextView = (TextView) view.findViewById(R.id.targetTextView);

    // Must run after every view field above is assigned, since setData writes into them.
    setData();

    return view;
  }

  /**
   * Takes care of setting all the proper data in the fragment
   */
  private void setData() {
    // Fails early with a clear message instead of a NullPointerException further down.
    if (getArguments().getParcelable("wordPair") == null) {
      throw new IllegalStateException("WordPair was not provided");
    }

    wordPair = getArguments().getParcelable("wordPair");

    // The text views are only ever made visible here, never hidden, so a word without
    // text-to-speech keeps the visibility set in the layout.
    if (hasSourceTTS()) {
      sourceTextView.setVisibility(View.VISIBLE);
      sourceTextView.setText(wordPair.getFirstWord());
    }

    if (hasTargetTTS()) {
      targetTextView.setVisibility(View.VISIBLE);
      targetTextView.setText(wordPair.getSecondWord());
    }

    // The divider separates the two halves, so it is shown only when both words are shown. The TTS
    // checks are repeated here.
    if (hasSourceTTS() && hasTargetTTS()) {
      divider.setVisibility(View.VISIBLE);
    }

    // The lesson stores its languages as ISO codes, which the provider turns into Language objects
    // for the accent buttons.
    Language sourceLanguage = languageProvider.getLanguageObjectFromISOCode(wordPair.getLesson().getFirstLanguage());
    Language targetLanguage = languageProvider.getLanguageObjectFromISOCode(wordPair.getLesson().getSecondLanguage());

    // Buttons are added for both words whatever the TTS checks above returned.
    initSoundButtons(sourceButtonsLayout, wordPair.getFirstWord(), sourceLanguage);
    initSoundButtons(targetButtonsLayout, wordPair.getSecondWord(), targetLanguage);
  }

  private boolean hasTargetTTS() {
    return languageProvider.checkTTSForLangCode(wordPair.getLesson().getSecondLanguage());
  }

  private boolean hasSourceTTS() {
    return languageProvider.checkTTSForLangCode(wordPair.getLesson().getFirstLanguage());
  }

  /**
   * Adds accent buttons that open the TTS dialog for the word
   * @param buttonsLayout param specifying which layout of buttons this is init'ing
   * @param word the word that should be read
   * @param language language of the word
   */
  private void initSoundButtons(AudioButtonsLayout buttonsLayout, final String word, Language language) {
    // The lambda captures word, so each layout's buttons read their own word. Each press opens a
    // TTS dialog with tag "dialog" and the accent that was pressed.
    buttonsLayout.addButtonsForLanguageCode(
        selectedAccent -> DialogTTS.showDialog(getFragmentManager(), "dialog", word, selectedAccent),
        language
    );
  }
}
