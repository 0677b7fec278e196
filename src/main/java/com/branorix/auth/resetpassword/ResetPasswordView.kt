/*
 * Screen operations the reset-password presenter calls: progress, outcome dialogs and the submit
 * button's look.
 */
package com.branorix.auth.resetpassword

import com.branorix.View

interface ResetPasswordView : View {

  fun showProgress()

  fun hideProgress()

  fun showResetSuccessDialog()

  fun showResetErrorDialog()

  fun showNetworkErrorDialog()

  fun enableSubmitButton()

  fun disableSubmitButton()
}
