/*
 * Runs the reset-password flow behind ResetPasswordView. It tracks whether the typed email is
 * non-blank and sends the reset request off the main thread only when it is. It then maps the
 * outcome to a success, account-error or network-error dialog. The request subscription is kept so
 * that destroy can cancel it.
 */
package com.branorix.auth.resetpassword

import com.branorix.BasePresenter
import com.branorix.api.models.ResetPasswordEmailNotProvidedException
import com.branorix.api.models.ResetPasswordErrorException
import com.branorix.api.models.ResetPasswordUserNotFoundException
import com.branorix.repository.auth.AuthorizationRepository
import javax.inject.Inject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ResetPasswordPresenter @Inject constructor(private val authorizationRepository: AuthorizationRepository) : BasePresenter<ResetPasswordView>() {

  private var resetPasswordSubscription: Subscription? = null
  /**
   * Set by onEmailChanged: "  " trims to empty and gives false, " a@b" gives true; clicks do
   * nothing while it is false.
   */
  private var isSubmitEnabled: Boolean = false

  override fun create() {
  }

  override fun destroy() {
    cancelResetPassword()
  }

  fun onEmailChanged(email: String) {
    isSubmitEnabled = email.trim().length > 0
    if (isSubmitEnabled)
      view?.enableSubmitButton()
    else
      view?.disableSubmitButton()
  }

  fun onResetPasswordClicked(email: String) {
    if (isSubmitEnabled) {
      view?.showProgress()

      // Works on the io scheduler and delivers on the main thread, because both result handlers
      // update views.
      resetPasswordSubscription = authorizationRepository.resetPassword(email)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          onResetPasswordSuccess()
        }, { e ->
          onResetPasswordError(e)
        })
    }
  }

  private fun onResetPasswordSuccess() {
    view?.apply {
      hideProgress()
      showResetSuccessDialog()
    }
  }

  private fun onResetPasswordError(error: Throwable) {
    view?.apply {
      hideProgress()

      when {
        // Only these three reset-specific exceptions count as a refused request; every other
        // failure is shown as a network problem.
        error is ResetPasswordErrorException || error is ResetPasswordUserNotFoundException || error is ResetPasswordEmailNotProvidedException -> showResetErrorDialog()
        else                                                                                                                                  -> showNetworkErrorDialog()
      }
    }
  }

  private fun cancelResetPassword() {
    resetPasswordSubscription?.unsubscribe()
  }
}
