/*
 * Holds the state of the second registration step and drives RegisterSecondView. It allows
 * registration only for non-blank email and password, runs the repository request on the io
 * scheduler with results delivered on the main thread, and maps each outcome to progress, success
 * or error calls. Being @Singleton-scoped, its flags outlive a single view, so create replays a
 * running request or an unconfirmed success onto a newly bound view. A CancelRegisterEvent
 * received between create and destroy drops the running request.
 */
package com.branorix.auth.register

import com.branorix.BasePresenter
import com.branorix.api.models.RegistrationInvalidPasswordException
import com.branorix.api.models.RegistrationTakenEmailException
import com.branorix.api.models.RegistrationTakenLoginException
import com.branorix.auth.CancelRegisterEvent
import com.branorix.repository.auth.AuthorizationRepository

import de.greenrobot.event.EventBus

import javax.inject.Inject
import javax.inject.Singleton

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@Singleton
class RegisterSecondPresenter @Inject constructor(private val authorizationRepository: AuthorizationRepository) : BasePresenter<RegisterSecondView>() {

  private var registerSubscription: Subscription? = null
  /**
   * Stays true from success until OK is pressed or a cancel event arrives, so a recreated view
   * shows the dialog again.
   */
  private var isDisplayingSuccessDialog = false
  private var isRegisterInProgress = false
  private var isRegisterButtonEnabled = false

  override fun create() {
    EventBus.getDefault().register(this)
    showProgressIfRegisterIsOngoing()
    showSuccessDialogIfRegisterWasSuccessful()
  }

  override fun destroy() {
    EventBus.getDefault().unregister(this)
  }

  private fun showSuccessDialogIfRegisterWasSuccessful() {
    if (isDisplayingSuccessDialog) {
      view?.showRegistrationSuccessDialog()
    }
  }

  fun showProgressIfRegisterIsOngoing() {
    view?.run {
      if (isRegisterInProgress) showProgress() else hideProgress()
    }
  }

  fun onRegisterClicked(username: String, password: String, email: String) {
    // Clicks and Done keys arrive even while the button only looks disabled; this flag is the
    // actual gate.
    if (!isRegisterButtonEnabled) {
      return
    }

    isRegisterInProgress = true
    view?.showProgress()
    registerSubscription = authorizationRepository.registerNewUser(username, password, email)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onRegisterSuccess() }, { throwable -> onRegisterFailed(throwable) })
  }

  private fun onRegisterSuccess() {
    isRegisterInProgress = false
    isDisplayingSuccessDialog = true
    view?.hideProgress()
    view?.showRegistrationSuccessDialog()
  }

  private fun onRegisterFailed(throwable: Throwable) {
    isRegisterInProgress = false
    view?.run {
      hideProgress()
      // Only the three known registration exceptions get their own dialogs; any other error shows
      // the network error dialog.
      when (throwable) {
        is RegistrationTakenLoginException -> showLoginTakenDialog()
        is RegistrationTakenEmailException -> showEmailTakenDialog()
        is RegistrationInvalidPasswordException -> showInvalidPasswordDialog()
        else -> showNetworkErrorDialog()
      }
    }
  }

  fun onEmailOrPasswordChanged(email: String, password: String) {
    // Blank input counts as empty: an email of three spaces trims to an empty string and keeps the
    // button disabled.
    isRegisterButtonEnabled = email.trim().isNotEmpty() && password.trim().isNotEmpty()
    if (isRegisterButtonEnabled) {
      view?.enableRegisterButton()
    } else {
      view?.disableRegisterButton()
    }
  }

  /**
   * EventBus delivers CancelRegisterEvent to this onEvent method while the presenter is
   * registered.
   */
  fun onEvent(cancelRegisterEvent: CancelRegisterEvent) {
    cancelRegister()
  }

  private fun cancelRegister() {
    // After unsubscribing, neither callback runs, so a late result no longer changes the flags or
    // the view.
    registerSubscription?.unsubscribe()
    view?.hideProgress()
    isRegisterInProgress = false
    isDisplayingSuccessDialog = false
  }

  fun onRegisterSuccessConfirmed() {
    isDisplayingSuccessDialog = false
    view?.finishAndShowLoginScreen()
  }
}
