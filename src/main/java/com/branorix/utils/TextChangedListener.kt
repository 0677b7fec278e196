/*
 * Gives TextWatcher empty default bodies for all three callbacks, so subclasses override only the
 * ones they need.
 */
package com.branorix.utils

import android.text.Editable
import android.text.TextWatcher

abstract class TextChangedListener : TextWatcher {
    override fun afterTextChanged(text: Editable?) {
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
