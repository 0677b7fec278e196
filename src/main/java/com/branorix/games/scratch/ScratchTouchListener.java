/*
 * Turns touches into a scratch path in bitmap coordinates and adds up stroke length across
 * strokes. Once the total passes 1.8 times the word's width, or a press is held still for the
 * long-press timeout, it posts an event that enables the next button. The very first touch posts a
 * one-time event. updateSurfaceRect must run before any touch, and the view calls setTextDistance
 * and reset for each new word.
 */
package com.branorix.games.scratch;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.branorix.games.logic.events.ChangeNextButtonAvailabilityEvent;
import com.branorix.games.logic.events.ScratchFieldTouchedForFirstTimeEvent;

import de.greenrobot.event.EventBus;

public class ScratchTouchListener implements View.OnTouchListener {

    /**
     * The minimum move in pixels on either axis before a segment is added; moving this far also
     * cancels the pending long press.
     */
    private static final float TOUCH_TOLERANCE = 20;
    private static final float RECOGNIZE_FACTOR = 1.8f;

    private RectF scratchSurfaceRect;

    private ScratchGameView scratchView;
    private Path userScratchPath;
    /**
     * Subtracted from touch y so the path matches the bitmap, which is drawn at this offset.
     */
    private int offsetY;

    private float mX;
    private float mY;
    /**
     * moveDistance is the length of the current stroke measured so far; pathDistance is the total
     * since the last reset.
     */
    private float moveDistance;
    private float pathDistance;
    private float textDistance = 0;

    /**
     * reset() never sets this back, so the first-touch event fires once per listener.
     */
    private boolean isTouchedForFirstTime = true;
    private boolean nextEnabled;

    ScratchTouchListener(ScratchGameView scratchView) {
        this.scratchView = scratchView;
        this.userScratchPath = new Path();
        this.handler = new Handler();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        if (isTouchedForFirstTime) {
            EventBus.getDefault().post(new ScratchFieldTouchedForFirstTimeEvent());
            isTouchedForFirstTime = false;
        }

        // ignore touches farther than 100px above or below the scratch surface
        if (y > scratchSurfaceRect.bottom + 100 || y < scratchSurfaceRect.top - 100) {
            handler.removeCallbacks(longPressedRunnable);
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStart(x, y);
                // Cancelled on up or cancel, by a move past the tolerance, or by a touch outside
                // the band.
                handler.postDelayed(longPressedRunnable, ViewConfiguration.getLongPressTimeout());
                scratchView.invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                scratchView.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressedRunnable);
                touchUp();
                scratchView.invalidate();
                break;
        }
        return true;
    }


    private void touchStart(float x, float y) {
        userScratchPath.reset();
        mX = x;
        mY = y - offsetY;
        userScratchPath.moveTo(mX, mY);
    }

    private void touchMove(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - offsetY - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            handler.removeCallbacks(longPressedRunnable);
            // The previous point is the control point and the midpoint is the end point, which
            // smooths the stroke.
            userScratchPath.quadTo(mX, mY, (x + mX) / 2, (y - offsetY + mY) / 2);
            mX = x;
            mY = y - offsetY;
            // Adds only the growth since the last move; lengths of 30 then 55 add 25.
            float d = new PathMeasure(userScratchPath, false).getLength();
            pathDistance += d - moveDistance;
            moveDistance = d;

            // enough of the surface has been scratched to count the word as seen
            if (!nextEnabled && pathDistance > textDistance * RECOGNIZE_FACTOR) {
                enableNextButton();
            }
        }
    }

    private void enableNextButton() {
        EventBus.getDefault().post(new ChangeNextButtonAvailabilityEvent(true));
        nextEnabled = true;
    }

    private void touchUp() {
        userScratchPath.lineTo(mX, mY);
        // Clearing the path and zeroing moveDistance starts the next stroke's length from zero,
        // while pathDistance keeps the total.
        userScratchPath.reset();
        moveDistance = 0;
    }

    Path getScratchPath() {
        return userScratchPath;
    }

    void reset() {
        nextEnabled = false;
        pathDistance = 0;
        getScratchPath().reset();
    }

    void updateSurfaceRect(RectF scratchSurfaceRec) {
        this.scratchSurfaceRect = scratchSurfaceRec;
    }

    void setTextDistance(float textDistance) {
        this.textDistance = textDistance;
    }

    int getOffsetY() {
        return offsetY;
    }

    void updateOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    private final Handler handler;

    // a long press without moving reveals the whole answer
    private final Runnable longPressedRunnable = new Runnable() {
        @Override
        public void run() {
            scratchView.revealAnswer();
            enableNextButton();
        }
    };
}
