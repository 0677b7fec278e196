/*
 * Callbacks a game screen makes to its host: to enable the next button, to report that the view
 * was created and the game is ready, to report answers for each game type, and to ask whether the
 * languages are swapped.
 */
package com.branorix.games.utils;

public abstract interface GamesFlowListener {

    public abstract void enableNextButton();

    public abstract void viewCreated();

    public abstract void gameReady();

    public abstract void highlighterGameAnswer(boolean isCorrect);

    public abstract void matchmakerGameAnswer(boolean[] is4AnswersCorrect);

    public abstract void alphabetSoupGameAnswer(boolean isCorrect);

    public abstract void lexiTestGameAnswer(boolean isCorrect);

    public abstract boolean areLanguagesFlipped();
}
