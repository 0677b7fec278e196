/*
 * Runs the login screen. On create it destroys the current session, syncs the progress indicator
 * and, on the first app run only, shows the guided tour. Field edits toggle the trainer login
 * button. Submitting runs the repository's password login on an IO thread and delivers the result
 * on the main thread. Success sets up the session and opens the main screen; failure shows a
 * dialog chosen by error type. Two flags are shared across calls: whether login is allowed, and
 * whether a trainer login is in flight.
 */
package com.branorix.auth.login

import com.branorix.BasePresenter
import com.branorix.api.models.AuthResult
import com.branorix.api.models.InvalidLoginOrPasswordException
import com.branorix.repository.auth.AuthorizationRepository
import com.branorix.session.SessionData
import com.branorix.utils.Preferences

import javax.inject.Inject
import javax.inject.Singleton

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

@Singleton
class LoginPresenter @Inject constructor(private val authorizationRepository: AuthorizationRepository) :
        BasePresenter<LoginView>() {

    /**
     * Written only by onUsernameOrPasswordChanged; until then loginInTrainer does nothing.
     */
    private var isTrainerLoginEnabled: Boolean = false
    private var loginSubscription: Subscription? = null
    /**
     * Checked with the view's own flag, so progress stays visible while either login runs.
     */
    private var isTrainerLoginInProgress = false

    public override fun create() {
        destroyDemoUserSession()

        showProgressIfLoginIsOngoing()
        showGuidedTourIfItIsFirstAppRun()
    }

    private fun destroyDemoUserSession() {
        SessionData.instance().destroySession()
    }

    private fun showGuidedTourIfItIsFirstAppRun() {
        if (Preferences.getInstance().isFirstRun) {
            Preferences.getInstance().isFirstRun = false
            view?.showGuidedTour()
        }
    }

    fun showProgressIfLoginIsOngoing() {
        view?.let {
            if (it.isLoginInProgress || isTrainerLoginInProgress) {
                it.showProgress()
            } else {
                it.hideProgress()
            }
        }
    }

    fun onUsernameOrPasswordChanged(username: String, password: String) {
        // Trimming makes blank input count as empty, e.g. username "a" with password " " disables
        // the button.
        isTrainerLoginEnabled = username.trim().length > 0 && password.trim().length > 0
        if (isTrainerLoginEnabled) {
            view?.enableTrainerLoginButton()
        } else {
            view?.disableTrainerLoginButton()
        }
    }

    fun loginInTrainer(username: String, password: String) {
        if (isTrainerLoginEnabled) {
            view?.showProgress()
            isTrainerLoginInProgress = true
            // Kept so cancelLogin can unsubscribe; results come back on the main thread because
            // they touch the view.
            loginSubscription = authorizationRepository.loginWithPassword(username, password)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Action1<AuthResult> {
                        override fun call(authResult: AuthResult) {
                            // Cleared before handing off, so a later showProgressIfLoginIsOngoing
                            // hides the progress.
                            isTrainerLoginInProgress = false
                            this@LoginPresenter.onLoginSuccess(authResult)
                        }
                    }, object : Action1<Throwable> {
                        override fun call(throwable: Throwable?) {
                            isTrainerLoginInProgress = false
                            this@LoginPresenter.onLoginFailed(throwable)
                        }
                    })
        }
    }

    fun onLoginStarted() {
        view?.showProgress()
    }

    fun onLoginSuccess(authResult: AuthResult) {
        view?.hideProgress()
        view?.setupUserAndSessionData(authResult)
        view?.showMainScreenAndClose()
    }

    fun onLoginFailed(throwable: Throwable?) {
        view?.hideProgress()
        // Only this exception type means bad credentials; any other error, or null, is shown as a
        // network error.
        if (throwable is InvalidLoginOrPasswordException) {
            view?.showWrongPasswordDialog()
        } else {
            view?.showNetworkErrorDialog()
        }
    }

    /**
     * The flag is reset here because the unsubscribed callbacks are no longer expected to clear
     * it.
     */
    fun cancelLogin() {
        loginSubscription?.unsubscribe()
        view?.hideProgress()
        isTrainerLoginInProgress = false
    }

    public override fun destroy() {}
}
