/*
 * Hosts the registration steps in one fragment container. It adds the first step only on a fresh
 * start, so a recreated activity keeps its fragments. Back from the second step posts a cancel
 * event and pops back. From any other screen it closes. Every finish also cancels a pending
 * third-party login.
 */
package com.branorix.auth.register

import android.os.Bundle
import android.view.WindowManager

import com.branorix.R
import com.branorix.auth.CancelRegisterEvent
import com.branorix.auth.ThirdPartyLoginHelper
import com.branorix.base.BaseFragmentActivity

import de.greenrobot.event.EventBus

import javax.inject.Inject

class RegisterActivity : BaseFragmentActivity() {
    override fun trackedResourceName(): String {
        return "Register"
    }

    @Inject
    lateinit var thirdPartyLoginHelper: ThirdPartyLoginHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideKeyboardWhenShowingScreen()
        // Must run before finish can be called, since finish uses the lateinit helper.
        applicationComponent.inject(this)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, RegisterFirstFragment()).commit()
        }
    }

    private fun hideKeyboardWhenShowingScreen() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onBackPressed() {
        if (isDisplayingSecondStepScreen) {
            EventBus.getDefault().post(CancelRegisterEvent())
            super.onBackPressed()
        } else {
            finish()
        }
    }

    override fun contentView() = R.layout.activity_register

    /**
     * Relies on this tag matching the one used when the second step fragment is added.
     */
    private val isDisplayingSecondStepScreen: Boolean
        get() = supportFragmentManager.findFragmentByTag("tag_register_second_fragment") != null

    override fun finish() {
        thirdPartyLoginHelper.cancelLogin()
        super.finish()
    }
}
