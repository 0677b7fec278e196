/*
 * Lays out up to five rows of word boxes and grades how the user matches them. Each pair's second
 * word sits fixed on the right, and the first words are shuffled on the left, where the user drags
 * them up and down to reorder them. setWordPairsArray stores the pairs and registers a pre-draw
 * listener. The next onPreDraw builds the rows from the size captured in the first onMeasure, and
 * setGameListener must have been called by then because building ends with readyToSubmitAnswer.
 * onTouchEvent routes down, move and up to handlers that share the drag state and reorder
 * leftSideTextBoxesArray with animations. userSubmittedAnswer scores the rows and locks them, and
 * showCorrectAnswer animates the left boxes into matching order.
 */
package com.branorix.games.matchmaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.branorix.R;
import com.branorix.games.logic.GameFlowListener;
import com.branorix.games.utils.Synonyms;
import com.branorix.language.LanguagesWithAbbreviations;
import com.branorix.utils.AbbreviationsProviderImpl;

import java.util.Random;

/**
 * Matchmaker view is responsible for displaying and animating boxes, and communicating with
 * {@link com.branorix.games.logic.GameFlowListener} about game state
 */
public class MatchmakerGameView extends FrameLayout implements ViewTreeObserver
        .OnPreDrawListener {

    private static final String TAG = "MatchmakerGameView";
    /**
     * Id given to the ImageView inside every arrow frame so showBitmap can find it again with
     * findViewById on that frame.
     */
    private final static int ARROW_ID = 10001;
    private Random randomPositionsGenerator;
    private int topMatchmakerMargin, textHolderHeight;
    private int bottomMarginBetweenRows;
    /**
     * Right column in row order; entries are only assigned during setup, so row i always shows the
     * second word of wordPairsArray[i].
     */
    private TextHolder[] rightSideTextBoxesArray;
    /**
     * Left column indexed by row: dragging and showInGoodSequence swap entries, so index i holds
     * whichever box currently occupies row i, and grading reads it that way.
     */
    private TextHolder[] leftSideTextBoxesArray;
    /**
     * Top coordinate of each row, filled by setUpBoxesPositions; boxes settle back onto these
     * values after drags and swaps.
     */
    private int[] rowsVerticalPositionArray;
    private ExerciseWordPair[] wordPairsArray;

    /**
     * Stays -1 until rows are built; afterwards it sizes every per-row array and bounds every row
     * loop.
     */
    private int displayedRowsCount = -1;
    /**
     * Distance from the box's top-left corner to the finger at ACTION_DOWN, kept while moving so
     * the box does not jump its corner under the finger.
     */
    private int verticalTouchOffset, horizontalTouchOffset;
    /**
     * Row where the current touch began; onActionUp hides that row's arrow when the box is dropped
     * over the right column.
     */
    private int startIndexOfCurrentlyMovedTextBox;
    private int viewWidth, viewHeight;
    /**
     * Set on the first measure only, so later measures with another size leave viewWidth,
     * viewHeight and the bitmaps unchanged.
     */
    private boolean wasMeasured;

    /**
     * True after submitting; blocks starting a drag and stops setUpBoxesPositions from placing
     * left boxes.
     */
    private boolean showResultsMode;
    private boolean[] resultsArray;
    /**
     * One frame per row holding the arrow or result icon, positioned through its padding between
     * the two columns.
     */
    private FrameLayout[] middleBitmapsArray;
    private Bitmap goodAnswerBitmap, wrongAnswerBitmap;
    private Bitmap arrowBitmap;
    /**
     * Guards onPreDraw so rows are built once per setWordPairsArray call.
     */
    private boolean viewDrawn;
    private GameFlowListener gamesListener;
    private int horizontalPadding;
    /**
     * True while showCorrectAnswer reorders boxes; makes simplySwitch animate both swapped boxes
     * instead of only the displaced one.
     */
    private boolean showGoodMode;

    public MatchmakerGameView(Context context) {
        super(context);
        randomPositionsGenerator = new Random();
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setDrawingCacheEnabled(true);
        displayedRowsCount = -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!wasMeasured) {
            wasMeasured = true;
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);

            horizontalPadding = getResources().getDimensionPixelSize(R.dimen.matchmaker_horizontal_padding);
            bottomMarginBetweenRows = getResources().getDimensionPixelSize(R.dimen.matchmaker_margin_between_rows);
            topMatchmakerMargin = getResources().getDimensionPixelSize(R.dimen.matchmaker_top_view_margin);

            textHolderHeight = getResources().getDimensionPixelSize(R.dimen.matchmaker_row_height);
            createBitmaps();
        }
    }

    private void createBitmaps() {
        // Result icons are scaled to 7.5% of the view width, e.g. 75 px square for a 1000 px wide
        // view; the arrow keeps its drawable size.
        int bitmapSize = (int) (0.075 * viewWidth);
        arrowBitmap = BitmapFactory.decodeResource(context().getResources(), R.drawable.ic_keyboard_arrow_right_black_24px);
        goodAnswerBitmap = BitmapFactory.decodeResource(context().getResources(), R.drawable.check_good);
        goodAnswerBitmap = Bitmap.createScaledBitmap(goodAnswerBitmap, bitmapSize, bitmapSize, true);
        wrongAnswerBitmap = BitmapFactory.decodeResource(context().getResources(), R.drawable.check_bad);
        wrongAnswerBitmap = Bitmap.createScaledBitmap(wrongAnswerBitmap, bitmapSize, bitmapSize, true);
    }

    /**
     * Old views are cleared now, but rows are built on the next pre-draw, after onMeasure has
     * supplied the size.
     */
    public void setWordPairsArray(ExerciseWordPair[] wordPairsArray) {
        resetGameState();
        this.wordPairsArray = wordPairsArray;
        viewDrawn = false;
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    private void createRowsWithPairs() {
        viewDrawn = true;
        resetGameState();
        /* remove click listeners from existing arrows */
        if (middleBitmapsArray != null) {
            for (FrameLayout layout : middleBitmapsArray) {
                if (layout != null) layout.setOnClickListener(null);
            }
        }

        if (wordPairsArray.length > 5) {
            throw new IllegalArgumentException(
                    "MatchmakerGameView words and translation array must contain at most 5 " +
                            "elements");
        }

        showGoodMode = false;
        showResultsMode = false;
        int parentMarginTop = 0;
        if (getParent() != null) {
            // Space above the parent counts against the usable height, as does the bottom bar.
            parentMarginTop = ((ViewGroup) getParent()).getTop();
        }

        int bottomBarHeight = (int) getResources().getDimension(R.dimen.bottom_bar_height);
        int avaiableHeight = viewHeight - (parentMarginTop + bottomBarHeight);
        // Each row takes its box height plus the gap below it. For example a 1600 px view under a
        // parent starting at 200 px with a 150 px bottom bar leaves 1250 px; with 100 px boxes and
        // 20 px gaps that fits 1250 / 120 = 10 rows, which the cap below cuts to 5.
        int boxHeight = textHolderHeight + bottomMarginBetweenRows;
        // number of boxes that can be displayed in available amount of space
        int canBeDisplayed = displayedRowsCount = avaiableHeight / boxHeight;

        Log.d("*** MATCHMAKER", "View height: " + viewHeight + " (whole) / Margin top: "
                + parentMarginTop + " (above GameView) / Margin bottom: " + bottomBarHeight + " " +
                "(BottomBar) / Avaiable height: " + avaiableHeight + " (Without margins) / Box " +
                "height: " + boxHeight + " (Box + margin) / Calc: "
                + (float) avaiableHeight / boxHeight + " / Possible to display: "
                + canBeDisplayed + "(Boxes number)");

        // no more than five pairs can be displayed
        if (displayedRowsCount > 5) {
            displayedRowsCount = 5;
        }
        // fewer than five pairs passed: display all of them
        if (wordPairsArray.length < 5) {
            // With fewer than five pairs every pair is shown even if fewer rows fit; with exactly
            // five the count is the smaller of five and the rows that fit, so trailing pairs can
            // be left out.
            displayedRowsCount = wordPairsArray.length;
        }

        rowsVerticalPositionArray = new int[displayedRowsCount];
        middleBitmapsArray = new FrameLayout[displayedRowsCount];

        setUpWordsBoxes();
        setUpBoxesPositions();
        // Dropping the listener once rows exist means later frames no longer call onPreDraw; only
        // then is the game told it may accept an answer.
        getViewTreeObserver().removeOnPreDrawListener(this);
        gamesListener.readyToSubmitAnswer();
    }

    public void setUpWordsBoxes() {
        rightSideTextBoxesArray = new TextHolder[displayedRowsCount];
        leftSideTextBoxesArray = new TextHolder[displayedRowsCount];
        // for every displayed row
        for (int i = 0; i < displayedRowsCount; i++) {

            // Free left-side slot for this pair's first word; the slot stays null until the box is
            // assigned below, which getRandom relies on.
            int rndRow = getRandom();
            // pair shown in this row
            ExerciseWordPair wordPair = wordPairsArray[i];

            TextHolderParams params = new TextHolderParams();
            params.setDisplayWidth(viewWidth);
            params.setMaxLines(getResources().getInteger(R.integer.matchmaker_text_max_lines));
            params.setTextSize(getResources().getDimension(R.dimen.matchmaker_text_size));
            params.setBoxHeight(textHolderHeight);

            // Right box i holds pair i's second word, so the right column keeps input order while
            // the left column is shuffled.
            rightSideTextBoxesArray[i] = new TextHolder(context(), wordPair.secondWord(),
                    wordPair, wordPair.secondLanguage(), params);
            // to mix the word choices
            leftSideTextBoxesArray[rndRow] = new TextHolder(context(), wordPair.firstWord(),
                    wordPair, wordPair.firstLanguage(), params);
            addView(rightSideTextBoxesArray[i]);
            addView(leftSideTextBoxesArray[rndRow]);
        }
    }

    private Context context() {
        return this.getContext();
    }

    /**
     * Draws row indexes until it hits an empty left slot. Before the i-th box is placed only i
     * slots are filled, so a free one exists and the loop ends, though late calls may need several
     * draws.
     */
    private int getRandom() {
        int rndRow = randomPositionsGenerator.nextInt(displayedRowsCount);
        // get new random index
        while (leftSideTextBoxesArray[rndRow] != null) {
            rndRow = randomPositionsGenerator.nextInt(displayedRowsCount);
        }
        return rndRow;
    }

    private void setUpBoxesPositions() {
        int yPosition = topMatchmakerMargin;
        for (int i = 0; i < displayedRowsCount; i++) {
            TextHolder holder = leftSideTextBoxesArray[i];
            // Left boxes are placed unless one is mid-drag or results are showing; showGoodMode
            // overrides both, since && binds tighter than ||.
            if (!holder.isBeingDragged() && !showResultsMode || showGoodMode) {
                holder.setPosition(horizontalPadding, yPosition);
            }
            addArrows(yPosition, i);
            // Right boxes are right-aligned using the left box's width, which works because every
            // box gets 38% of the view width; e.g. a 1000 px view with 20 px padding puts them at
            // x = 1000 - (380 + 20) = 600.
            rightSideTextBoxesArray[i].setPosition(viewWidth - (holder.boxWidth +
                    horizontalPadding), yPosition);
            rowsVerticalPositionArray[i] = yPosition;
            // Rows step down by box height plus gap, e.g. 40, 160, 280 for a 40 px top margin, 100
            // px boxes and 20 px gaps.
            yPosition += textHolderHeight + bottomMarginBetweenRows;
        }
    }

    private void addArrows(int yPosition, int row) {
        ImageView matchmakerArrow = new ImageView(context());
        // use it to find arrow again and set proper bitmap
        matchmakerArrow.setId(ARROW_ID);
        matchmakerArrow.setImageBitmap(arrowBitmap);
        matchmakerArrow.setLayoutParams(new FrameLayout.LayoutParams(arrowBitmap.getWidth(),
                arrowBitmap.getHeight()));
        matchmakerArrow.setOnClickListener(new AttachedOnClickListener(row));

        FrameLayout arrowFrameLayout = new FrameLayout(context());
        // Position comes from the frame's padding: horizontally centred in the view and vertically
        // centred on the row.
        arrowFrameLayout.setPadding(viewWidth / 2 - arrowBitmap.getWidth() / 2,
                yPosition + textHolderHeight / 2 - arrowBitmap.getHeight() / 2, 0, 0);
        arrowFrameLayout.addView(matchmakerArrow);
        middleBitmapsArray[row] = arrowFrameLayout;
        addView(arrowFrameLayout);
        // Arrows start hidden; they appear when a box is dropped over the right column or when
        // showArrows runs.
        arrowFrameLayout.setVisibility(GONE);
    }

    private void showResults() {
        for (int i = 0; i < displayedRowsCount; i++) {
            // Every row gets a check or a cross from isValid, including rows whose arrow was
            // hidden.
            middleBitmapsArray[i].setVisibility(VISIBLE);
            showBitmap(isValid(i) ? goodAnswerBitmap : wrongAnswerBitmap, i);
        }
    }

    private void showArrows() {
        for (int i = 0; i < displayedRowsCount; i++) {
            middleBitmapsArray[i].setVisibility(VISIBLE);
            showBitmap(arrowBitmap, i);
        }
    }

    /**
     * Swaps the icon inside row i's frame and re-centres it, using the left box's current top
     * instead of rowsVerticalPositionArray so the icon lines up with where that box is drawn.
     */
    private void showBitmap(Bitmap checkBitmap, int i) {
        ImageView arrowNewBitmap = ((ImageView) middleBitmapsArray[i].findViewById(ARROW_ID));
        arrowNewBitmap.setImageBitmap(checkBitmap);
        arrowNewBitmap.setLayoutParams(new FrameLayout.LayoutParams(checkBitmap.getWidth(),
                checkBitmap.getHeight()));
        int x = (viewWidth / 2) - (checkBitmap.getWidth() / 2);
        int y = (textHolderHeight / 2) - (checkBitmap.getHeight() / 2);
        y = (int) (leftSideTextBoxesArray[i].getYPadding() + y);
        middleBitmapsArray[i].setPadding(x, y, 0, 0);
    }

    private void onActionDown(float xPosition, float yPosition) {
        // when touched down store offset of the touch. when moving box it should be moved in sync.
        horizontalTouchOffset = verticalTouchOffset = 0;
        // search the box that has been touched
        for (int i = 0; i < displayedRowsCount; i++) {
            TextHolder textHolder = leftSideTextBoxesArray[i];
            // only the touched box, and not while results are shown
            if (textHolder.touchInside((int) xPosition, (int) yPosition) && !showResultsMode) {
                startIndexOfCurrentlyMovedTextBox = i;
                // nothing to do when the box is ajdusted
                if (textHolder.isAttached()) {
                    break;
                }
                textHolder.setBeingDragged(true);
                // Removing and re-adding puts the box last among the children, so the FrameLayout
                // draws it above the other boxes while it moves.
                removeView(textHolder);
                addView(textHolder);

                // The box's padding is its position; e.g. touching at y 190 on a box whose top is
                // 160 gives an offset of 30, so the top stays 30 px above the finger.
                verticalTouchOffset = (int) (yPosition - textHolder.getYPadding());
                horizontalTouchOffset = (int) (xPosition - textHolder.getXPadding());
                break;
            }
        }
    }

    private void onActionMove(float xPosition, float yPosition) {
        // search currently dragged box
        for (int i = 0; i < displayedRowsCount; i++) {
            TextHolder textHolder = leftSideTextBoxesArray[i];
            // when drag is ongoing
            if (textHolder.isBeingDragged()) {
                int verticalPosition = (int) yPosition - verticalTouchOffset;
                textHolder.setPosition((int) xPosition - horizontalTouchOffset,
                        verticalPosition);
                // A move may reorder leftSideTextBoxesArray; the dragged box then sits at a new
                // index and is found again by its flag on the next move.
                switchBoxes(i, verticalPosition);
            }
        }
    }

    /**
     * Tries one direction per move: if the box's top has passed above the next box up, only the
     * upward scan runs. Boxes are compared by their current padding top, not by their row slots.
     */
    private void switchBoxes(int indexOfDraggedBox, int verticalPosition) {
        // if not the first box
        if (indexOfDraggedBox != 0
                // if moved position is higher than upper box position
                && (verticalPosition < leftSideTextBoxesArray[indexOfDraggedBox - 1]
                .getYPadding())) {
            for (int i = indexOfDraggedBox - 1; i > -1; i--) {
                // first switch with the closest box, if it fails, try with next box and so on...
                if (verticalPosition < leftSideTextBoxesArray[i].getYPadding()
                        && switchPlaces(i, indexOfDraggedBox)) {
                    break;
                }
            }

            // if not the last box
        } else if (indexOfDraggedBox != displayedRowsCount - 1
                // if moved position is greater than lower box position
                && (verticalPosition > leftSideTextBoxesArray[indexOfDraggedBox + 1]
                .getYPadding())) {
            for (int i = indexOfDraggedBox + 1; i < displayedRowsCount; i++) {
                // first switch with the closest box, if it fails, try with next box and so on...
                if (verticalPosition > leftSideTextBoxesArray[i].getYPadding()
                        && switchPlaces(i, indexOfDraggedBox)) {
                    break;
                }
            }
        }
    }

    /**
     * Attached boxes stay in place: normally the box in the way must be free, and when the box in
     * the way is the one flagged as dragged, the other box's attached flag decides instead.
     */
    private boolean switchPlaces(int indexOfElementInWay, int indexOfDraggedBox) {
        boolean switchAllowed = true;

        // switch is allowed when boxes are not attached (blocked) and none of boxes is being
        // animated (not being dragged at the same time)
        if (leftSideTextBoxesArray[indexOfElementInWay].isBeingDragged()) {
            switchAllowed = !leftSideTextBoxesArray[indexOfDraggedBox].isAttached();
        } else {
            switchAllowed = !leftSideTextBoxesArray[indexOfElementInWay].isAttached();
        }

        if (switchAllowed) {
            simplySwitch(indexOfElementInWay, indexOfDraggedBox);
        }
        return switchAllowed;
    }

    /**
     * Swaps the two array slots and slides the box now at indexOfDraggedBox from its old row into
     * that index's row, while the dragged box, now at indexOfElementInWay, keeps following the
     * finger. E.g. dragging the row-1 box above row 0, with rows at 40 and 160, slides the
     * displaced box by 160 - 40 = +120 px into row 1.
     */
    private void simplySwitch(int indexOfElementInWay, int indexOfDraggedBox) {
        TextHolder temp = leftSideTextBoxesArray[indexOfElementInWay];
        leftSideTextBoxesArray[indexOfElementInWay] = leftSideTextBoxesArray[indexOfDraggedBox];
        leftSideTextBoxesArray[indexOfDraggedBox] = temp;
        TranslateAnimation anim = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                rowsVerticalPositionArray[indexOfDraggedBox] -
                        rowsVerticalPositionArray[indexOfElementInWay]);

        // The padding is committed only in TextHolder.onAnimationEnd, because the translation
        // moves the drawing but not the padding.
        leftSideTextBoxesArray[indexOfDraggedBox].setEndAnimationPosition(horizontalPadding, rowsVerticalPositionArray[indexOfDraggedBox]);
        anim.setDuration(500);
        anim.setInterpolator(new DecelerateInterpolator());

        leftSideTextBoxesArray[indexOfDraggedBox].startAnimation(anim);

        // During showCorrectAnswer no box follows a finger, so the other box is animated into its
        // new row as well.
        if (showGoodMode) {
            anim = new TranslateAnimation(Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                    rowsVerticalPositionArray[indexOfElementInWay] -
                            rowsVerticalPositionArray[indexOfDraggedBox]);

            leftSideTextBoxesArray[indexOfElementInWay].setEndAnimationPosition(horizontalPadding, rowsVerticalPositionArray[indexOfElementInWay]);

            anim.setDuration(500);
            anim.setInterpolator(new DecelerateInterpolator());

            leftSideTextBoxesArray[indexOfElementInWay].startAnimation(anim);
        }
    }

    private void onActionUp() {
        // search currently dragged box
        for (int i = 0; i < displayedRowsCount; i++) {
            TextHolder textHolder = leftSideTextBoxesArray[i];
            if (textHolder.isBeingDragged()) {
                textHolder.setBeingDragged(false);
                // adjust to left side
                TranslateAnimation anim = new TranslateAnimation(Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, horizontalPadding - textHolder.getXPadding(),
                        Animation.ABSOLUTE, 0, Animation.ABSOLUTE, rowsVerticalPositionArray[i] -
                        textHolder.getYPadding());
                // The animation runs from the drop point to the slot of the row the box now
                // occupies; e.g. dropped at (300, 150) into a row at 160 with 20 px padding, the
                // translation is (-280, +10).
                textHolder.setEndAnimationPosition(horizontalPadding, rowsVerticalPositionArray[i]);
                anim.setDuration(500);
                anim.setInterpolator(new DecelerateInterpolator());
                textHolder.startAnimation(anim);
                // when the word is dragged to matchmaker box
                if (wasDraggedToRightSide(textHolder, rightSideTextBoxesArray[i])) {
                    middleBitmapsArray[startIndexOfCurrentlyMovedTextBox].setVisibility(GONE);
                    middleBitmapsArray[i].setVisibility(VISIBLE);
                }
                // Only one box carries the dragged flag, so the search stops at the first.
                break;
            }
        }
    }

    /**
     * True when the left box's right edge passes the right box's left edge; e.g. a 380 px box at x
     * 250 ends at 630, beyond a right box at 600.
     */
    private boolean wasDraggedToRightSide(TextHolder textHolder, TextHolder textHolderRight) {
        return textHolder.getXPadding() + textHolder.boxWidth > textHolderRight.getXPadding();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Get the event x position and y position
        float x = event.getX();
        float y = event.getY();

        // handle down, move and up actions
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(x, y);
                // Consuming ACTION_DOWN makes the view receive the following move and up events;
                // other actions return false.
                return true;
            case MotionEvent.ACTION_MOVE:
                onActionMove(x, y);
                return true;
            // ACTION_CANCEL ends the drag like ACTION_UP, so the box is released and settles into
            // its row.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                onActionUp();
                return true;
        }

        return false;
    }

    /**
     * On user check answer
     *
     * @return array with results for each box
     */
    private boolean[] getScores() {
        // One entry per displayed row, comparing the row's current left box with its right box.
        boolean[] result = new boolean[displayedRowsCount];
        int resultIndex = 0;
        for (int i = 0; i < displayedRowsCount; i++) {
            result[resultIndex++] = isValid(i);
        }
        return result;
    }

    /**
     * Check valid bitmap should be displayed
     *
     * @param i index
     * @return valid result
     */
    private boolean isValid(int i) {
        String firstLanguageLeftSide, firstLanguageRightSide, firstLanguageISOCode;
        String secondLanguageLeftSide, secondLanguageRightSide, secondLanguageISOCode;
        // Language codes follow the flip flag so each word is expanded with the synonyms of its
        // own language.
        if (gamesListener.areLanguagesFlipped()) {
            firstLanguageLeftSide = leftSideTextBoxesArray[i].wordPair().secondWord();
            firstLanguageRightSide = rightSideTextBoxesArray[i].wordPair().secondWord();
            firstLanguageISOCode = gamesListener.getTargetLanguage().getISOCode();
            secondLanguageLeftSide = leftSideTextBoxesArray[i].wordPair().firstWord();
            secondLanguageRightSide = rightSideTextBoxesArray[i].wordPair().firstWord();
            secondLanguageISOCode = gamesListener.getWordToTranslateLanguage().getISOCode();
        } else {
            firstLanguageLeftSide = leftSideTextBoxesArray[i].wordPair().firstWord();
            firstLanguageRightSide = rightSideTextBoxesArray[i].wordPair().firstWord();
            firstLanguageISOCode = gamesListener.getWordToTranslateLanguage().getISOCode();
            secondLanguageLeftSide = leftSideTextBoxesArray[i].wordPair().secondWord();
            secondLanguageRightSide = rightSideTextBoxesArray[i].wordPair().secondWord();
            secondLanguageISOCode = gamesListener.getTargetLanguage().getISOCode();
        }
        boolean firstIsValid = areWordsMatching(firstLanguageLeftSide, firstLanguageRightSide,
                firstLanguageISOCode);
        boolean secondIsValid = areWordsMatching(secondLanguageLeftSide, secondLanguageRightSide,
                secondLanguageISOCode);
        // A row is correct if either language matches, so a different pair sharing a word or
        // synonym with the right box's pair also scores.
        return firstIsValid || secondIsValid;
    }

    /**
     * Not symmetric: the first word's translation set must contain every entry of the second
     * word's set. A new Synonyms is built on each call.
     */
    private boolean areWordsMatching(String firstWord, String secondWord, String isoCode) {
        Synonyms synonyms = new Synonyms(LanguagesWithAbbreviations.getLanguageWithIsoCode
                (isoCode), AbbreviationsProviderImpl.getInstance(getContext()));
        return synonyms.produceSetWithTranslations(firstWord).containsAll(synonyms
                .produceSetWithTranslations(secondWord));
    }

    /**
     * Arrows are shown first, at each left box's current top, and the boxes are then swapped into
     * order with animation.
     */
    public void showCorrectAnswer() {
        showGoodMode = true;
        showArrows();
        showInGoodSequence();
    }

    /**
     * Results mode and the attached flags are set before the icons appear, so no new drag can
     * start, and the listener receives the same array that produced the icons.
     */
    public void userSubmittedAnswer() {
        resultsArray = getScores();
        showResultsMode = true;
        blockMovement();
        showResults();
        gamesListener.exerciseHasFinishedWithResult(resultsArray);
    }

    private void blockMovement() {
        // Marks every left box attached, which stops onActionDown from starting a drag and
        // switchPlaces from swapping it; an arrow click clears the flag for its row.
        for (TextHolder textHolder : leftSideTextBoxesArray) {
            textHolder.setAttached(true);
        }
    }

    private void resetGameState() {
        showGoodMode = false;
        // Drops every child, including boxes and arrow frames, so a rebuild starts from an empty
        // layout.
        removeAllViews();
        resultsArray = null;
    }

    /**
     * For each row whose left pair is not the very object shown on the right, finds that object
     * further down and swaps it up. Identity comparison works because both columns were built from
     * the same wordPairsArray elements.
     */
    private void showInGoodSequence() {
        for (int i = 0; i < displayedRowsCount; i++) {
            if (leftSideTextBoxesArray[i].wordPair() != rightSideTextBoxesArray[i].wordPair()) {
                for (int j = i + 1; j < displayedRowsCount; j++) {
                    if (leftSideTextBoxesArray[j].wordPair() == rightSideTextBoxesArray[i]
                            .wordPair()) {
                        simplySwitch(i, j);
                    }
                }
            }
        }
    }

    @Override
    public boolean onPreDraw() {
        // Builds rows only while viewDrawn is false; returning true lets the frame draw.
        if (!viewDrawn) {
            createRowsWithPairs();
        }
        return true;
    }

    /**
     * Must be set before the first pre-draw, since building the rows calls readyToSubmitAnswer on
     * it.
     */
    void setGameListener(GameFlowListener gamesListener) {
        this.gamesListener = gamesListener;
    }

    /**
     * Remembers a row index, not a box: a click acts on whichever left box occupies that row at
     * that moment.
     */
    private class AttachedOnClickListener implements OnClickListener {
        private int i;

        public AttachedOnClickListener(int i) {
            this.i = i;
        }

        @Override
        public void onClick(View v) {
            // when arrow is clicked, hide it and unlock the box in this row
            middleBitmapsArray[i].setVisibility(GONE);
            leftSideTextBoxesArray[i].setAttached(false);
        }
    }
}
