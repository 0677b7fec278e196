/*
 * Drives the two-step registration against the test server that TestApp.server() provides.
 * firstStep types the login and taps Next, and it returns null when the second step doesn't open.
 * secondStep types the email and password, taps register and waits for the AlertDialog that
 * answers. A successful registration shows the success text, goes on to LoginActivity and leaves
 * an account that can log in. Blank input is refused without a request, and a login or email
 * already in use shows its own error message.
 */
package com.branorix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.branorix.R;
import com.branorix.auth.login.LoginActivity;
import com.branorix.auth.register.RegisterActivity;
import com.branorix.testutil.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private RegisterActivity register;

    @Before
    public void registerScreen() {
        TestApp.reset();
        TestApp.server();
        register = Screens.start(RegisterActivity.class, null);
    }

    /** Fills the first step and taps Next; returns the second step's view, or null if it didn't open. */
    private View firstStep(String login) {
        // The first step is whatever fragment sits in fragmentContainer, and requireView fails the
        // test if it has no view.
        View first = register.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).requireView();
        Screens.type(first, R.id.usernameEditText, login);
        Screens.click(first, R.id.nextStepButton);
        // The second step is looked up by its tag, so null means the Next tap was refused.
        Fragment second = register.getSupportFragmentManager().findFragmentByTag("tag_register_second_fragment");
        return second == null ? null : second.requireView();
    }

    private AlertDialog secondStep(View second, String email, String password) {
        // Clearing the shadow's latest dialog makes the wait below stop only for the dialog
        // answering this submit, not for one left from an earlier step.
        ShadowAlertDialog.reset();
        Screens.type(second, R.id.emailEditText, email);
        Screens.type(second, R.id.passwordEditText, password);
        Screens.click(second, R.id.registerButton);
        Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void registerInTwoStepsLeadsToLogin() {
        AlertDialog success = secondStep(firstStep("paula"), "paula@example.com", "secret1");
        assertEquals(register.getString(R.string.register_success_info), message(success));

        Screens.tap(success, DialogInterface.BUTTON_POSITIVE);
        Screens.follow(LoginActivity.class);
        assertTrue(register.isFinishing());
        // A password login for "paula" against the same server proves the account now exists with
        // that password.
        assertEquals("paula", Accounts.auth().loginWithPassword("paula", "secret1").toBlocking().value().getLogin());
    }

    @Test
    public void emptyFieldsAreRefusedAndTakenLoginOrEmailShowTheirErrors() {
        Accounts.register("quinn", "secret1");
        // A login of only spaces counts as empty and keeps the user on the first step.
        assertNull(firstStep("  "));
        View second = firstStep("quinn");
        assertNotNull(second);

        Screens.type(second, R.id.emailEditText, "other@example.com");
        Screens.click(second, R.id.registerButton);
        // With no password typed, the progress bar stays hidden and no dialog appears, so no
        // request was sent.
        assertEquals(View.GONE, second.findViewById(R.id.progressBarContainer).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The first step accepts the taken login "quinn", so the clash only shows as an error
        // after the second step is submitted.
        assertEquals(register.getString(R.string.error_login_taken), message(secondStep(second, "other@example.com", "secret1")));
        // Back returns to the first step, so a new login can be tried, and the email clash can
        // then be shown on its own.
        register.onBackPressed();
        assertEquals(register.getString(R.string.error_email_already_in_use),
                message(secondStep(firstStep("quinn2"), "quinn@example.com", "secret1")));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
