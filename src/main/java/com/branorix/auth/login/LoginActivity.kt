/*
 * Runs the login screen as the view side of a presenter pair. Typed credentials, third-party
 * sign-in callbacks and lifecycle events go to the injected LoginPresenter. The presenter calls
 * back through the LoginView methods to toggle progress, show dialogs, tint the trainer login
 * button or open the main screen. Third-party sign-in goes through ThirdPartyLoginHelper, which is
 * handed this activity's results and is cancelled along with the presenter whenever the screen
 * finishes. The lateinit fields are usable only after injection in onCreate, so binding and
 * listener setup must come after it.
 */
package com.branorix.auth.login

import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import com.jakewharton.rxbinding.widget.RxTextView
import com.branorix.R
import com.branorix.api.models.AuthResult
import com.branorix.auth.ThirdPartyLoginHelper
import com.branorix.auth.resetpassword.ResetPasswordActivity
import com.branorix.auth.setupUserAndSessionData
import com.branorix.base.BaseFragmentActivity
import com.branorix.extensions.changePadding
import com.branorix.extensions.hide
import com.branorix.extensions.hideKeyboard
import com.branorix.extensions.show
import com.branorix.guidedtour.GuidedTourActivity
import com.branorix.mainview.MainViewActivity
import com.branorix.navigation.Navigator
import com.branorix.premiumcontent.ui.dialog.DialogCreator
import com.branorix.session.SessionData
import com.branorix.utils.showNetworErrorDialog
import kotlinx.android.synthetic.main.activity_login.*
import javax.inject.Inject

class LoginActivity : BaseFragmentActivity(), LoginView {

    @Inject
    lateinit var presenter: LoginPresenter

    @Inject
    lateinit var thirdPartyLoginHelper: ThirdPartyLoginHelper

