/*
 * Horizontal row of ScoreBar boxes, one per flash card box, built once at construction.
 * updateScores stores the score arrays and the current box index, and redraw copies them into the
 * boxes, marking only the current box active. Redraw runs at once only when a positive width is
 * known, and again after every size change, so scores set before layout still appear.
 */
package com.branorix.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branorix.games.scratch.flashcards.FlashCardsConstants;

public class FlashCardBoxesBar extends LinearLayout {

    /**
     * Fixed at BOXES_COUNT. scores and maxScores need at least that many entries, or redraw
     * throws.
     */
    private ScoreBar[] scoreBoxes = new ScoreBar[FlashCardsConstants.BOXES_COUNT];
    private int[] scores;
    private int[] maxScores;
    /**
     * Start as WRAP_CONTENT, which is negative, and are replaced by the XML values or the measured
     * size.
     */
    private int width = LayoutParams.WRAP_CONTENT;
    private int height = LayoutParams.WRAP_CONTENT;
    private int currentBoxIndex;
    public static final int MARGIN_IN_DP = 3;

    public FlashCardBoxesBar(Context context) {
        this(context, null);
    }

    public FlashCardBoxesBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FlashCardBoxesBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Reads the Android layout_width and layout_height attributes as ints, falling back to
            // WRAP_CONTENT when they are absent.
            width = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "layout_width", LayoutParams.WRAP_CONTENT);
            height = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "layout_height", LayoutParams.WRAP_CONTENT);
        }
        this.setOrientation(HORIZONTAL);
        for (int i = 0; i < FlashCardsConstants.BOXES_COUNT; ++i) {
            ScoreBar scoreBox = prepareScoreBox(context, attrs, i);
            addView(scoreBox);
            scoreBoxes[i] = scoreBox;
        }
    }

    @NonNull
    private ScoreBar prepareScoreBox(Context context, AttributeSet attrs, int i) {
        // Each box gets this bar's own XML attributes, the bar's height, and weight 1 with zero
        // width, so the row is split equally.
        ScoreBar scoreBox = new ScoreBar(context, attrs);
        LayoutParams lp = new LayoutParams(0, height, 1);
        // Each inner edge gets MARGIN_IN_DP, so neighbouring boxes sit 6 dp apart and the outer
        // edges have no margin.
        int rightMargin = isLastBox(i) ? 0 : getPxFromDp(MARGIN_IN_DP);
        int leftMargin = isFirstBox(i) ? 0 : getPxFromDp(MARGIN_IN_DP);
        lp.setMargins(leftMargin, 0, rightMargin, 0);
        scoreBox.setLayoutParams(lp);
        scoreBox.showText(true);
        return scoreBox;
    }

    private int getPxFromDp(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // The cast truncates: at density 1.5, 3 dp gives 4 px. It uses the system display metrics,
        // not the view's context.
        return (int) (dp * density);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    public void updateScores(int[] scores, int[] maxScores, int currentBoxIndex) {
        this.currentBoxIndex = currentBoxIndex;
        this.scores = scores;
        this.maxScores = maxScores;
        // WRAP_CONTENT and MATCH_PARENT are negative, so before the first size change this only
        // stores the values and onSizeChanged draws them.
        if (width > 0) {
            redraw();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Posted so that the boxes are updated on a later pass of the UI message loop instead of
        // inside the size change callback.
        post(() -> redraw());
    }

    private void redraw() {
        // Nothing is shown until updateScores has supplied both arrays.
        if (maxScores == null || scores == null)
            return;

        for (int i = 0; i < FlashCardsConstants.BOXES_COUNT; ++i) {
            scoreBoxes[i].setActive(i == currentBoxIndex);
            scoreBoxes[i].setMaxScore(maxScores[i]);
            scoreBoxes[i].setScore(scores[i]);
        }
    }

    private boolean isFirstBox(int i) {
        return i == FlashCardsConstants.FIRST_BOX_INDEX;
    }

    private boolean isLastBox(int i) {
        return i == FlashCardsConstants.LAST_BOX_INDEX;
    }

}
