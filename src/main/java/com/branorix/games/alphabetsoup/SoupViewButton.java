/*
 * Button that replaces the font whenever a typeface is set with a style, ignoring the typeface
 * passed in: the app's bold font for BOLD and its regular font for any other style.
 */
package com.branorix.games.alphabetsoup;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.branorix.utils.service.FontLoader;

public class SoupViewButton extends Button {

    public SoupViewButton(final Context context) {
        super(context);
    }

    public SoupViewButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SoupViewButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setTypeface(final Typeface tf, final int style) {
        // Italic and bold-italic also get the regular font, since only an exact BOLD match selects
        // the bold one.
        if (style != Typeface.BOLD) {
            super.setTypeface(FontLoader.getTypeface(getContext(), FontLoader.DROID_REGULAR));
        } else {
            super.setTypeface(FontLoader.getTypeface(getContext(), FontLoader.DROID_BOLD));
        }
    }

}
