/*
 * A stroke paint that erases: SRC_OUT with a transparent colour clears the pixels under the stroke
 * in the scratch bitmap, while round joins, round caps and a 6 px blur soften the edges.
 */
package com.branorix.games.scratch;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class TransparentPaint extends Paint {


    public TransparentPaint(int screenHeight) {
        setAntiAlias(true);
        setStyle(Paint.Style.STROKE);
        setStrokeJoin(Paint.Join.ROUND);
        setStrokeCap(Paint.Cap.ROUND);
        setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        setColor(Color.TRANSPARENT);
        setMaskFilter(new BlurMaskFilter(6, BlurMaskFilter.Blur.NORMAL));
        // Integer division gives a fiftieth of the screen height; 1920 px yields 38 px.
        setStrokeWidth(screenHeight / 50);
        setDither(true);
    }

}
