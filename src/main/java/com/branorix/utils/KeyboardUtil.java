/*
 * Hides the on-screen keyboard using the window token of the view passed in.
 */
package com.branorix.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

	public static void hideKeyboard(View currentFocusView, Context context) {
		InputMethodManager imm = (InputMethodManager)context.getSystemService(
			      Context.INPUT_METHOD_SERVICE);
		// If the input method service is missing, nothing happens; a null view still throws when
		// its window token is read.
		if (imm != null) {
			imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
		}
	}

}
