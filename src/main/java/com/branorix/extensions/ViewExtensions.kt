/*
 * Extension functions on View that set visibility, dismiss the soft keyboard for the view's
 * window, and change padding on chosen sides; none of them keeps state.
 */
package com.branorix.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.show() {
  visibility = View.VISIBLE
}

fun View.hide(isGone: Boolean = true) {
  // The default GONE frees the view's layout space, while passing false keeps that space by using
  // INVISIBLE.
  visibility = if (isGone) View.GONE else View.INVISIBLE
}

fun View.hideKeyboard() {
  val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
  inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

// Null arguments keep the current padding on that side
fun View.changePadding(
  left: Int? = null,
  top: Int? = null,
  right: Int? = null,
  bottom: Int? = null
) {
  setPadding(
    left ?: this.paddingLeft,
    top ?: this.paddingTop,
    right ?: this.paddingRight,
    bottom ?: this.paddingBottom
  )
}
