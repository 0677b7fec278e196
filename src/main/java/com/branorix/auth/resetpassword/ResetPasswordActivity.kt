/*
 * Drives the reset-password screen, leaving every decision to the injected presenter. Text-change
 * and editor-action streams and click listeners feed the email to the presenter. The presenter
 * calls back the ResetPasswordView methods here to toggle the progress overlay, tint the submit
 * button and show outcome dialogs. It is bound in onCreate, created and destroyed with window
 * attachment, and unbound in onDestroy.
 */
package com.branorix.auth.resetpassword

import android.app.AlertDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.jakewharton.rxbinding.widget.RxTextView
import com.branorix.R
import com.branorix.base.BaseFragmentActivity
import com.branorix.extensions.hide
import com.branorix.extensions.hideKeyboard
import com.branorix.extensions.show
import com.branorix.premiumcontent.ui.dialog.DialogCreator
import com.branorix.utils.showNetworErrorDialog
import javax.inject.Inject

class ResetPasswordActivity : BaseFragmentActivity(), ResetPasswordView {

  override fun trackedResourceName(): String = "Reset password"

  @Inject
  lateinit var presenter: ResetPasswordPresenter

  override fun contentView(): Int = R.layout.activity_reset_password

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_reset_password)

    // Injection has to come before any use of the lateinit presenter, or the first access throws.
    applicationComponent.inject(this)

    // Bound before the listeners are set up, because RxTextView.textChanges emits the current
    // empty text on subscribe and the presenter sets the initial button state at once.
    presenter.bindView(this)

    setupButtonsListeners()
    setupSubmitButtonStateChanging()
    showKeyboardForEmailInput()
    setupKeyboardActionsForEmailInput()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    presenter.create()
  }

  override fun onDetachedFromWindow() {
    // Destroying on detach unsubscribes a request still in flight, so its result no longer reaches
    // this screen.
    presenter.destroy()
    super.onDetachedFromWindow()
  }

  override fun onDestroy() {
    presenter.unbindView(this)
    super.onDestroy()
  }

  override fun showProgress() {
    findViewById<FrameLayout>(R.id.progressBarContainer).show()
  }

  override fun hideProgress() {
    findViewById<FrameLayout>(R.id.progressBarContainer).hide()
  }

  /**
   * Not cancelable, so the only way out is OK, which also closes the screen after a successful
   * reset.
   */
  override fun showResetSuccessDialog() {
    AlertDialog.Builder(this)
      .setMessage(R.string.forgot_password_success)
      .setCancelable(false)
      .setPositiveButton(R.string.ok) {dialog, which -> finish()
      }
      .show()
  }

  override fun showResetErrorDialog() {
    AlertDialog.Builder(this)
      .setMessage(R.string.forgot_password_failure)
      .setCancelable(false)
      .setPositiveButton(R.string.ok, null)
      .show()
  }

  override fun showNetworkErrorDialog() {
    showNetworErrorDialog(this)
  }

  /**
   * Only the tint changes and the button stays clickable; the presenter ignores clicks while its
   * own flag says the email is blank.
   */
  override fun enableSubmitButton() {
    findViewById<Button>(R.id.submitButton).backgroundTintList = ColorStateList.valueOf(getColor(R.color.authorization_button_active))
  }

  override fun disableSubmitButton() {
    findViewById<Button>(R.id.submitButton).backgroundTintList = ColorStateList.valueOf(getColor(R.color.authorization_button_inactive))
  }

  private fun setupSubmitButtonStateChanging() {
    RxTextView.textChanges(findViewById<EditText>(R.id.emailEditText))
      .subscribe({ text -> presenter.onEmailChanged(text.toString()) })
  }

  private fun setupButtonsListeners() {
    findViewById<TextView>(R.id.toolbarCloseTextView).setOnClickListener {
      finish()
    }

    findViewById<Button>(R.id.submitButton).setOnClickListener {
      resetPassword()
    }
  }

  private fun setupKeyboardActionsForEmailInput() {
    // Submits only when the keyboard's "done" action is pressed
    RxTextView.editorActions(findViewById<EditText>(R.id.emailEditText))
      .filter { actionId -> actionId == EditorInfo.IME_ACTION_DONE }
      .subscribe({
        resetPassword()
      })
  }

  /**
   * Shared by the submit button and the keyboard's done action; the email is passed untrimmed,
   * though the presenter judges blankness on trimmed text.
   */
  private fun resetPassword() {
    findViewById<EditText>(R.id.emailEditText).hideKeyboard()
    presenter.onResetPasswordClicked(findViewById<EditText>(R.id.emailEditText).text.toString())
  }

  private fun showKeyboardForEmailInput() {
    findViewById<EditText>(R.id.emailEditText).requestFocus()
  }

  override fun hideDialog() {
  }

  override fun showDialogBox(dialogType: DialogCreator?) {
  }
}
