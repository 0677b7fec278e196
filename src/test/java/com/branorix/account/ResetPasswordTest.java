/*
 * Reaches the reset-password screen the way a user does, from the login screen's forgot-password
 * button, and submits emails to the test server. submit types the email, taps submit, waits for
 * the AlertDialog that answers, and checks that the progress spinner is hidden again. The email of
 * a registered account gets the success message, and its OK button closes the screen. A blank
 * email sends nothing, while an unknown email shows the failure message and leaves the screen open
 * for another try.
 */
package com.branorix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.branorix.R;
import com.branorix.auth.login.LoginActivity;
import com.branorix.auth.resetpassword.ResetPasswordActivity;
import com.branorix.testutil.TestApp;
import com.branorix.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    private ResetPasswordActivity reset;
    private View screen;

    @Before
    public void resetScreen() {
        TestApp.reset();
        TestApp.server();
        Preferences.getInstance().setFirstRun(false);
        LoginActivity login = Screens.start(LoginActivity.class, null);
        Screens.click(login.getWindow().getDecorView(), R.id.forgotPasswordButton);
        // follow waits until the tap has queued the intent for ResetPasswordActivity and builds
        // the activity from that intent.
        reset = Screens.follow(ResetPasswordActivity.class);
        screen = reset.getWindow().getDecorView();
    }

    private AlertDialog submit(String email) {
        Screens.type(screen, R.id.emailEditText, email);
        Screens.click(screen, R.id.submitButton);
        Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, screen.findViewById(R.id.progressBarContainer).getVisibility());
        return dialog;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void resetPasswordOfAnAccountConfirmsAndCloses() {
        Accounts.register("rita", "secret1");
        AlertDialog done = submit("rita@example.com");
        assertEquals(reset.getString(R.string.forgot_password_success), message(done));

        Screens.tap(done, DialogInterface.BUTTON_POSITIVE);
        assertTrue(reset.isFinishing());
    }

    @Test
    public void emptyEmailIsRefusedAndAnUnknownOneShowsTheError() {
        // A single space counts as empty, so no request is made and no dialog appears.
        Screens.type(screen, R.id.emailEditText, " ");
        Screens.click(screen, R.id.submitButton);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AlertDialog error = submit("nobody@example.com");
        assertEquals(reset.getString(R.string.forgot_password_failure), message(error));
        Screens.tap(error, DialogInterface.BUTTON_POSITIVE);
        // OK on the error dialog only closes the dialog, so the user can correct the email.
        assertFalse(reset.isFinishing());
    }
}
