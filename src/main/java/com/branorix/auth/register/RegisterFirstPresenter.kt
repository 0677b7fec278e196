/*
 * Holds the decision logic for the first registration step and sends results to a bound
 * RegisterFirstView. Every call goes through the nullable view, so nothing happens while no view
 * is bound. It remembers whether the username is usable and uses that to guard the next action.
 */
package com.branorix.auth.register

import com.branorix.BasePresenter
import com.branorix.api.models.AuthResult

import javax.inject.Inject

class RegisterFirstPresenter @Inject constructor() : BasePresenter<RegisterFirstView>() {

    /**
     * Updated on every username change and checked by onNextClicked, so tapping the inactive
     * button does nothing.
     */
    private var isNextButtonEnabled: Boolean = false

    override fun create() {
        showProgressIfLoginIsOngoing()
    }

    override fun destroy() {}

    fun showProgressIfLoginIsOngoing() {
        view?.let {
            if (it.isLoginInProgress()) {
                it.showProgress()
            } else {
                it.hideProgress()
            }
        }
    }

    fun onThirdPartyLoginStarted() {
        view?.showProgress()
    }

    fun onThirdPartyLoginSuccess(authResult: AuthResult) {
        // Session data is set up first, then progress is hidden, then the main screen opens.
        view?.setupUserAndSessionData(authResult)
        view?.hideProgress()
        view?.showMainScreenAndClose()
    }

    fun onThirdPartyLoginFailed() {
        view?.let {
            it.hideProgress()
            it.showNetworkErrorDialog()
        }
    }

    fun onUsernameChanged(username: String) {
        // Whitespace-only input such as "  " trims to empty and counts as no username.
        isNextButtonEnabled = username.trim().isNotEmpty()

        if (isNextButtonEnabled) view?.enableNextButton() else view?.disableNextButton()
    }

    fun onNextClicked() {
        if (isNextButtonEnabled) view?.showNextScreen()
    }
}
