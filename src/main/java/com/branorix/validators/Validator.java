/*
 * Static checks on EditText contents for forms: empty text, minimum length and email format, plus
 * trimming a field in place.
 */
package com.branorix.validators;

import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {
    public static final String emaliRegex = "[\\w0-9._%+-]+@[\\w0-9.-]+\\.[\\w]{2,4}";

    public static boolean fieldNotEmpty(EditText editText) {
        return !fieldEmpty(editText);
    }

    public static boolean fieldEmpty(EditText editText) {
        // Text made only of spaces counts as not empty; call trimEditText first to treat it as
        // empty.
        return editText.getText().toString().equals("");
    }

    public static boolean isValidEmail(EditText editText) {
        Pattern pattern = Pattern.compile(emaliRegex);
        Matcher matcher = pattern.matcher(editText.getText().toString());
        return matcher.matches();
    }

    public static boolean isNotToShort(EditText editText, int length) {
        return !isToShort(editText, length);
    }

    public static boolean isToShort(EditText editText, int length) {
        // For example, "abc" is too short with length 4 and not too short with length 3.
        return editText.getText().toString().length() < length;
    }

    public static void trimEditText(EditText editText) {
        editText.setText(editText.getText().toString().trim());
    }
}
