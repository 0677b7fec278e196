/*
 * Draws a horizontal score bar: an inner FrameLayout whose width is the score's share of the bar's
 * width, with an optional white "score/max" text on top. Changes to the score, the text flag or
 * the size lead to redraw, which resizes and colors the inner view. setActive chooses between the
 * green and blue progress colors. The real width is known only after onSizeChanged, which stores
 * it and schedules a redraw.
 */
package com.branorix.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.branorix.R;

public class ScoreBar extends FrameLayout {
    private FrameLayout progress;
    private TextView text;
    private int mMaxScore = 100;
    /**
     * WRAP_CONTENT is negative, so a check such as mWidth > 0 only passes once a real width is
     * known.
     */
    private int mWidth = LayoutParams.WRAP_CONTENT;
    private int mHeight = LayoutParams.WRAP_CONTENT;
    private int mScore = 0;
    private boolean showText;
    private int mColor;
    private boolean isActive;

    public ScoreBar(Context context) {
        this(context, null);
    }

    public ScoreBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            mWidth = attrs.getAttributeIntValue("android", "layout_width", LayoutParams.WRAP_CONTENT);
            mHeight = attrs.getAttributeIntValue("android", "layout_height", LayoutParams.WRAP_CONTENT);
        }

        setBackgroundResource(R.drawable.progress_bar);
        progress = new FrameLayout(getContext());
        // The progress view starts with zero width, so the bar looks empty until the first redraw.
        progress.setLayoutParams(new FrameLayout.LayoutParams(0, mHeight));
        addView(progress);

        showText = false;

        // Loads the blue inactive color into mColor.
        setActive(false);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    /**
     * Turning text on only creates the TextView; redraw attaches it. Turning it off removes the
     * view and drops the reference.
     */
    public void showText(boolean showText) {
        if (showText && !this.showText) {

            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(
                    metrics);

            text = new TextView(getContext());

            text.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            text.setSingleLine();
            // redraw sets the size to 15, so this 8 is replaced before the text appears.
            text.setTextSize(8);
            text.setTypeface(null, Typeface.BOLD);

        } else if (!showText && this.showText) {
            // the text view is a child of this bar, not of the progress view
            removeView(text);
            text = null;
        }
        this.showText = showText;
        redraw();
    }

    public void setScorePercent(double score) {
        // Expects a fraction: 0.45 with a maximum of 100 gives a score of 45. The cast truncates,
        // so 0.999 with a maximum of 10 gives 9.
        this.mScore = (int) (score * mMaxScore);
        // Before layout the width is unknown, so the redraw waits for onSizeChanged.
        if (mWidth > 0)
            redraw();
    }

    public void setScore(int score) {
        this.mScore = score;
        if (mWidth > 0)
            redraw();
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
        refreshProgressColor();
    }

    private void refreshProgressColor() {
        int green = R.color.pons_green;
        int blue = R.color.blue;
        int color = isActive ? green : blue;
        mColor = getContext().getResources().getColor(color);
    }

    public int getScore() {
        return mScore;
    }

    public void setMaxScore(int maxScore) {
        this.mMaxScore = maxScore;
    }

    public void setProgressBarColor(int color) {
        // Does not redraw, and a later setActive call replaces this color.
        this.mColor = color;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // The redraw is posted so the new layout params are applied after the current size change
        // has finished.
        post(() -> ScoreBar.this.redraw());
    }

    private void redraw() {
        progress.setBackgroundColor(mColor);
        // The fill width is score / max times the bar width: a score of 30, a maximum of 120 and a
        // width of 400 give 100 px.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) ((double) this.mScore / (double) mMaxScore * mWidth),
                mHeight);
        progress.setLayoutParams(lp);

        if (showText) {
            // A single child means only the progress view is attached, so the text is added once,
            // on top of it.
            if (getChildCount() == 1) {
                text.setGravity(Gravity.CENTER_HORIZONTAL);
                text.setPadding(0, 0, 0, 0);
                removeView(text);
                addView(text);
            }
            text.setTextColor(Color.WHITE);
            text.setTextSize(15);
            text.setText(String.format(getContext().getString(R.string.gameProgressText), this.mScore, mMaxScore));
        }
    }
}
