/*
 * Logs in through the Facebook and Google sign-in SDKs without their remote side. A tap on a
 * sign-in button must start the SDK's screen for a result and show the progress bar. The test then
 * hands the login screen the result that screen would return. assertLoggedInWith then expects the
 * home screen to open with a non-demo session for the server's account, the token saved in
 * Preferences, the login screen finishing, a first sync done, and the user stored locally.
 */
package com.branorix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.branorix.R;
import com.branorix.auth.login.LoginActivity;
import com.branorix.mainview.MainViewActivity;
import com.branorix.session.SessionData;
import com.branorix.testutil.TestApp;
import com.branorix.utils.Preferences;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Date;

/**
 * The sign-in buttons start the SDKs' sign-in screens; their remote part can't run here, so each
 * test answers the started screen with the result that screen returns for a signed-in account.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    private LoginActivity login;

    @Before
    public void loginScreen() {
        TestApp.reset();
        TestApp.server();
        Preferences.getInstance().setFirstRun(false);
        login = Screens.start(LoginActivity.class, null);
    }

    /** Taps the button and returns the sign-in screen it started, which must be the SDK's. */
    private ShadowActivity.IntentForResult signInStartedBy(int button, Class<? extends Activity> sdkScreen) {
        // The tap is not followed by looper idling, so the test reads the sign-in screen that was
        // started for a result and the progress bar as they are right after the click.
        login.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(sdkScreen.getName(), started.intent.getComponent().getClassName());
        assertEquals(View.VISIBLE, login.findViewById(R.id.progressBarContainer).getVisibility());
        return started;
    }

    /** The sign-in ends in a logged-in session of the server's account for that token. */
    private void assertLoggedInWith(String service) {
        MainViewActivity home = Screens.follow(MainViewActivity.class);
        String login = SessionData.instance().getUser().getLogin();
        // The test server names these accounts with the prefix service + "-user-", and the login
        // is the failure message so that a mismatch shows it.
        assertTrue(login, login.startsWith(service + "-user-"));
        assertFalse(SessionData.instance().isDemoMode());
        assertEquals(SessionData.instance().getToken(), Preferences.getInstance().getUserToken());
        assertTrue(this.login.isFinishing());
        // The login is only complete once its first sync has set a sync date.
        Screens.waitUntil(() -> SessionData.instance().getUser().getLastSyncDate() != null);
        assertEquals(login, home.usersDao().findByLogin(login).getLogin());
    }

    @Test
    public void facebookSignInLogsInWithItsToken() throws Exception {
        ShadowActivity.IntentForResult started = signInStartedBy(R.id.facebookLoginButton, FacebookActivity.class);

        // The login request sent to the SDK screen is read back from the intent, because the
        // result has to be built for that same request.
        Parcelable request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The token has user id "42", the email permission, the app's own application id, and
        // expires one hour from now (3600000 ms).
        AccessToken token = new AccessToken("fb-token-1", FacebookSdk.getApplicationId(), "42",
                Collections.singleton("email"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3600000), new Date(), null);
        // The result factory is reached by reflection with setAccessible, as the test can't call
        // it directly.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        Intent result = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token));
        // Hands the intent to the login screen as the RESULT_OK answer of the started
        // FacebookActivity, which runs its result handling.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, result);

        assertLoggedInWith("facebook");
    }

    @Test
    public void googleSignInLogsInWithItsIdToken() throws Exception {
        // this flavour hides the Google button; its click still starts the sign-in
        ShadowActivity.IntentForResult started = signInStartedBy(R.id.googleLoginButton, SignInHubActivity.class);

        // The account comes from JSON with an id token and an expiration one hour ahead, in
        // seconds: currentTimeMillis / 1000 + 3600.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"tokenId\":\"google-id-token-1\",\"email\":\"g@example.com\","
                + "\"expirationTime\":" + (System.currentTimeMillis() / 1000 + 3600) + ",\"grantedScopes\":[],\"obfuscatedIdentifier\":\"g1\"}");
        // The extras carry the account and a success status under the keys the sign-in screen
        // returns.
        Intent result = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, result);

        assertLoggedInWith("google");
    }
}
