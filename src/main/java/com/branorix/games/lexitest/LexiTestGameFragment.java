/*
 * Runs one typed-translation exercise at a time, driven by a host listener. setAnswer loads the
 * expected answer and its alternatives and clears the input. A Done key press asks the host to
 * move on; userSubmittedAnswer then locks the input, checks the text, shows the result and reports
 * it back. showCorrectAnswer reveals the expected answer and fades in an accept-anyway button, and
 * acceptedAnyway counts the exercise as correct. The accepted answers are kept across exercises,
 * so that alternatives already given are refused again.
 */
package com.branorix.games.lexitest;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branorix.R;
import com.branorix.database.model.WordMetaData;
import com.branorix.games.logic.events.AcceptAnywayButtonClickedEvent;
import com.branorix.games.logic.events.RecreateUIEvent;
import com.branorix.games.matchmaker.ExerciseWordPair;
import com.branorix.games.utils.AbstractGameFragment;
import com.branorix.games.utils.GameResultImageView;
import com.branorix.games.utils.GameResultTextView;
import com.branorix.games.utils.Games;
import com.branorix.games.utils.Synonyms;
import com.branorix.games.utils.WordForTranslateTextView;
import com.branorix.language.Language;
import com.branorix.language.LanguagesWithAbbreviations;
import com.branorix.tts.AudioButtonsLayout;
import com.branorix.tts.DialogTTS;
import com.branorix.utils.AbbreviationsProviderImpl;
import com.branorix.utils.KeyboardUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LexiTestGameFragment extends AbstractGameFragment implements TextView.OnEditorActionListener, DialogTTS.TTSListener {

    /**
     * Hidden by setAnswer and acceptedAnyway, and faded in by showCorrectAnswer.
     */
    @BindView(R.id.acceptAnyway) View acceptAnywayButton;

    @BindView(R.id.audioButtonsLayout) AudioButtonsLayout audioButtonsLayout;
    @BindView(R.id.word_audio_buttons_layout) AudioButtonsLayout wordAudioButtonsLayout;
    @BindView(R.id.word_to_translate) WordForTranslateTextView wordForTranslateTextView;

    private GameResultTextView textView;
    private GameResultImageView imageView;
    /**
     * Set from the first word pair in setAnswer; isWordMatching reads it, so setAnswer must have
     * run before any submission.
     */
    private List<String> alternativeAnswers;
    private LexiTestEditText lexiInput;
    /**
     * Shown by showCorrectAnswer, spoken by the audio dialog, and possibly replaced by
     * isWordMatching with an answer not yet given.
     */
    private String defaultAnswer;
    /**
     * Answers accepted so far in this instance; no method here clears it, so it grows across
     * exercises.
     */
    private List<String> correctUserAnswers = new ArrayList<>();

    /**
     * True after Done hides the keyboard, so the next setAnswer reopens it; cleared once it is
     * shown again.
     */
    private boolean softKeyboard;
    private Animation fadeInAnimation;
    private boolean isTargetLanguageEnglish;
    private final View.OnClickListener acceptAnywayOnClickListener = view -> {
        EventBus.getDefault().post(new AcceptAnywayButtonClickedEvent());
    };

    @Override
    public void onTranslationRequested(Language.Accent accent) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.lexi_test_game, container, false);
        ButterKnife.bind(this, view);

        //edit text to input answer
        lexiInput = (LexiTestEditText) view.findViewById(R.id.etLexiTest);
        lexiInput.setOnEditorActionListener(this);

        //result status views
        textView = (GameResultTextView) view.findViewById(R.id.tvCorrectLexi);
        imageView = (GameResultImageView) view.findViewById(R.id.ivCorrectLexi);

        // The lambda reads defaultAnswer when a button is pressed, so it speaks the current value,
        // including one swapped by isWordMatching.
        audioButtonsLayout.addButtonsForLanguageCode(accent ->
                DialogTTS.showDialog(getFragmentManager(), "dialog_TTS",
                        defaultAnswer, accent), getListener().getTargetLanguage());

        // Passed to Synonyms on every answer check.
        this.isTargetLanguageEnglish = getListener().getTargetLanguage().getISOCode().equals("en");

        acceptAnywayButton.setOnClickListener(acceptAnywayOnClickListener);
        softKeyboard = false;
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        fadeInAnimation.setFillAfter(false);
        // On recreation the event asks other parts to rebuild the UI, and any restored text is
        // cleared.
        if (savedInstanceState != null) {
            EventBus.getDefault().post(new RecreateUIEvent());
            lexiInput.setText("");
        }

        getListener().gameFragmentOnCreateViewFinished(getGameType());
        return view;
    }

    /**
     * Resets UI for a new exercise.
     */
    private void resetWord() {
        lexiInput.reset();
        textView.setText("");
        imageView.setVisibility(View.INVISIBLE);
        // Tells the host only after the input and result views are cleared.
        getListener().readyToSubmitAnswer();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAnswer(ExerciseWordPair[] wordPairs) {
        // If the layout views are not bound yet, the whole call is skipped, including loading the
        // answers.
        if (audioButtonsLayout != null) {
            audioButtonsLayout.disableButtons();
            // Only the first pair is used, even when more are passed.
            defaultAnswer = wordPairs[0].secondWord();
            alternativeAnswers = wordPairs[0].getAlternativeLexiAnswers();
            acceptAnywayButton.setVisibility(View.GONE);

            resetWord();
            // Set by onEditorAction, so the keyboard reappears only when the user finished the
            // last exercise with Done.
            if (softKeyboard) {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(lexiInput, 0);
                softKeyboard = false;
            }
        }
    }

    /**
     * Method triggers next when user presses "Done" IME action option.
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The Done action, which LexiTestEditText.reset() sets as the IME option.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The flag is set after hiding so setAnswer can bring the keyboard back; returning
            // true consumes the action.
            KeyboardUtil.hideKeyboard(lexiInput, getActivity());
            softKeyboard = true;
            getListener().onNextButtonClicked();
            return true;
        }
        return false;
    }

    /**
     * Checks the user's answer against this.defaultAnswer (including synonyms and
     * abbreviations) and, if they exist, against the alternative answers.
     * When alternatives exist, an answer already given correctly is not accepted again,
     * and the default answer moves on to an answer not given yet.
     *
     * @return true if the answer is accepted, false otherwise
     */
    private boolean isWordMatching(String currentUserAnswer) {
        // Built on each check from the target language and its abbreviations, so a language change
        // is picked up.
        Synonyms synonyms = new Synonyms(isTargetLanguageEnglish,
                LanguagesWithAbbreviations.getLanguageWithIsoCode(
                        getListener().getTargetLanguage().getISOCode()),
                AbbreviationsProviderImpl.getInstance(getContext()));

        boolean isCollectionCaseMatched = synonyms
                .checkLexiTestUserAnswer(currentUserAnswer, defaultAnswer);
        boolean hasAlternativeAnswers = !alternativeAnswers.isEmpty();
        // Exact list lookup, whereas the default answer check goes through synonyms and
        // abbreviations.
        boolean isAlternativeMatchedCorrectly = alternativeAnswers.contains(currentUserAnswer);
        boolean matchesAnyAnswer = isCollectionCaseMatched || isAlternativeMatchedCorrectly;
        boolean isCurrentUserAnswerCorrect = correctUserAnswers.contains(currentUserAnswer);

        // Example: alternatives [a, b], default c. The first "a" matches and is new, so it is
        // accepted. A second "a" matches but was given, so remaining is [a, b, c] minus [a] = [b,
        // c], the default becomes b, and false is returned.
        if (hasAlternativeAnswers) {
            if (matchesAnyAnswer && isCurrentUserAnswerCorrect) {
                // switch the default answer to one not given yet
                List<String> remainingAnswers = new ArrayList<>(alternativeAnswers);
                remainingAnswers.add(defaultAnswer);
                remainingAnswers.removeAll(correctUserAnswers);
                // If every answer has been given, the old default stays.
                defaultAnswer = remainingAnswers.isEmpty() ? defaultAnswer : remainingAnswers.get(0);
            }
            return (matchesAnyAnswer && !isCurrentUserAnswerCorrect);
        } else {
            // Without alternatives, a repeated correct answer is accepted again.
            return isCollectionCaseMatched;

        }
    }

    @Override
    public Games getGame() {
        return Games.LEXI_TEST_GAME;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showCorrectAnswer() {
        // Audio is enabled only once the answer is revealed, having been disabled in setAnswer.
        audioButtonsLayout.enableButtons();
        acceptAnywayButton.startAnimation(fadeInAnimation);
        acceptAnywayButton.setVisibility(View.VISIBLE);
        lexiInput.setTextColor(getResources().getColor(R.color.blue));
        lexiInput.setText(defaultAnswer);
        textView.reset();
        imageView.reset();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void userSubmittedAnswer() {
        // Input is locked before reading it, so the text checked is the text shown during the
        // result animation.
        prepareEditTextOnUserSubmit();
        String userAnswer = editTextValueString();
        boolean isAnswerMatching = isWordMatching(userAnswer);
        if (isAnswerMatching) {
            correctAnswer();
            // Added only after isWordMatching, so the answer is not compared with itself; wrong
            // answers are never recorded.
            correctUserAnswers.add(userAnswer);
        } else {
            negativeAnswer();
        }
        // One exercise, so a one-element result array.
        getListener().exerciseHasFinishedWithResult(new boolean[] { isAnswerMatching });
    }

    public void acceptedAnyway() {
        acceptAnywayButton.setVisibility(View.GONE);
        correctAnswer();
        // Records the expected answer, not the typed text, so it counts as given for later
        // alternative checks.
        correctUserAnswers.add(defaultAnswer);
        getListener().exerciseHasFinishedWithResult(new boolean[] { true });
    }

    /**
     * Disables the edit text box, so the user doesn't type text during the animation.
     */
    private void prepareEditTextOnUserSubmit() {
        lexiInput.setEnabled(false);
    }

    /**
     * Executes the negative answer actions.
     */
    private void negativeAnswer() {
        textView.wrongAnswer();
        imageView.wrongAnswer();
    }

    /**
     * Executes the correct answer actions.
     */
    private void correctAnswer() {
        textView.goodAnswer();
        imageView.goodAnswer();
    }

    @Override
    public Games getGameType() {
        return Games.LEXI_TEST_GAME;
    }

    @Override
    public int getGameColorResID() {
        return R.color.green;
    }

    @Override
    public int getGameInfoTextResID() {
        return R.string.gameLexiTestInfo;
    }

    @Override
    public int getGameProgressImgResID() {
        return R.drawable.progress_game5;
    }

    private String editTextValueString() {
        return lexiInput.getText().toString();
    }

    @Override
    public void setSourceTranslation(String word, List<WordMetaData> wordMetaData) {
        wordForTranslateTextView.setTranslation(wordMetaData, word);
        // Speaks the source word, in the language of the word to translate rather than the target
        // language.
        wordAudioButtonsLayout.addButtonsForLanguageCode(accent ->
                DialogTTS.showDialog(getFragmentManager(), "dialog_TTS", word, accent),
                getListener().getWordToTranslateLanguage());
    }

    @Override
    protected String getAnalyticsPageName() {
        return "GameVocabularyTest";
    }
}
