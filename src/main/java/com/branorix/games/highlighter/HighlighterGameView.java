/*
 * Draws a 6×10 grid of letter cells, indexed row by row, with a target word hidden in a random run
 * of consecutive indices that may wrap onto the next row. The user taps or drags to select a
 * contiguous run. setAnswer stores the word. Once onSizeChanged has computed cell positions,
 * resetMatrix places the word, fills every other cell from LetterGenerator for the listener's
 * target language, and records the index ranges that count as correct. Touch handlers update
 * touchedLetter, firstChosenLetter and lastChosenLetter, which onDraw turns into the highlighted
 * range. userSubmitedAnswer freezes input, colours the selection by checkAnswer's result and
 * reports it to the listener.
 */
package com.branorix.games.highlighter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.branorix.R;
import com.branorix.games.logic.GameFlowListener;
import com.branorix.games.utils.Synonyms;
import com.branorix.utils.LetterGenerator;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighlighterGameView extends View {
    //region variables
    public final int MARGIN_BETWEEN_CELLS;

    private static final int ROWS = 6;
    private static final int COLUMNS = 10;
    private static final int GAME_BOARD_SIZE = ROWS * COLUMNS;
    private static final float ROUNDED_RECT_RADIUS_FACTOR = 0.1f;
    private static final float SHADOWS_FACTOR = 5.0f;

    /**
     * Index of a cell pressed but not yet dragged away from, or -1. This separates a tap from a
     * drag.
     */
    private int touchedLetter;
    /**
     * Inclusive ends of the selection, or -1 when nothing is selected. After touch_up, first is
     * never greater than last.
     */
    private int firstChosenLetter, lastChosenLetter;
    /**
     * Inclusive indices of the hidden word within letterArray.
     */
    private int wordBegin, wordEnd;
    /**
     * margin is the horizontal offset that centres the board when height limits the cell size.
     * cellWidth is a cell's side length in pixels.
     */
    private int margin, cellWidth;

    private boolean submitted, prepared;
    private String word;
    private char[] letterArray;
    /**
     * Each entry is an inclusive {start, end} cell range that is accepted as correct.
     */
    private ArrayList<int[]> positiveAnswerRegionsList;

    /**
     * paint fills selected cells and takes the status colour (blue, then green or red). paintWhite
     * draws unselected cells and the letters on selected cells. paintBlack draws letters on
     * unselected cells in the blue colour.
     */
    private Paint paint, paintBlack, paintWhite;
    /**
     * Top-left pixel of each cell, with no gap; the gaps come from insetting the drawn rectangle.
     */
    private Point[] position;

    private GameFlowListener listener;

    Rect rect;
    RectF rectF;

    //endregion variables

    //region constructors

    public HighlighterGameView(Context c, GameFlowListener listener) {
        super(c);
        setListener(listener);
        MARGIN_BETWEEN_CELLS = (int) getResources().getDimension(R.dimen.dd_game_highlighter_boxes_distance);
        init();
    }

    //endregion constructors

    //region private methods

    public void setListener(GameFlowListener listener) {
        this.listener = listener;
    }

    protected void init() {
        // adds shadow
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        submitted = false;
        prepared = false;
        word = "";

        paint = new Paint();
        paint.setShadowLayer(SHADOWS_FACTOR, SHADOWS_FACTOR, SHADOWS_FACTOR, Color.BLACK);

        rect = new Rect();
        rectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int board_Width = getMeasuredWidth();
        // Cells start at width / COLUMNS and shrink to height / 7 when that is smaller, with
        // margin centring the board. Example: width 1000 and height 560 give 100, then 80 since
        // 560/7 = 80, so margin = (1000 - 800)/2 = 100.
        cellWidth = board_Width / COLUMNS;
        margin = 0;

        if (getMeasuredHeight() / (ROWS + 1) < cellWidth) {
            cellWidth = getMeasuredHeight() / (ROWS + 1);
            margin = (board_Width - cellWidth * COLUMNS) / 2;
        }

        setMeasuredDimension(board_Width, ROWS * (cellWidth + MARGIN_BETWEEN_CELLS));
    }

    private void prepareView() {

        int textSize = (int) (cellWidth / 1.5);

        paintWhite = new Paint();
        paintWhite.setTextSize(textSize);
        paintWhite.setAntiAlias(true);
        // The copy takes the text size and anti-aliasing before the colours diverge, so paintBlack
        // gets no shadow.
        paintBlack = new Paint(paintWhite);

        paintBlack.setColor(ContextCompat.getColor(getContext(), R.color.blue));
        paintWhite.setColor(Color.WHITE);
        paintWhite.setShadowLayer(SHADOWS_FACTOR, SHADOWS_FACTOR, SHADOWS_FACTOR, Color.BLACK);

        position = new Point[GAME_BOARD_SIZE];
        // letterArray survives resizes, so the letters stay while positions are recomputed.
        if (letterArray == null)
            letterArray = new char[GAME_BOARD_SIZE];

        for (int i = 0; i < ROWS; ++i) {
            for (int j = 0; j < COLUMNS; ++j) {
                position[i * COLUMNS + j] = new Point(margin + j * cellWidth, i * cellWidth);
            }
        }

        // The board is built only on the first preparation and only if a word is already set.
        // Later words go through setAnswer, which calls resetMatrix itself once prepared, so a
        // resize keeps the current board.
        if (!prepared && !word.equals(""))
            resetMatrix();

        prepared = true;
    }

    private void resetMatrix() {
        // The word's bounds must be chosen first, because the answer ranges and the letter fill
        // both read wordBegin and wordEnd.
        randomizeWordPosition(new Random());
        initArrayListWithAnswers();
        String targetLanguageShortName = listener.getTargetLanguage().getISOCode();

        LetterGenerator letterGenerator = new LetterGenerator();
        letterGenerator.init(targetLanguageShortName, getContext(), GAME_BOARD_SIZE);
        for (int i = 0; i < GAME_BOARD_SIZE; ++i) {
            if (isNotPartOfTheAnswer(i))
                generateRandomLetter(i, letterGenerator);
            else
                letterArray[i] = word.charAt(i - wordBegin);
        }
        firstChosenLetter = lastChosenLetter = touchedLetter = -1;
        invalidate();
        // Posted, since the first word is set up from onSizeChanged, inside a layout pass, where
        // the bottom bar's refresh would be dropped and its submit button left off.
        post(listener::readyToSubmitAnswer);
    }

    private void initArrayListWithAnswers() {
        positiveAnswerRegionsList = new ArrayList<>();
        // The full word span is always the first accepted range.
        int[] region = {wordBegin, wordEnd};
        positiveAnswerRegionsList.add(region);
        positiveAnswerRegionsList.addAll(calculatePositiveAnswerRegions());
    }

    /**
     * Adds ranges that leave out a leading or trailing parenthesised block. For "(to) run", the
     * match "(to) " ends at 5, giving [wordBegin+5, wordEnd]. For "run (fast)", the trailing match
     * starts at 3 with its space, giving [wordBegin, wordBegin+2]. Java's \w matches only ASCII
     * letters, digits and underscore here, so a block containing other letters is not matched.
     */
    private ArrayList<int[]> calculatePositiveAnswerRegions() {
        ArrayList<int[]> newList = new ArrayList<>();
        // a parenthesised block at the start or end of the word may be left out of the answer
        Pattern pattern = Pattern.compile("(^\\([\\w\\s]*\\) )|([\\s]*\\([\\w\\s]*\\)$)");
        Matcher matcher = pattern.matcher(word);
        while (matcher.find()) {
            int[] region = new int[2];
            if (isLeadingParenthesisBlock(matcher)) {
                region[0] = wordBegin + matcher.end();
                region[1] = wordEnd;
            } else {
                region[0] = wordBegin;
                region[1] = wordBegin + matcher.start() - 1;
            }
            newList.add(region);
        }

        // Both alternatives are anchored, so at most one leading and one trailing match exist, and
        // find returns the leading one first. The combined range trims both, so "(to) run (fast)"
        // also accepts just "run".
        if (containsLeadingAndTrailingParenthesis(newList))
            newList.add(new int[]{newList.get(0)[0], newList.get(1)[1]});
        return newList;
    }

    private boolean containsLeadingAndTrailingParenthesis(ArrayList<int[]> regions) {
        return regions.size() > 1;
    }

    private boolean isLeadingParenthesisBlock(Matcher matcher) {
        return matcher.start() == 0;
    }

    private boolean isNotPartOfTheAnswer(int currentCharacter) {
        return currentCharacter < wordBegin || currentCharacter > wordEnd;
    }

    private void randomizeWordPosition(Random generator) {
        // A word longer than 60 is cut to 60 and placed at 0. Otherwise the start is uniform over
        // the positions that still fit. A 5-letter word gives nextInt(56), so it starts at 0..55
        // and ends by 59.
        if (word.length() > GAME_BOARD_SIZE) {
            word = word.substring(0, GAME_BOARD_SIZE);
            wordBegin = 0;
            wordEnd = word.length() - 1;
        } else {
            wordBegin = generator.nextInt(GAME_BOARD_SIZE - word.length() + 1);
            wordEnd = wordBegin + word.length() - 1;
        }
    }

    private void generateRandomLetter(int currentCharacter, LetterGenerator letterGenerator) {
        letterArray[currentCharacter] = letterGenerator.getLetter();
    }

    @Override
    protected void onSizeChanged(int width, int height, int OldWidth, int OldHeight) {
        super.onSizeChanged(width, height, OldWidth, OldHeight);
        prepareView();
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (prepared) {
            // selectionStart ends as the lower index and selectionEnd as the higher, whatever the
            // drag direction. With no selection both stay -1, which highlights no cell.
            int selectionEnd = -1, selectionStart = -1;
            // firstChosenLetter is -1 when nothing is selected; the two ends are then swapped into
            // ascending order.
            if (firstChosenLetter != -1) {
                selectionStart = lastChosenLetter;
                selectionEnd = firstChosenLetter;
                if (selectionEnd < selectionStart) {
                    selectionStart = firstChosenLetter;
                    selectionEnd = lastChosenLetter;
                }
            }
            for (int i = 0; i < GAME_BOARD_SIZE; ++i) {
                // Each side is inset by half of MARGIN_BETWEEN_CELLS, which leaves a full margin
                // between neighbouring cells.
                rect.set(position[i].x + MARGIN_BETWEEN_CELLS / 2, position[i].y + MARGIN_BETWEEN_CELLS / 2,
                        position[i].x + cellWidth - MARGIN_BETWEEN_CELLS / 2,
                        position[i].y + cellWidth - MARGIN_BETWEEN_CELLS / 2);

                rectF.set(rect);

                if (shouldBeHighlighted(selectionStart, selectionEnd, i)) {
                    c.drawRoundRect(rectF, ROUNDED_RECT_RADIUS_FACTOR * cellWidth, ROUNDED_RECT_RADIUS_FACTOR * cellWidth, paint);
                    drawLetter(c, paintWhite, i);
                } else {
                    c.drawRoundRect(rectF, ROUNDED_RECT_RADIUS_FACTOR * cellWidth, ROUNDED_RECT_RADIUS_FACTOR * cellWidth, paintWhite);
                    drawLetter(c, paintBlack, i);
                }
            }
        }
    }

    private void drawLetter(Canvas c, Paint paint, int i) {
        String letter = "" + letterArray[i];
        // Centres the glyph horizontally and puts the baseline at three quarters of the cell
        // height.
        int blank = (int) (cellWidth - paint.measureText(letter)) / 2;
        int offsetY = (int) (cellWidth * 0.75);

        c.drawText(letter, position[i].x + blank, position[i].y + offsetY, paint);
    }

    private boolean isLetterTouched(int i, float x, float y) {
        // The bounds are inclusive, so a point on a shared edge goes to the lower index because
        // getLetterTouched scans upward.
        return !(x < position[i].x || x > position[i].x + cellWidth
                || y < position[i].y || y > position[i].y + cellWidth);
    }

    private int getLetterTouched(float x, float y) {
        // A linear scan that returns GAME_BOARD_SIZE when no cell contains the point.
        int i = 0;
        while (i < GAME_BOARD_SIZE && !isLetterTouched(i, x, y))
            i++;
        return i;
    }

    private void touch_start(float x, float y) {
        int touch_letter = getLetterTouched(x, y);
        // A press outside the board clears both any pending tap and the selection.
        if (touch_letter < GAME_BOARD_SIZE)
            touchedLetter = touch_letter;
        else
            touchedLetter = firstChosenLetter = lastChosenLetter = -1;
    }

    private void touch_move(float x, float y) {
        if (touchedLetter != -1) {
            // Once the finger leaves the pressed cell, a drag begins anchored there. Movement that
            // stays inside the pressed cell still counts as a tap.
            if (touchedLetter != getLetterTouched(x, y)) {
                firstChosenLetter = lastChosenLetter = touchedLetter;
                touchedLetter = -1;
            }
        } else {
            // The drag started off the board, so the move is ignored.
            if (lastChosenLetter == -1)
                return;
            int current_letter = getLetterTouched(x, y);
            if (current_letter < GAME_BOARD_SIZE)
                lastChosenLetter = current_letter;
            else
                lastChosenLetter = y > position[firstChosenLetter].y ? GAME_BOARD_SIZE - 1 : 0;
        }
    }

    private void touch_up() {
        // A drag only needs the ends ordered.
        if (touchedLetter == -1) {
            if (firstChosenLetter > lastChosenLetter) {
                int k = firstChosenLetter;
                firstChosenLetter = lastChosenLetter;
                lastChosenLetter = k;
            }
            return;
        }
        // A tap with nothing selected selects that single cell.
        if (firstChosenLetter == -1) {
            firstChosenLetter = lastChosenLetter = touchedLetter;
            return;
        }

        // A tap on the cell just before or after the selection extends it by one; any other cell,
        // including one inside the selection, restarts it there. Example: from 12..14, tapping 15
        // gives 12..15, and tapping 20 gives 20..20.
        if (firstChosenLetter - 1 == touchedLetter)
            firstChosenLetter = touchedLetter;
        else if (lastChosenLetter + 1 == touchedLetter)
            lastChosenLetter = touchedLetter;
        else firstChosenLetter = lastChosenLetter = touchedLetter;
    }

    //endregion private methods

    //region public methods

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After submission touches are consumed but ignored until setAnswer clears submitted.
        if (submitted)
            return true;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch_start(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touch_up();
                invalidate();
                break;
        }
        // Returning true from ACTION_DOWN is what makes Android deliver the rest of the gesture's
        // MOVE and UP events to this view.
        return true;
    }

    public boolean checkAnswer() {
        // Both ends must equal an accepted range exactly. The list exists only after resetMatrix
        // has run.
        for (int[] regions : positiveAnswerRegionsList)
            if (firstChosenLetter == regions[0] && lastChosenLetter == regions[1])
                return true;
        return false;
    }

    void userSubmitedAnswer() {
        submitted = true;
        int grade = checkAnswer() ? 1 : 0;

        // The grade colour goes to paint, which fills the highlighted cells.
        if (grade == 1)
            paint.setColor(getContext().getResources().getColor(R.color.green));
        else
            paint.setColor(getContext().getResources().getColor(R.color.red));

        listener.exerciseHasFinishedWithResult(new boolean[]{grade == 1});
        invalidate();
    }

    public void setAnswer(String word) {
        // The replacement happens before placement, so the grid and the answer regex both see
        // Synonyms.THREE_DOTS_SYMBOL rather than three dots.
        this.word = word.replace("...", Synonyms.THREE_DOTS_SYMBOL);
        paint.setColor(getContext().getResources().getColor(R.color.blue));
        submitted = false;
        // Before the first layout, the board is built later by prepareView.
        if (prepared)
            resetMatrix();
    }

    void showCorrectAnswer() {
        // Selects the full word span in green without setting submitted, so touches are still
        // accepted afterwards.
        firstChosenLetter = wordBegin;
        lastChosenLetter = wordEnd;
        paint.setColor(getContext().getResources().getColor(R.color.green));
        invalidate();
    }

    private boolean shouldBeHighlighted(int selectionStart, int selectionEnd, int i) {
        // With both bounds at -1, no valid index falls in range, so nothing is highlighted.
        return i >= selectionStart && i <= selectionEnd;
    }

    //endregion public methods
}
