/*
 * Offers the two translation directions between two languages as buttons and reports the choice to
 * a listener. Each label joins the localized language names with an arrow: the first button reads
 * first → second, and the second reads the reverse. A click on either button notifies the listener
 * and then dismisses the dialog.
 */
package com.branorix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.branorix.R;
import com.branorix.language.Language;

public class SelectLanguageConfigDialog extends Dialog implements View.OnClickListener {
  private Language firstLanguage;
  private Language secondLanguage;

  private SelectLanguageConfigListener listener;

  public interface SelectLanguageConfigListener {
    void onFirstPairSelected();

    void onSecondPairSelected();
  }

  public SelectLanguageConfigDialog(Context context, SelectLanguageConfigListener listener, Language firstLanguage, Language secondLanguage) {
    super(context);
    this.listener = listener;
    this.firstLanguage = firstLanguage;
    this.secondLanguage = secondLanguage;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before setContentView, since window features cannot be requested once the content
    // is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_select_language_config);

    initUI();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.firstPairButton:
        listener.onFirstPairSelected();
        break;
      case R.id.secondPairButton:
        listener.onSecondPairSelected();
        break;
    }

    // Runs for every click, so the dialog closes after either choice.
    dismiss();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    // Releases the listener once the dialog's window is detached.
    listener = null;
  }

  /**
   * Must run after setContentView, because findViewById searches the layout set there.
   */
  private void initUI() {
    Button firstPair =  findViewById(R.id.firstPairButton);
    Button secondPair =  findViewById(R.id.secondPairButton);
    firstPair.setOnClickListener(this);
    secondPair.setOnClickListener(this);

    firstPair.setText(firstLanguage.getLocalizedLanguageName(getContext())
        + " → " + secondLanguage.getLocalizedLanguageName(getContext()));

    secondPair.setText(secondLanguage.getLocalizedLanguageName(getContext())
        + " → " + firstLanguage.getLocalizedLanguageName(getContext()));
  }
}
