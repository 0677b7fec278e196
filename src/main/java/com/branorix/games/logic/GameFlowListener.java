/*
 * Callbacks that game fragments use to reach their host: report readiness and results, advance to
 * the next step, and ask which lesson languages apply.
 */
package com.branorix.games.logic;

import com.branorix.games.utils.Games;
import com.branorix.language.Language;

public interface GameFlowListener {
    void readyToSubmitAnswer();
    void onNextButtonClicked();
    void gameFragmentOnCreateViewFinished(Games games);
    boolean areLanguagesFlipped();
    Language getTargetLanguage();
    Language getWordToTranslateLanguage();
    void exerciseHasFinishedWithResult(final boolean[] currentResults);
}
