/*
 * Runs the first registration step. The fragment inflates the screen, connects its widgets and
 * third-party login callbacks to RegisterFirstPresenter, and carries out the screen operations the
 * presenter requests through RegisterFirstView. Username edits go to the presenter, which sets the
 * next button's tint and decides whether a tap opens the second step with that username. Facebook
 * or Google login runs through ThirdPartyLoginHelper, and the presenter turns its results into
 * progress changes, session setup and a move to the main screen.
 */
package com.branorix.auth.register

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.jakewharton.rxbinding.widget.RxTextView
import com.branorix.R
import com.branorix.api.models.AuthResult
import com.branorix.auth.ThirdPartyLoginHelper
import com.branorix.auth.setupUserAndSessionData
import com.branorix.base.BaseFragmentActivity
import com.branorix.extensions.hide
import com.branorix.extensions.show
import com.branorix.mainview.MainViewActivity
import com.branorix.navigation.Navigator
import com.branorix.premiumcontent.ui.dialog.DialogCreator
import com.branorix.utils.showNetworErrorDialog

import javax.inject.Inject

class RegisterFirstFragment : Fragment(), RegisterFirstView {

    @Inject
    lateinit var presenter: RegisterFirstPresenter

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var thirdPartyLoginHelper: ThirdPartyLoginHelper

    /**
     * Injection happens here, before onViewCreated uses presenter, navigator and helper. The host
     * activity must be a BaseFragmentActivity, or the cast throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as BaseFragmentActivity).applicationComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register_first_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view is bound before the setup calls because RxTextView.textChanges emits the
        // current text on subscribe. That first emission calls onUsernameChanged at once and tints
        // the button for the initial, usually empty, username.
        presenter.bindView(this)

        setupButtonsListeners()
        setupTermsOfUseTextView()
        setupThirdPartyLoginOptions()
        setupNextButtonStateChanging()
        setupKeyboardActionsForUsernameInput()
        hideLoginWithGoogleButtonIfAppIsBranded()

        // This runs after the helper listeners exist, so the progress overlay matches the helper's
        // current login state.
        presenter.create()
    }

    override fun onResume() {
        super.onResume()
        // The login state is checked again here because a third-party login may still be running
        // after the fragment comes back from being paused.
        presenter.showProgressIfLoginIsOngoing()
    }

    override fun onDestroyView() {
        presenter.destroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The presenter stays bound until the fragment itself is destroyed, and the helper is
        // released at the same time.
        presenter.unbindView(this)
        thirdPartyLoginHelper.onDestroy()

        super.onDestroy()
    }

    /**
     * Hides the Google button each time the view is created, without checking any condition.
     */
    private fun hideLoginWithGoogleButtonIfAppIsBranded() {
        val googleLoginButton = requireView().findViewById<Button>(R.id.googleLoginButton)
        googleLoginButton.hide()
    }

