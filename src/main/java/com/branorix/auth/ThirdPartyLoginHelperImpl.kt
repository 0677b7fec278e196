/*
 * Runs Facebook or Google sign-in and exchanges the provider's token for an AuthResult through
 * AuthorizationRepository. Each start sets up provider state and isLoginInProgress, then opens the
 * provider's screen. The result comes back through onActivityResult, which the host must call. The
 * exchange runs on an IO thread and reports to the matching success listener or loginErrorListener
 * on the main thread.
 */
package com.branorix.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.branorix.api.models.AuthResult
import com.branorix.repository.auth.AuthorizationRepository
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ThirdPartyLoginHelperImpl(
        private val authorizationRepository: AuthorizationRepository
) : ThirdPartyLoginHelper {

    /**
     * Holds only the latest exchange request, so cancelLogin can drop its result; each new login
     * overwrites it.
     */
    private var loginSubscription: Subscription? = null

    override var facebookLoginSuccessListener: ((result: AuthResult) -> Unit)? = null
    override var googleLoginSuccessListener: ((result: AuthResult) -> Unit)? = null
    override var loginErrorListener: ((throwable: Throwable) -> Unit)? = null
    /**
     * Set true at setup and cleared on success, cancel and handled errors; listeners run before it
     * is cleared, so they still see true.
     */
    override var isLoginInProgress = false

    override fun startLoginWithFacebook(activity: Activity) {
        setupFacebookLogin()

        LoginManager.getInstance().logInWithReadPermissions(activity, listOf(FACEBOOK_EMAIL_PERMISSION))
    }

    override fun startLoginWithFacebook(fragment: Fragment) {
        setupFacebookLogin()

        LoginManager.getInstance().logInWithReadPermissions(
            fragment,
            listOf(FACEBOOK_EMAIL_PERMISSION)
        )
    }

    private fun setupFacebookLogin() {
        isLoginInProgress = true
        // A fresh manager is made per Facebook login; onActivityResult feeds whichever was made
        // last.
        facebookLoginCallbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance()
            .registerCallback(facebookLoginCallbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    loginWithFacebookToken(loginResult.accessToken.token)
                }

                override fun onCancel() {
                    isLoginInProgress = false
                }

                override fun onError(error: FacebookException) {
                    onLoginError(error)
                }
            })
    }

    private var facebookLoginCallbackManager: CallbackManager? = null

    private fun loginWithFacebookToken(facebookToken: String) {
        loginSubscription = authorizationRepository.loginWithFacebook(facebookToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                facebookLoginSuccessListener?.invoke(it)
                isLoginInProgress = false
            }, {
                // A failed exchange logs out of Facebook and unregisters this manager's callback
                // before reporting.
                logoutFromFacebook()
                LoginManager.getInstance().unregisterCallback(facebookLoginCallbackManager)
                onLoginError(it)
            })
    }

    override fun logoutFromFacebook() {
        LoginManager.getInstance().logOut()
    }

    /**
     * Stays null until a Google login is set up, so the private logoutFromGoogle does nothing
     * before then.
     */
    private var googleSignInClient: GoogleSignInClient? = null
    override fun startLoginWithGoogle(activity: Activity) {
        setupGoogleLogin(activity)
        activity.startActivityForResult(googleSignInClient!!.signInIntent, GOOGLE_SING_IN_REQUEST_CODE)
    }

    override fun startLoginWithGoogle(fragment: Fragment) {
        // Throws when the fragment is not attached and has no context.
        setupGoogleLogin(fragment.context!!)
        fragment.startActivityForResult(googleSignInClient!!.signInIntent, GOOGLE_SING_IN_REQUEST_CODE)
    }

    private fun setupGoogleLogin(context: Context) {
        isLoginInProgress = true
        // Requesting an ID token is what lets handleGoogleSignInResult read idToken; requestEmail
        // adds the account email.
        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(GOOGLE_SERVER_CLIENT_ID)
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(context, googleSignInOptions)
    }

    private fun loginWithGoogleToken(googleToken: String) {
        loginSubscription = authorizationRepository.loginWithGoogle(googleToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                googleLoginSuccessListener?.invoke(it)
                isLoginInProgress = false
            }, {
                // Signs out with the client from the last setup so the failed account is not left
                // signed in.
                logoutFromGoogle()
                onLoginError(it)
            })
    }

    private fun logoutFromGoogle() {
        googleSignInClient?.signOut()
    }

    /**
     * Uses a separate client with default options, so it does not depend on googleSignInClient
     * being set up.
     */
    override fun logoutFromGoogle(context: Context) {
        GoogleSignIn.getClient(context, GoogleSignInOptions.Builder().build()).signOut()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result reaches the Facebook manager whatever its request code; skipped only when
        // no Facebook login was set up.
        facebookLoginCallbackManager?.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GOOGLE_SING_IN_REQUEST_CODE) {
            handleGoogleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data))
        }
    }

    private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed; otherwise the account's ID token
            // goes to the exchange.
            loginWithGoogleToken(completedTask.getResult(ApiException::class.java)!!.idToken!!)
        }
        catch (e: ApiException) {
            // A cancelled sign-in is not reported as an error
            if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                isLoginInProgress = false
            } else {
                onLoginError(e)
            }
        }
    }

    /**
     * Listeners are dropped, so a result arriving later only clears isLoginInProgress.
     */
    override fun onDestroy() {
        loginErrorListener = null
        googleLoginSuccessListener = null
        facebookLoginSuccessListener = null
    }

    private fun onLoginError(throwable: Throwable) {
        loginErrorListener?.invoke(throwable)
        isLoginInProgress = false
    }

    override fun cancelLogin() {
        // Unsubscribing keeps a pending result from reaching either listener; both providers are
        // then signed out.
        loginSubscription?.unsubscribe()
        logoutFromFacebook()
        logoutFromGoogle()
        isLoginInProgress = false
    }
}
