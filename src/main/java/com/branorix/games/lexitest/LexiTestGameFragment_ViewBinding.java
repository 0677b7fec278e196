/*
 * Copies the four annotated views of the fragment's inflated layout into its fields, and unbind()
 * sets them back to null. Each lookup fails if its id is missing, or, for the typed ones, if the
 * view has the wrong class.
 */
package com.branorix.games.lexitest;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branorix.R;
import com.branorix.games.utils.WordForTranslateTextView;
import com.branorix.tts.AudioButtonsLayout;

public class LexiTestGameFragment_ViewBinding implements Unbinder {
  private LexiTestGameFragment target;

  @UiThread
  public LexiTestGameFragment_ViewBinding(LexiTestGameFragment target, View source) {
    this.target = target;

    target.audioButtonsLayout = Utils.findRequiredViewAsType(source, R.id.audioButtonsLayout, "field 'audioButtonsLayout'", AudioButtonsLayout.class);
    target.wordAudioButtonsLayout = Utils.findRequiredViewAsType(source, R.id.word_audio_buttons_layout, "field 'wordAudioButtonsLayout'", AudioButtonsLayout.class);
    target.wordForTranslateTextView = Utils.findRequiredViewAsType(source, R.id.word_to_translate, "field 'wordForTranslateTextView'", WordForTranslateTextView.class);
    // The accept-anyway button is held as a plain View, so no class check is made.
    target.acceptAnywayButton = Utils.findRequiredView(source, R.id.acceptAnyway, "field 'acceptAnywayButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LexiTestGameFragment target = this.target;
    // Since target is cleared on the first call, a second unbind() throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioButtonsLayout = null;
    target.wordAudioButtonsLayout = null;
    target.wordForTranslateTextView = null;
    target.acceptAnywayButton = null;
  }
}