    /**
     * Uses the text view's own layout text as a format template. The two arguments fill it with
     * the next button's label and the terms phrase, and the phrase is then underlined and made
     * clickable.
     */
    private fun setupTermsOfUseTextView() {
        val termsOfUseText = getString(R.string.trainer_registration_terms_of_use)
        val termsAndConditionsText: String = requireView().findViewById<TextView>(R.id.termsAndConditionsTextView).text.toString()
        val termsAndConditionsString = String.format(termsAndConditionsText, requireView().findViewById<Button>(R.id.nextStepButton).text, termsOfUseText)
        val clickableTermsOfUse = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClickedTermsOfUse()
            }
        }

        // indexOf finds the first match of the phrase. For example, a start of 28 with a
        // 12-character phrase gives an end of 40. If the phrase is missing, indexOf returns -1,
        // and setSpan rejects a negative start with an exception.
        val start = termsAndConditionsString.indexOf(termsOfUseText)
        val end = start + termsOfUseText.length

        val termsAndConditionsTextView = requireView().findViewById<TextView>(R.id.termsAndConditionsTextView)
        val spannableString = SpannableString(termsAndConditionsString)
        spannableString.setSpan(UnderlineSpan(), start, end, SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(clickableTermsOfUse, start, end, SPAN_EXCLUSIVE_EXCLUSIVE)
        termsAndConditionsTextView.text = spannableString

        // Without LinkMovementMethod the ClickableSpan receives no touch events, and
        // onClickedTermsOfUse never runs.
        requireView().findViewById<TextView>(R.id.termsAndConditionsTextView).movementMethod = LinkMovementMethod.getInstance()
    }

    private fun onClickedTermsOfUse() {
        val urlToTermsOfUse = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_url)))
        startActivity(urlToTermsOfUse)
    }

    private fun setupNextButtonStateChanging() {
        val usernameEditText = requireView().findViewById<EditText>(R.id.usernameEditText)

        RxTextView.textChanges(usernameEditText).subscribe { text: CharSequence ->
            presenter.onUsernameChanged(text.toString())
        }
    }

    private fun setupKeyboardActionsForUsernameInput() {
        // Only the keyboard's Next action is passed on. It takes the same path as tapping the
        // button, so the presenter's enabled check covers both.
        RxTextView.editorActions(requireView().findViewById<EditText>(R.id.usernameEditText))
            .filter { it == EditorInfo.IME_ACTION_NEXT }
            .subscribe { presenter.onNextClicked() }
    }

    private fun setupButtonsListeners() {
        requireView().findViewById<TextView>(R.id.toolbarCloseTextView).setOnClickListener { activity!!.onBackPressed() }
        requireView().findViewById<Button>(R.id.nextStepButton).setOnClickListener { presenter.onNextClicked() }
        requireView().findViewById<TextView>(R.id.goToLoginTextView).setOnClickListener { showLoginScreen() }
    }

    private fun showLoginScreen() {
        // Finishing the activity after opening login means the back button does not return to
        // registration.
        navigator.showLoginScreen(activity)
        activity!!.finish()
    }

    private fun setupThirdPartyLoginOptions() {
        // Both providers share one success path, and any helper error is shown as a network error.
        thirdPartyLoginHelper.facebookLoginSuccessListener = { presenter.onThirdPartyLoginSuccess(it) }
        thirdPartyLoginHelper.googleLoginSuccessListener = { presenter.onThirdPartyLoginSuccess(it) }
        thirdPartyLoginHelper.loginErrorListener = { presenter.onThirdPartyLoginFailed() }

        requireView().findViewById<Button>(R.id.facebookLoginButton).setOnClickListener {
            // Progress is shown before the helper starts, and the presenter hides it again on
            // success or failure.
            presenter.onThirdPartyLoginStarted()
            thirdPartyLoginHelper.startLoginWithFacebook(this)
        }

        requireView().findViewById<Button>(R.id.googleLoginButton).setOnClickListener {
            presenter.onThirdPartyLoginStarted()
            thirdPartyLoginHelper.startLoginWithGoogle(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are forwarded so the helper can finish a login it started with this fragment as
        // the caller.
        thirdPartyLoginHelper.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun showSecondStepScreen(username: String) {
        // The second step is added on top of this fragment and put on the back stack, so pressing
        // back returns here with the typed username still present. Nothing happens when
        // fragmentManager is null.
        fragmentManager?.let {
            it.beginTransaction()
                .add(R.id.fragmentContainer, RegisterSecondFragment.newInstance(username), "tag_register_second_fragment")
                .addToBackStack(null)
                .commit()
        }
    }

    override fun isLoginInProgress(): Boolean {
        return thirdPartyLoginHelper.isLoginInProgress
    }

    override fun showProgress() {
        requireView().findViewById<FrameLayout>(R.id.progressBarContainer).show()
    }

    override fun hideProgress() {
        requireView().findViewById<FrameLayout>(R.id.progressBarContainer).hide()
    }

    override fun setupUserAndSessionData(authResult: AuthResult) {
        setupUserAndSessionData(authResult, activity as BaseFragmentActivity)
    }

    override fun showMainScreenAndClose() {
        val intent = Intent(activity, MainViewActivity::class.java)
        // CLEAR_TOP removes any activities above an existing MainViewActivity. The extra asks that
        // activity to synchronize, and finishing the host activity drops the registration flow.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("invoke_synchronization", true)
        startActivity(intent)
        activity!!.finish()
    }

    override fun showNetworkErrorDialog() {
        showNetworErrorDialog(context!!)
    }

    override fun enableNextButton() {
        // Only the tint changes and the button stays clickable. The presenter's enabled check
        // ignores taps while the button looks inactive.
        requireView().findViewById<Button>(R.id.nextStepButton).backgroundTintList = ColorStateList.valueOf(context!!.getColor(R.color.authorization_button_active))
    }

    override fun disableNextButton() {
        requireView().findViewById<Button>(R.id.nextStepButton).backgroundTintList = ColorStateList.valueOf(context!!.getColor(R.color.authorization_button_inactive))
    }

    override fun showNextScreen() {
        // Reads the untrimmed text as it is at the moment of the tap.
        val username = requireView().findViewById<EditText>(R.id.usernameEditText).text.toString()
        showSecondStepScreen(username)
    }

    override fun showDialogBox(dialogType: DialogCreator?) {
    }

    override fun hideDialog() {
    }
}
