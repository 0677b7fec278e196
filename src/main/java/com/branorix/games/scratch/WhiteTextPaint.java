/*
 * A bold, anti-aliased text paint for the answer word, coloured from the blue colour resource;
 * ScratchGameView resets its size later.
 */
package com.branorix.games.scratch;

import android.content.Context;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.branorix.R;

public class WhiteTextPaint extends TextPaint {

    public WhiteTextPaint(int textSize, Context context) {
        setColor(ContextCompat.getColor(context, R.color.blue));
        setAntiAlias(true);
        setStrikeThruText(false);
        setUnderlineText(false);
        setTextSize(textSize);
        setFakeBoldText(true);
    }

}
