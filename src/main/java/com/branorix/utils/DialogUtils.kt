/*
 * Shows a non-cancellable alert with the network error message; the OK button only dismisses it.
 */
package com.branorix.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.branorix.R

fun showNetworErrorDialog(context: Context) {
    AlertDialog.Builder(context)
        .setCancelable(false)
        .setPositiveButton(R.string.ok, null)
        .setMessage(context.getString(R.string.error_message_network))
        .show()
}
