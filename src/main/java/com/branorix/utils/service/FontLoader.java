/*
 * Loads three bundled asset fonts on demand and caches them for the life of the process. Each
 * public constant is an index into both arrays, so a font is created from its path on first
 * request and then reused.
 */
package com.branorix.utils.service;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader {
    public static final int DROID_BOLD = 0;
    public static final int DROID_REGULAR = 1;
    public static final int HELVETICA = 2;
    private static final int NUM_OF_CUSTOM_FONTS = 3;
    /**
     * A null slot means the font at that index has not been loaded yet.
     */
    private static Typeface fonts[] = new Typeface[NUM_OF_CUSTOM_FONTS];

    private static String fontPath[] = {"fonts/droid-sans/DroidSans-Bold.ttf",
            "fonts/droid-sans/DroidSans.ttf",
            "fonts/HelveticaNeueLTStd-Roman.otf"};

    /**
     * fontID must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
     */
    public static Typeface getTypeface(Context c, int fontID) {
        if (fonts[fontID] == null) {
            fonts[fontID] = Typeface.createFromAsset(c.getAssets(), fontPath[fontID]);
        }

        return fonts[fontID];
    }

    public static String getFontPath(int fontID) {
        return fontPath[fontID];
    }
}
