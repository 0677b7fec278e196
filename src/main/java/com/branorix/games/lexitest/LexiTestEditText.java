/*
 * Text box for typing an answer: reset() returns it to blank, enabled, black text with a Done
 * keyboard action. A Back key press clears focus before the keyboard acts on it.
 */
package com.branorix.games.lexitest;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class LexiTestEditText extends EditText {
    public LexiTestEditText(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LexiTestEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LexiTestEditText(Context context) {
        super(context);
    }

    void reset() {
        setTextColor(Color.BLACK);
        setText("");
        setEnabled(true);
        // The raw setter changes only the type the keyboard is told about, leaving the view's
        // other input state as it is.
        setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back is seen here before the keyboard consumes it, and super still runs so the keyboard
        // can close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }

}
