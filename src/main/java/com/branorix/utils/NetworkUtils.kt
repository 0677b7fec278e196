/*
 * Reports whether the device's active network is currently connected, using ConnectivityManager.
 */
package com.branorix.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    /**
     * True when the active network is connected.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // When there is no active network, the safe call yields null, which compares false.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
