/*
 * Shows the second registration step, collecting email and password for a username passed in the
 * fragment arguments. Every input event goes to the injected presenter, which decides what the
 * screen shows through the RegisterSecondView callbacks. onViewCreated binds the view and wires
 * the listeners, then calls presenter.create so saved progress or a pending success dialog is
 * restored onto ready views. The presenter is released in two steps: destroy when the view goes
 * away, and unbindView only when the fragment itself is destroyed.
 */
package com.branorix.auth.register

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.jakewharton.rxbinding.widget.RxTextView
import com.branorix.R
import com.branorix.base.BaseFragmentActivity
import com.branorix.extensions.hide
import com.branorix.extensions.hideKeyboard
import com.branorix.extensions.show
import com.branorix.navigation.Navigator
import com.branorix.premiumcontent.ui.dialog.DialogCreator
import com.branorix.utils.showNetworErrorDialog

import javax.inject.Inject

import rx.functions.Action1

class RegisterSecondFragment : Fragment(), RegisterSecondView {

  @Inject lateinit var presenter: RegisterSecondPresenter
  @Inject lateinit var navigator: Navigator

  /**
   * Injection runs here, before onViewCreated uses presenter or navigator; the cast assumes the
   * host activity is a BaseFragmentActivity and throws otherwise.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    (activity as BaseFragmentActivity).applicationComponent.inject(this)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_register_second_screen, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The view is bound before the listeners are set up, because the text-change subscription
    // emits at once and the initial button state must reach the screen.
    presenter.bindView(this)
    setupButtonsListeners()
    setupKeyboardActionsForPasswordInput()
    setupPasswordShowHide()
    setupRegisterButtonStateChanging()
    showKeyboardForEmailInput()
    setupTermsOfUseTextView()
    // Called last so that restored progress and success-dialog state land on views that are
    // already wired.
    presenter.create()
  }

  override fun onResume() {
    super.onResume()
    // Re-syncs the progress overlay with the presenter's in-progress flag every time the fragment
    // resumes.
    presenter.showProgressIfRegisterIsOngoing()
  }

  /**
   * Only the presenter's EventBus registration ends with the view; unbindView waits for onDestroy.
   */
  override fun onDestroyView() {
    presenter.destroy()
    super.onDestroyView()
  }

  override fun onDestroy() {
    presenter.unbindView(this)
    super.onDestroy()
  }

  override fun showDialogBox(dialogType: DialogCreator?) {
  }

  override fun hideDialog() {
  }

  private fun showKeyboardForEmailInput() {
    requireView().findViewById<EditText>(R.id.emailEditText).requestFocus()
  }

  /**
   * Uses the layout's own text as a format string, with the register button label as the first
   * argument and the terms phrase as the second, then makes only that phrase underlined and
   * clickable.
   */
  private fun setupTermsOfUseTextView() {
    val termsOfUseString = getString(R.string.trainer_registration_terms_of_use)
    val termsOfUseContent = requireView().findViewById<TextView>(R.id.termsAndConditionsTextView).text.toString()
    val registerButtonText = requireView().findViewById<Button>(R.id.registerButton).text
    val termsOfUseFullString = String.format(termsOfUseContent, registerButtonText, termsOfUseString)

    val termsOfUseClickableSpan: ClickableSpan = object : ClickableSpan() {
      override fun onClick(textView: View) = onClickedTermsOfUse()
    }

    // The span covers the first occurrence of the terms phrase, so the formatted text must contain
    // it; for example, a 12-character phrase found at index 30 gives the range 30 to 42, end
    // exclusive.
    val startIndex = termsOfUseFullString.indexOf(termsOfUseString)
    val endIndex = startIndex + termsOfUseString.length
    requireView().findViewById<TextView>(R.id.termsAndConditionsTextView).apply {
      val spannableString = SpannableString(termsOfUseFullString)

      spannableString.setSpan(UnderlineSpan(), startIndex, endIndex, SPAN_EXCLUSIVE_EXCLUSIVE)
      spannableString.setSpan(termsOfUseClickableSpan, startIndex, endIndex, SPAN_EXCLUSIVE_EXCLUSIVE)

      text = spannableString
      // The ClickableSpan only receives taps once LinkMovementMethod is set.
      movementMethod = LinkMovementMethod.getInstance()
    }
  }

