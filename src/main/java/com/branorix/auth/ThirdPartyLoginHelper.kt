/*
 * Declares the Facebook and Google sign-in contract: callers set success and error listeners,
 * start a login from an activity or fragment, forward activity results, and can cancel or clear
 * listeners.
 */
package com.branorix.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.branorix.api.models.AuthResult

interface ThirdPartyLoginHelper {
    var facebookLoginSuccessListener: ((result: AuthResult) -> Unit)?
    var googleLoginSuccessListener: ((result: AuthResult) -> Unit)?
    var loginErrorListener: ((throwable: Throwable) -> Unit)?
    var isLoginInProgress: Boolean

    fun startLoginWithFacebook(activity: Activity)
    fun startLoginWithFacebook(fragment: Fragment)

    fun logoutFromFacebook()

    fun startLoginWithGoogle(activity: Activity)
    fun startLoginWithGoogle(fragment: Fragment)

    fun logoutFromGoogle(context: Context)
    /**
     * The host must pass its activity results here, or a started login never finishes.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun onDestroy()
    fun cancelLogin()
}
