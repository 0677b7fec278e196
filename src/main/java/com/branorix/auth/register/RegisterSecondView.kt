/*
 * Lists the screen actions the registration presenter drives: progress visibility, result dialogs,
 * register button tint and leaving for login.
 */
package com.branorix.auth.register

import com.branorix.View

interface RegisterSecondView : View {
  fun hideProgress()
  fun showProgress()
  fun finishAndShowLoginScreen()
  fun showRegistrationSuccessDialog()
  fun showNetworkErrorDialog()
  fun showLoginTakenDialog()
  fun showEmailTakenDialog()
  fun showInvalidPasswordDialog()
  fun enableRegisterButton()
  fun disableRegisterButton()
}