  private fun onClickedTermsOfUse() {
    val termsUrl = getString(R.string.terms_url)
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(termsUrl))
    startActivity(intent)
  }

  /**
   * Each change in either field recomputes the state from both fields' current text, not just the
   * emitted value. textChanges also emits the current text on subscribe, which sets the initial
   * enabled state.
   */
  private fun setupRegisterButtonStateChanging() {
    RxTextView.textChanges(requireView().findViewById<EditText>(R.id.emailEditText))
        .mergeWith(RxTextView.textChanges(requireView().findViewById<EditText>(R.id.passwordEditText)))
        .subscribe(object : Action1<CharSequence> {
      override fun call(charSequence: CharSequence) {
        val email = requireView().findViewById<EditText>(R.id.emailEditText).text.toString()
        val password = requireView().findViewById<EditText>(R.id.passwordEditText).text.toString()
        presenter.onEmailOrPasswordChanged(email, password)
      }
    })
  }

  private fun setupKeyboardActionsForPasswordInput() {
    // The keyboard Done key on the password field takes the same path as the register button, so
    // the presenter's enabled check applies to it too; other editor actions are dropped.
    RxTextView.editorActions(requireView().findViewById<EditText>(R.id.passwordEditText))
        .filter { actionId: Int -> actionId == IME_ACTION_DONE }
        .subscribe(object : Action1<Int> {
          override fun call(actionId: Int) {
            onRegisterClicked()
          }
        })
  }

  private fun setupPasswordShowHide() {
    requireView().findViewById<CheckBox>(R.id.showPasswordCheckBox)
        .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
          override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
              requireView().findViewById<EditText>(R.id.passwordEditText).inputType = VISIBLE_PASSWORD_INPUT_TYPE
            } else {
              requireView().findViewById<EditText>(R.id.passwordEditText).inputType = HIDDEN_PASSWORD_INPUT_TYPE
            }
            // Changing the input type can move the cursor, so it is put back at the end of the
            // current text.
            requireView().findViewById<EditText>(R.id.passwordEditText).setSelection(requireView().findViewById<EditText>(R.id.passwordEditText).length())
          }
        })
  }

  private fun setupButtonsListeners() {
    requireView().findViewById<TextView>(R.id.toolbarCloseTextView).setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View) {
        requireActivity().onBackPressed()
      }
    })
    requireView().findViewById<Button>(R.id.registerButton).setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View) = onRegisterClicked()
    })
  }

  /**
   * Sends username, password and email in the presenter's parameter order. The username must have
   * been stored by newInstance, or the !! throws.
   */
  private fun onRegisterClicked() {
    requireView().findViewById<EditText>(R.id.passwordEditText).hideKeyboard()
    presenter.onRegisterClicked(
      requireArguments().getString(KEY_USERNAME)!!,
      requireView().findViewById<EditText>(R.id.passwordEditText).text.toString(),
      requireView().findViewById<EditText>(R.id.emailEditText).text.toString()
    )
  }

  /**
   * Not cancelable, so the dialog closes only through OK, which lets the presenter clear its
   * success flag and go to login.
   */
  override fun showRegistrationSuccessDialog() {
    AlertDialog.Builder(requireContext())
        .setMessage(R.string.register_success_info)
        .setCancelable(false)
        .setPositiveButton(R.string.ok, object : DialogInterface.OnClickListener {
          override fun onClick(dialog: DialogInterface, which: Int) {
            presenter.onRegisterSuccessConfirmed()
          }
        })
        .show()
  }

  /**
   * Shared by the taken-login, taken-email and invalid-password errors; OK only dismisses.
   */
  private fun showErrorDialog(errorText: String) {
    AlertDialog.Builder(requireContext())
        .setMessage(errorText)
        .setCancelable(false)
        .setPositiveButton(R.string.ok, null)
        .show()
  }

  override fun hideProgress() {
    requireView().findViewById<FrameLayout>(R.id.progressBarContainer).hide()
  }

  override fun showProgress() {
    requireView().findViewById<FrameLayout>(R.id.progressBarContainer).show()
  }

  override fun showNetworkErrorDialog() = showNetworErrorDialog(requireContext())

  override fun showLoginTakenDialog() {
    showErrorDialog(getString(R.string.error_login_taken))
  }

  override fun showEmailTakenDialog() {
    showErrorDialog(getString(R.string.error_email_already_in_use))
  }

  override fun showInvalidPasswordDialog() {
    showErrorDialog(getString(R.string.error_register_invalid_password))
  }

  /**
   * Only the tint changes here and the button stays clickable; the presenter's own enabled flag
   * blocks registration while either field is blank.
   */
  override fun enableRegisterButton() {
    requireView().findViewById<Button>(R.id.registerButton).backgroundTintList =
            ColorStateList.valueOf(requireContext().getColor(R.color.authorization_button_active))
  }

  override fun disableRegisterButton() {
    requireView().findViewById<Button>(R.id.registerButton).backgroundTintList =
            ColorStateList.valueOf(requireContext().getColor(R.color.authorization_button_inactive))
  }

  override fun finishAndShowLoginScreen() {
    navigator.showLoginScreen(requireActivity())
    requireActivity().finish()
  }

  companion object {

    const val TAG = "tag_register_second_fragment"
    private const val KEY_USERNAME = "key_username"

    /**
     * Both types keep TYPE_CLASS_TEXT and differ only in the password variation.
     */
    private const val VISIBLE_PASSWORD_INPUT_TYPE = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    private const val HIDDEN_PASSWORD_INPUT_TYPE = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

    /**
     * KEY_USERNAME is written only here, so the fragment must be created this way for
     * onRegisterClicked to find the username.
     */
    fun newInstance(username: String): RegisterSecondFragment {
      return RegisterSecondFragment().apply {
        arguments = Bundle().apply {
          putString(KEY_USERNAME, username)
        }
      }
    }
  }
}
