/*
 * Lays out the letters of a word as shuffled buttons in rows of eight and tracks which ones have
 * been used. resetWord rebuilds the grid; each button hides itself when tapped and reports its
 * letter to the SoupViewListener. addLetter makes one hidden button with a given letter visible
 * again, so a letter can move between the soup and the answer field and back. The button size is
 * computed from the screen width on first use and reused for every later word.
 */
package com.branorix.games.alphabetsoup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.branorix.R;
import com.branorix.utils.service.FontLoader;

import java.util.Random;

public class SoupView extends LinearLayout {

    /**
     * Buttons per row. resetWord starts a new row on each multiple of this value, and
     * prepareLayoutParams chooses margins by index modulo it.
     */
    private static final byte NR_OF_COLUMNS = 8;
    private static final int MARGIN_PX = 2;
    /**
     * Display density truncated to an int and used to scale sizes into pixels; a density of 1.5
     * becomes 1.
     */
    private final int density = (int) getResources().getDisplayMetrics().density;
    private int buttonTextSize = 20;
    private SoupViewListener listener;
    private SoupViewButton[] letters;
    private String word = "";
    /**
     * Upper limit on the button dimension before density scaling.
     */
    private static final int BUTTON_SIZE_MAX_PX = 70;

    /**
     * Zero means not yet computed; adjustSoupButtonSizes fills both fields together.
     */
    private int buttonHeightPx = 0;
    private int buttonWidthPx = 0;

    public SoupView(final Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public SoupView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void adjustSoupButtonSizes() {
        // Runs only while the sizes are unset; after the first call they stay fixed for the life
        // of the view.
        if (this.buttonWidthPx == 0 || this.buttonHeightPx == 0) {
            final int widthOffset = 22;
            // Screen width divided by density, minus 22. For example, 1080 px at density 3 gives
            // 360 - 22 = 338.
            final int screenWidth = (getResources().getDisplayMetrics().widthPixels / density)
                    - widthOffset;
            // Divides by one more than the column count. With 338 this gives 338 / 9 = 37, which
            // is under the cap of 70, and a text size of 37 / 2 - 4 = 14.
            int buttonDimension = screenWidth / (NR_OF_COLUMNS + 1);
            if (buttonDimension >= BUTTON_SIZE_MAX_PX) {
                buttonDimension = BUTTON_SIZE_MAX_PX;
            }
            this.buttonWidthPx = buttonDimension;
            this.buttonHeightPx = buttonDimension;
            this.buttonTextSize = buttonDimension / 2 - 4;
        }
    }

    public void setListener(final SoupViewListener listener) {
        this.listener = listener;
    }

    public void resetWord(final String word) {
        this.word = word;
        // A null or empty word leaves the previous buttons untouched.
        if (this.word != null && !this.word.equals("")) {
            removeAllViews();
            letters = new SoupViewButton[word.length()];
            // Each step draws a random letter from wordCopy and removes it, so every character of
            // the word, repeats included, appears exactly once. For example, "abc" might come out
            // as b, c, a.
            final Random rand = new Random();
            int currentRandNum = -1;
            LinearLayout layout = null;
            String wordCopy = word;

            for (int i = 0; i < word.length(); i++) {
                // Each index that is a multiple of eight starts a new horizontal row, so a
                // 10-letter word gets rows of 8 and 2.
                if (i % NR_OF_COLUMNS == 0) {
                    layout = new LinearLayout(getContext());
                    layout.setWeightSum(100);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    layout.setLayoutParams(
                            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    layout.setGravity(Gravity.CENTER_HORIZONTAL);
                    addView(layout);
                }

                this.letters[i] = (SoupViewButton) LayoutInflater.from(this.getContext())
                        .inflate(R.layout.soup_button_layout, this, false);

                this.letters[i]
                        .setTypeface(FontLoader.getTypeface(this.getContext(), FontLoader.HELVETICA));
                final LayoutParams params = prepareLayoutParams(i);
                this.letters[i].setLayoutParams(params);
                // Pick a random remaining letter so the word appears shuffled
                currentRandNum = rand.nextInt(wordCopy.length());
                this.letters[i].setText(wordCopy.substring(currentRandNum, currentRandNum + 1));
                this.letters[i].setTextSize(buttonTextSize);
                this.letters[i].setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onLetterClicked(((Button) view).getText().toString());
                    }
                    // INVISIBLE rather than GONE keeps the button's slot, so addLetter can restore
                    // it in place.
                    view.setVisibility(View.INVISIBLE);
                    view.requestLayout();
                });
                layout.addView(this.letters[i]);
                // When one character remains it is not removed; the loop ends right after, so the
                // output is the same.
                if (wordCopy.length() > 1) {
                    if (currentRandNum == (wordCopy.length() - 1)) {
                        wordCopy = wordCopy.substring(0, currentRandNum);
                    } else {
                        wordCopy = wordCopy.substring(0, currentRandNum)
                                + wordCopy.substring(currentRandNum + 1);
                    }
                }
            }
        }
        this.word = word;
    }

    @NonNull
    private LayoutParams prepareLayoutParams(final int buttonIndex) {
        LayoutParams params;
        adjustSoupButtonSizes();
        final int marginLeft;
        final int marginRight;
        final int marginTop;
        final int marginBottom;
        marginTop = marginBottom = MARGIN_PX * density;

        params = new LayoutParams(buttonWidthPx * density, buttonHeightPx * density);

        if (buttonIndex % NR_OF_COLUMNS == 0) {
            marginLeft = 0;
            marginRight = marginTop;
        } else if (buttonIndex % NR_OF_COLUMNS == NR_OF_COLUMNS - 1) {
            marginLeft = marginTop;
            marginRight = 0;
        } else {
            marginLeft = marginTop;
            marginRight = marginTop;
        }
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        return params;
    }

    /**
     * Scans from the first button and shows the first hidden one whose text starts with the given
     * character; if there is none, nothing changes. Must be called after resetWord has built the
     * letters array.
     */
    public void addLetter(final char letter) {
        boolean wasLadded = false;
        int i = 0;
        while ((wasLadded == false) && (i < letters.length)) {
            if ((letters[i].getText().charAt(0) == letter)
                    && (this.letters[i].getVisibility() == View.INVISIBLE)) {
                this.letters[i].setVisibility(View.VISIBLE);
                wasLadded = true;
            }
            i++;
        }
    }

    public interface SoupViewListener {
        void onLetterClicked(String letter);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
