/*
 * Runs one alphabet-soup round. The target word is shuffled into letter buttons in a SoupView,
 * each tapped letter is appended to a text field, and the undo button returns the last letter to
 * the soup. setAnswer starts a round, and userSubmitedAnswer checks the typed text against the
 * word's accepted synonyms and reports a single result to the GameFlowListener. showCorrectAnswer
 * then hides the soup and shows the expected text. The isAfterSubmittingUserAnswer flag switches
 * the undo button between editing letters and posting an undo event on the bus.
 */
package com.branorix.games.alphabetsoup;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.branorix.R;
import com.branorix.games.logic.GameFlowListener;
import com.branorix.games.logic.events.UndoButtonClickedEvent;
import com.branorix.games.utils.GameResultImageView;
import com.branorix.games.utils.GameResultTextView;
import com.branorix.games.utils.Synonyms;
import com.branorix.language.LanguagesWithAbbreviations;
import com.branorix.utils.AbbreviationsProviderImpl;

import de.greenrobot.event.EventBus;

import java.util.Set;

public class AlphabetSoupGameView extends LinearLayout implements SoupView.SoupViewListener {

    private String defaultTranslation;
    private GameFlowListener listener;
    private EditText answerEditText;
    private SoupView soup;
    private ScrollView soupScroll;
    private GameResultTextView textView;
    private GameResultImageView imageView;
    private ImageView undoButton;
    /**
     * True from submission until the next setAnswer; it decides what the undo button does.
     */
    private boolean isAfterSubmittingUserAnswer;
    /**
     * Result of the last check, sent to the listener as a one-element array.
     */
    private boolean isCorrect;

    public AlphabetSoupGameView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public AlphabetSoupGameView(final Context context) {
        super(context);
        inflateView(context);
    }

    private void inflateView(final Context context) {
        inflate(context, R.layout.alphabet_soup, this);
        this.answerEditText = (EditText) findViewById(R.id.etAlphabetSoup);
        this.textView = (GameResultTextView) findViewById(R.id.tvCorrectSoup);
        this.imageView = (GameResultImageView) findViewById(R.id.ivCorrectSoup);
        this.soup = (SoupView) findViewById(R.id.soupView);
        this.soupScroll = (ScrollView) findViewById(R.id.soupScroll);
        this.soup.setListener(this);
        this.undoButton = (ImageView) findViewById(R.id.soupDelete);
        this.undoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // After submission the answer is not edited; the undo press is broadcast as an
                // UndoButtonClickedEvent instead.
                if (isAfterSubmittingUserAnswer) {
                    EventBus.getDefault().post(new UndoButtonClickedEvent());
                } else {
                    final String currentAnswer = answerEditText.getText().toString();
                    final boolean isCurrentAnswerNonEmpty = isNotEmpty(currentAnswer);
                    if (isCurrentAnswerNonEmpty) {
                        // Undo on an empty field does nothing, which keeps substring and charAt
                        // within range.
                        removeLastLetter(currentAnswer);
                    }
                }
            }

            private void removeLastLetter(final String currentAnswer) {
                // Drops the last character, moves the cursor to the end, then makes one hidden
                // soup button with that character visible again. For example, "cat" becomes "ca"
                // and a hidden "t" reappears.
                answerEditText.setText(currentAnswer.substring(0, currentAnswer.length() - 1));
                answerEditText.setSelection(answerEditText.getText().length());
                soup.addLetter(currentAnswer.charAt(currentAnswer.length() - 1));
            }

            private boolean isNotEmpty(final String currentAnswer) {
                return (currentAnswer.length() > 0);
            }
        });
    }

    void setGameListener(final GameFlowListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the view to its pre-answer state with a freshly shuffled soup of defaultTranslation,
     * then tells the listener an answer can be submitted.
     */
    private void resetWord() {
        soupScroll.setVisibility(VISIBLE);
        soup.resetWord(defaultTranslation);
        answerEditText.setTextColor(Color.BLACK);
        answerEditText.setText("");
        textView.setText("");
        imageView.setVisibility(INVISIBLE);
        listener.readyToSubmitAnswer();
        isAfterSubmittingUserAnswer = false;
    }

    public void setAnswer(final String answer) {
        // Any "..." in the word is replaced by Synonyms.THREE_DOTS_SYMBOL before it is shuffled
        // into the soup and later compared.
        defaultTranslation = answer.replace("...", Synonyms.THREE_DOTS_SYMBOL);
        undoButton.setVisibility(VISIBLE);
        resetWord();
    }

    @Override
    public void onLetterClicked(final String letter) {
        // Appends the tapped letter and keeps the cursor at the end so the next letter lands after
        // it.
        answerEditText.setText(answerEditText.getText() + letter);
        answerEditText.setSelection(answerEditText.getText().length());
    }

    void userSubmitedAnswer() {
        answerEditText.setSelection(0);
        final String userAnswer = answerEditText.getText().toString();
        if (isWordMatching(userAnswer)) {
            userEnteredRightAnswer();
        } else {
            userEnteredWrongAnswer();
        }
        // Set after the result is shown, so the undo button posts events for the rest of the
        // round.
        isAfterSubmittingUserAnswer = true;
        listener.exerciseHasFinishedWithResult(new boolean[] { isCorrect });
    }

    private void userEnteredRightAnswer() {
        this.isCorrect = true;
        textView.goodAnswer();
        imageView.goodAnswer();
    }

    private void userEnteredWrongAnswer() {
        this.isCorrect = false;
        textView.wrongAnswer();
        imageView.wrongAnswer();
    }

    /**
     * Builds a Synonyms helper for the target language. It normalizes the user's text into a set
     * of forms and the expected word into its set of accepted translations. The answer matches
     * when every user form is in that set.
     */
    private boolean isWordMatching(final String userEnteredWord) {
        final LanguagesWithAbbreviations languageWithAbbr = LanguagesWithAbbreviations
                .getLanguageWithIsoCode(listener.getTargetLanguage().getISOCode());
        final Synonyms synonyms = new Synonyms(languageWithAbbr,
                AbbreviationsProviderImpl.getInstance(getContext()));
        final Set<String> userAnswerWord = synonyms.normalizeUserAnswer(userEnteredWord);

        final Set<String> normalizedWord = synonyms.produceSetWithTranslations(defaultTranslation);
        // An empty user set is contained in any set, so this returns true whenever
        // normalizeUserAnswer yields no entries.
        return normalizedWord.containsAll(userAnswerWord);
    }

    /**
     * Hides the soup and the undo button, writes the expected text in grey over whatever was
     * typed, and clears the right/wrong indicators.
     */
    void showCorrectAnswer() {
        soupScroll.setVisibility(GONE);
        undoButton.setVisibility(GONE);
        answerEditText.setTextColor(getResources().getColor(R.color.darkest_grey));
        answerEditText.setText(defaultTranslation);
        textView.reset();
        imageView.reset();
    }
}