    @Inject
    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android requires window features to be requested before content is added, so this runs
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        hideKeyboardWhenShowingScreen()
        // Fills the lateinit fields. Touching presenter, thirdPartyLoginHelper or navigator before
        // this line throws UninitializedPropertyAccessException.
        applicationComponent.inject(this)
        // The view is bound before any listener is wired, because RxTextView.textChanges emits the
        // current text as soon as it is subscribed. That first emission already reaches the
        // presenter.
        presenter.bindView(this)
        setupButtonsListeners()
        setupThirdPartyLoginOptions()
        setupPasswordShowHide()
        setupTrainerLoginButtonStateChanging()
        setupKeyboardActionsForInputs()
        hideGuidedTourButtonIfAppIsBranded()
        hideLoginWithGoogleButtonIfAppIsBranded()
        hideCloseButtonFromToolbarIfAppIsNotBranded()
    }

    private fun hideLoginWithGoogleButtonIfAppIsBranded() {
        googleLoginButton.hide()
    }

    private fun hideGuidedTourButtonIfAppIsBranded() {
        demoModeButton.hide()
        // With the demo button hidden, the forgot-password button gets its bottom padding from
        // this dimension resource.
        forgotPasswordButton.changePadding(bottom = resources.getDimensionPixelSize(R.dimen.authorization_forgot_password_vertical_space))
    }

    private fun hideKeyboardWhenShowingScreen() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    private fun setupThirdPartyLoginOptions() {
        // Both providers feed the same success handler, and failures from either provider go to
        // onLoginFailed.
        thirdPartyLoginHelper.facebookLoginSuccessListener = { presenter.onLoginSuccess(it) }
        thirdPartyLoginHelper.googleLoginSuccessListener = { presenter.onLoginSuccess(it) }
        thirdPartyLoginHelper.loginErrorListener = { presenter.onLoginFailed(it) }

        facebookLoginButton.setOnClickListener {
            // The presenter is told first, so its progress state is in place before the provider
            // flow can report back.
            presenter.onLoginStarted()
            thirdPartyLoginHelper.startLoginWithFacebook(this)
        }

        googleLoginButton.setOnClickListener {
            presenter.onLoginStarted()
            thirdPartyLoginHelper.startLoginWithGoogle(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The presenter's create/destroy follows window attach and detach, while
        // bindView/unbindView follows onCreate/onDestroy.
        presenter.create()
    }

    override fun onResume() {
        super.onResume()
        // Shows the progress overlay again on resume, for example on return from a provider's
        // screen, if a login is still running.
        presenter.showProgressIfLoginIsOngoing()
    }

    override fun onDetachedFromWindow() {
        presenter.destroy()
        super.onDetachedFromWindow()
    }

    override fun onDestroy() {
        presenter.unbindView(this)
        thirdPartyLoginHelper.onDestroy()
        super.onDestroy()
    }

    override fun contentView() = R.layout.activity_login

    override fun showProgress() {
        progressBarContainer.show()
    }

    override fun hideProgress() {
        progressBarContainer.hide()
    }

    override fun showNetworkErrorDialog() {
        showNetworErrorDialog(this)
    }

    override fun showDialogBox(dialogType: DialogCreator?) {

    }

    override fun hideDialog() {

    }

    override fun showWrongPasswordDialog() {
        val builder = AlertDialog.Builder(this)
        // The dialog text is formatted with whatever username is currently typed.
        builder.setMessage(getString(R.string.login_password_incorrect, usernameEditText.text.toString()))
                .setCancelable(false)
                .setPositiveButton(R.string.ok, null)
                .show()
    }

    override fun enableTrainerLoginButton() {
        trainerLoginButton.backgroundTintList = ColorStateList.valueOf(getColor(R.color.authorization_button_active))
    }

    override fun disableTrainerLoginButton() {
        trainerLoginButton.backgroundTintList = ColorStateList.valueOf(getColor(R.color.authorization_button_inactive))
    }

    override fun showMainScreenAndClose() {
        val intent = Intent(this, MainViewActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The extra key is a literal string, so the receiving activity must read the same text.
        intent.putExtra("invoke_synchronization", true)
        startActivity(intent)
        finish()
    }

    /**
     * Delegates to the helper, so only third-party sign-in counts as in progress here.
     */
    override val isLoginInProgress get() = thirdPartyLoginHelper.isLoginInProgress

    private fun setupTrainerLoginButtonStateChanging() {
        // The merged stream fires on a change to either field and once per field on subscribe.
        // Each time it passes both fields' current values, so the presenter always judges the
        // pair.
        RxTextView.textChanges(usernameEditText)
                .mergeWith(RxTextView.textChanges(passwordEditText))
                .subscribe { presenter.onUsernameOrPasswordChanged(usernameEditText.text.toString(), passwordEditText.text.toString()) }
    }

    private fun setupPasswordShowHide() {
        showPasswordCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                passwordEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                passwordEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            // Changing inputType can move the cursor, so this puts it back after the last
            // character.
            passwordEditText.setSelection(passwordEditText.length())
        }
    }

    private fun setupKeyboardActionsForInputs() {
        RxTextView.editorActions(passwordEditText)
                .filter { it != null && it == EditorInfo.IME_ACTION_DONE }
                .subscribe { onLoginInTrainerClicked() }
    }

    private fun setupButtonsListeners() {
        forgotPasswordButton.setOnClickListener { showResetPasswordScreen() }
        trainerRegisterButton.setOnClickListener { showRegistrationScreen() }
        demoModeButton.setOnClickListener { showGuidedTour() }
        trainerLoginButton.setOnClickListener { onLoginInTrainerClicked() }
        toolbarCloseTextView.setOnClickListener { finish() }
    }

    override fun showGuidedTour() {
        // Demo mode needs the stored demo user loaded into SessionData before the tour starts.
        val demoUser = usersDao().findDemo()
        SessionData.setUpDemoMode(demoUser)
        val intent = Intent(this, GuidedTourActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    override fun setupUserAndSessionData(authResult: AuthResult) {
        setupUserAndSessionData(authResult, this)
    }

    private fun onLoginInTrainerClicked() {
        // The keyboard is closed before the request so it does not cover the progress overlay or
        // dialogs.
        passwordEditText.hideKeyboard()
        presenter.loginInTrainer(usernameEditText.text.toString(), passwordEditText.text.toString())
    }

    private fun showRegistrationScreen() {
        navigator.showRegisterScreen(this)
    }

    private fun showResetPasswordScreen() {
        val intent = Intent(this, ResetPasswordActivity::class.java)
        startActivity(intent)
    }


    override fun trackedResourceName(): String = "Login"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The helper sees every result first so a provider sign-in can complete, and super still
        // gets the same result afterwards.
        thirdPartyLoginHelper.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back is routed through finish so the cancellations there also run.
     */
    override fun onBackPressed() = finish()

    override fun finish() {
        // Every exit path runs this: the close text, back, and showMainScreenAndClose after a
        // successful login. Both the helper's and the presenter's pending logins are cancelled
        // before the activity ends.
        thirdPartyLoginHelper.cancelLogin()
        presenter.cancelLogin()
        super.finish()
    }

    private fun hideCloseButtonFromToolbarIfAppIsNotBranded() {
    }

}
