/*
 * Lists the screen operations RegisterFirstPresenter needs to drive progress, navigation, errors
 * and the next button without handling Android widgets itself.
 */
package com.branorix.auth.register

import com.branorix.View
import com.branorix.api.models.AuthResult

interface RegisterFirstView : View {

    fun isLoginInProgress(): Boolean
    fun showProgress()
    fun hideProgress()
    fun setupUserAndSessionData(authResult: AuthResult)
    fun showMainScreenAndClose()
    fun showNetworkErrorDialog()
    fun enableNextButton()
    fun disableNextButton()
    fun showNextScreen()
}
