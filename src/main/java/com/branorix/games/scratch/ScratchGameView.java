/*
 * Draws a scratch card: a white strip with the answer word centred on it, covered by a gray bitmap
 * that the user's finger strokes erase. Sizes come once from the display metrics in the
 * constructor. onSizeChanged places the strip vertically and hands its rectangle and offset to the
 * touch listener. Each onDraw burns the listener's current path into the bitmap, so erased areas
 * build up until resetWordView repaints it gray. setAnswer locks the next button through the event
 * bus, and the listener unlocks it after enough scratching or a long press.
 */
package com.branorix.games.scratch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.branorix.games.logic.events.ChangeNextButtonAvailabilityEvent;

import de.greenrobot.event.EventBus;

public class ScratchGameView extends View {

    private String word = "";
    private int scratchWidth;
    private int scratchHeight;
    private int offsetY;
    private RectF scratchSurfaceRect;
    private Bitmap scratchSurfaceBitmap;

    private Paint wordBackgroundPaint;
    private Paint touchPaint;

    private StaticLayout sl;
    private TextPaint textPaint;

    private ScratchTouchListener touchListener;

    private int textSize;
    private Canvas scratchCanvas;

    public ScratchGameView(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // The strip is an eighth of the screen height and the text a third of that; a 1920 px tall
        // screen gives 240 px and 80 px.
        scratchHeight = screenHeight / 8;

        // 40 dp is taken off the screen width; 1080 px at density 2 leaves 1000 px.
        scratchWidth = screenWidth - (int) (40 * displayMetrics.density);
        textSize = scratchHeight / 3;

        wordBackgroundPaint = new Paint();
        wordBackgroundPaint.setColor(Color.WHITE);
        wordBackgroundPaint.setStyle(Paint.Style.FILL);

        touchPaint = new TransparentPaint(screenHeight);
        textPaint = new WhiteTextPaint(textSize, getContext());
        // An empty layout lets onDraw run before any answer is set.
        sl = new StaticLayout("", textPaint, scratchWidth, Layout.Alignment.ALIGN_CENTER, 1, 0, false);

        scratchSurfaceBitmap = Bitmap.createBitmap(scratchWidth, scratchHeight, Bitmap.Config.ARGB_8888);
        repaintScratchBitmap();

        // scratchCanvas draws into the bitmap, not onto the screen, so anything painted with it
        // persists between frames.
        scratchCanvas = new Canvas(scratchSurfaceBitmap);

        setDrawingCacheEnabled(true);

        touchListener = new ScratchTouchListener(this);
        View.OnTouchListener onTouchListener = touchListener;
        setOnTouchListener(onTouchListener);
        textPaint.setTextSize(this.textSize);
        setBackgroundColor(Color.WHITE);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // the scratch surface is centered vertically
        offsetY = (h - scratchHeight) / 2;
        // The rectangle spans x from 0 to scratchWidth and is the same size as the bitmap, which
        // onDraw draws at (0, offsetY).
        scratchSurfaceRect = new RectF(0, offsetY, scratchWidth, offsetY + scratchHeight);
        // The listener uses the rectangle for its vertical touch band and the offset to turn view
        // y into bitmap y.
        touchListener.updateSurfaceRect(scratchSurfaceRect);
        touchListener.updateOffsetY(offsetY);
        super.onSizeChanged(w, h, oldw, oldh);
    }


    private void repaintScratchBitmap() {
        scratchSurfaceBitmap.eraseColor(Color.GRAY);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onDraw needs scratchSurfaceRect, which is only set in onSizeChanged. The order is white
        // background, then word, then bitmap, so the gray layer hides the word.
        canvas.drawRect(scratchSurfaceRect, wordBackgroundPaint);

        canvas.save();
        // Both operands are ints, so the centring offset is rounded down before the conversion to
        // float.
        float dy = (this.scratchHeight - this.sl.getHeight()) / 2;

        canvas.translate(0, offsetY + dy);
        sl.draw(canvas);
        canvas.restore();

        // The erasing paint clears the bitmap under the path, and the bitmap is never cleared per
        // frame, so earlier strokes stay open after the listener resets its path.
        scratchCanvas.drawPath(touchListener.getScratchPath(), touchPaint);
        canvas.drawBitmap(scratchSurfaceBitmap, 0, offsetY, null);
    }

    String getWord() {
        return word;
    }

    public void setAnswer(String answerWord) {
        // The button is locked before the reset, so the new word must be scratched before moving
        // on.
        EventBus.getDefault().post(new ChangeNextButtonAvailabilityEvent(false));
        this.word = answerWord;

        resetWordView();
    }

    private void resetWordView() {
        // This restores the base size, because reduceWordTextSize may have shrunk it for the
        // previous word.
        textPaint.setTextSize(this.textSize);
        sl = new StaticLayout(word, textPaint, scratchWidth, Layout.Alignment.ALIGN_CENTER, 1, 0, false);

        if (sl.getLineCount() > 1) {
            reduceWordTextSize();
        }

        // Measured at the final, possibly reduced size; the listener needs 1.8 times this much
        // stroke length.
        touchListener.setTextDistance(textPaint.measureText(word));
        repaintScratchBitmap();
        touchListener.reset();
        invalidate();
    }

    // shrinks the text until it fits in one line, but not below half of the original size
    private void reduceWordTextSize() {
        float fontSize = textSize;
        float minSize = (float) textSize / 2;

        // With textSize 80 the minimum is 40, so it tries 70, 60, 50 and 40 and stops at 40 even
        // if the word still wraps.
        while (sl.getLineCount() > 1) {
            fontSize -= 10;
            textPaint.setTextSize(fontSize);
            sl = new StaticLayout(word, textPaint, scratchWidth, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
            if (fontSize <= minSize) {
                break;
            }
        }

    }

    public int getScratchHeight() {
        return scratchHeight;
    }

    public int getScratchWidth() {
        return scratchWidth;
    }

    public void revealAnswer() {
        // Makes the whole gray layer transparent, so the full word shows until resetWordView
        // repaints it.
        scratchSurfaceBitmap.eraseColor(Color.TRANSPARENT);
    }
}
