/*
 * Static Android helpers: one decodes a drawable downsampled toward the screen size, one reads the
 * display height of an activity's window, and one sets a view's background from a resource.
 */
package com.branorix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;

public class GlobalUtils {

    /**
     * Decodes the drawable scaled down by a power of two, so it is no larger than the screen.
     */
    public static Bitmap decodeSampledBitmapFromResource(Context context, Resources resources, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int sampleSize = 1;
        // The sample size doubles while one more halving would still cover the screen in both
        // dimensions. For example, a 4320x7680 image on a 1080x1920 screen moves to 2 (2160,
        // 3840), then to 4 (1080, 1920), and stops before 8 because 540 is less than 1080.
        while (options.outWidth / (sampleSize * 2) >= metrics.widthPixels
                && options.outHeight / (sampleSize * 2) >= metrics.heightPixels) {
            sampleSize *= 2;
        }
        // The second pass decodes the pixels at that power-of-two sample size.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    public static int getDisplayHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static void setBackground(View view, int resId) {
        view.setBackgroundResource(resId);
    }
}
