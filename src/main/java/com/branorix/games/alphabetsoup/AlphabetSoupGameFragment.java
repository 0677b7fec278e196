/*
 * Hosts the alphabet-soup exercise: it inflates the layout, connects the game view to the shared
 * game listener, and forwards the flow calls (set answer, submit, show correct answer) to that
 * view. The second word of the pair becomes both the puzzle and the text for the text-to-speech
 * dialog. The audio buttons are disabled while a round is open and enabled only when the correct
 * answer is revealed.
 */
package com.branorix.games.alphabetsoup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branorix.R;
import com.branorix.games.logic.events.RecreateUIEvent;
import com.branorix.games.matchmaker.ExerciseWordPair;
import com.branorix.games.utils.AbstractGameFragment;
import com.branorix.games.utils.Games;
import com.branorix.language.Language;
import com.branorix.tts.AudioButtonsLayout;
import com.branorix.tts.DialogTTS;

import de.greenrobot.event.EventBus;

public class AlphabetSoupGameFragment extends AbstractGameFragment implements DialogTTS.TTSListener {

    AlphabetSoupGameView alphabetGame;
    private String translationWord;
    private AudioButtonsLayout audioButtonsLayout;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.alphabet_soup_game, container, false);
        alphabetGame = (AlphabetSoupGameView) view.findViewById(R.id.alphabetSoupGameView);
        audioButtonsLayout = (AudioButtonsLayout) view.findViewById(R.id.audioButtonsLayout);
        // The listener must be set before any answer reaches the view, because resetWord calls it
        // to signal that an answer can be submitted.
        alphabetGame.setGameListener(getListener());
        this.audioButtonsLayout.addButtonsForLanguageCode(this, getListener().getTargetLanguage());

        if (savedInstanceState != null) {
            // The fragment is being recreated; notify that the UI has to be rebuilt.
            EventBus.getDefault().post(new RecreateUIEvent());
        }

        // Reported last, after the view and the audio buttons are wired, so the caller can push
        // the first word pair into a fully built view.
        getListener().gameFragmentOnCreateViewFinished(getGameType());

        return view;
    }

    @Override
    public Games getGame() {
        return Games.ALPHABET_SOUP_GAME;
    }

    @Override
    public void setAnswer(final ExerciseWordPair[] wordPairs) {
        // Answers that arrive before onCreateView has run are ignored. Only the first pair is
        // used, and its second word is kept for the speech dialog.
        if (this.alphabetGame != null) {
            this.translationWord = wordPairs[0].secondWord();
            alphabetGame.setAnswer(wordPairs[0].secondWord());
            // Audio stays off here so the word cannot be heard before it is solved;
            // showCorrectAnswer turns it back on.
            this.audioButtonsLayout.disableButtons();
        }
    }

    @Override
    public void showCorrectAnswer() {
        this.alphabetGame.showCorrectAnswer();
        this.audioButtonsLayout.enableButtons();
    }

    @Override
    public void userSubmittedAnswer() {
        alphabetGame.userSubmitedAnswer();
    }

    @Override
    public Games getGameType() {
        return Games.ALPHABET_SOUP_GAME;
    }

    @Override
    public void onTranslationRequested(final Language.Accent accent) {
        // Speaks the stored translationWord, which is still null if setAnswer has not run yet.
        DialogTTS.showDialog(getFragmentManager(), "dialog_TTS", this.translationWord, accent);
    }

    @Override
    public int getGameInfoTextResID() {
        return R.string.gameAlphabetSoupInfo;
    }

    @Override
    public int getGameProgressImgResID() {
        return R.drawable.progress_game4;
    }

    @Override
    public int getGameColorResID() {
        return R.color.forth_game;
    }

    @Override
    protected String getAnalyticsPageName() {
        return "GameAlphabetSoup";
    }
}
