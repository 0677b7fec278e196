/*
 * Defines what the login presenter needs from its screen: whether a login is running, plus
 * progress, buttons, dialogs and navigation.
 */
package com.branorix.auth.login

import com.branorix.View
import com.branorix.api.models.AuthResult

interface LoginView : View {

    val isLoginInProgress: Boolean

    fun setupUserAndSessionData(authResult: AuthResult)

    fun showMainScreenAndClose()

    fun showGuidedTour()

    fun showProgress()

    fun hideProgress()

    fun enableTrainerLoginButton()

    fun disableTrainerLoginButton()

    fun showWrongPasswordDialog()

    fun showNetworkErrorDialog()
}
