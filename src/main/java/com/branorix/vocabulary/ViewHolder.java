/*
 * Holds the views of one vocabulary list row, looked up by id once when the holder is built.
 * Callers can then fill the word, translation, examples, score bar and buttons without searching
 * the row again.
 */
package com.branorix.vocabulary;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.branorix.R;
import com.branorix.utils.CircleScoreBar;

class ViewHolder {

  protected TextView word;
  protected TextView translation;
  protected TextView examples;
  protected CircleScoreBar scoreBar;
  protected ImageButton button;
  protected ImageButton soundButton;

  /**
   * Assumes the row layout contains all six ids with matching widget types, otherwise a cast fails
   * or a field is null.
   */
  public ViewHolder(View view) {
    word = (TextView) view.findViewById(R.id.tvWord);
    translation = (TextView) view.findViewById(R.id.tvTranslation);
    examples = (TextView) view.findViewById(R.id.tvExample);
    scoreBar = (CircleScoreBar) view.findViewById(R.id.score_bar);
    button = (ImageButton) view.findViewById(R.id.button_more_options);
    soundButton = (ImageButton) view.findViewById(R.id.soundButton);
  }
}
