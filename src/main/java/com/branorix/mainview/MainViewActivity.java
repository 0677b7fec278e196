/*
 * Concrete home screen that hides the footer and opens the shop on first run. It logs in a default
 * user when no login is stored. Otherwise it runs the intent hand-off for a regular user, or only
 * restores the session for the default user whose id is "1". Its restoreSessionData also switches
 * on demo mode from the token, and throws instead of logging out when no user is found.
 */
package com.branorix.mainview;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import butterknife.BindView;

import com.branorix.R;
import com.branorix.login.AbstractLoginHelper;
import com.branorix.login.LoginHelper;
import com.branorix.session.SessionData;
import com.branorix.utils.Preferences;
import com.branorix.vokabelnshop.VokabelnShopActivity;

public class MainViewActivity extends AbstractMainViewActivity {

    /**
     * The user_id value of the default account; handleLoginNotRequired skips the intent hand-off
     * for it.
     */
    public static final String DEFAULT_USER_ID = "1";
    @BindView(R.id.footer_bluebox)
    View footerBluebox;

    @Override
    protected void adjustViews() {
        footerBluebox.setVisibility(View.GONE);

        // The first-run flag is cleared before the shop starts, so the shop opens automatically
        // only once.
        if (Preferences.getInstance().isFirstRun()) {
            Preferences.getInstance().setFirstRun(false);
            startActivity(new Intent(this, VokabelnShopActivity.class));
        }
    }

    @Override
    protected void handleLoginRequired() {
        LoginHelper.loginDefaultUser(this);
    }

    @Override
    protected void handleLoginNotRequired() {
        // A missing user_id reads as "", which differs from DEFAULT_USER_ID, so it takes the full
        // setup path.
        if (!getCurrentUserId().equals(DEFAULT_USER_ID)) {
            setupUserAndInvokeSynchronization();
        } else {
            restoreSessionData();
        }
    }

    private String getCurrentUserId() {
        SharedPreferences sharedPreferences = getSharedPreferences("preferences", MODE_PRIVATE);
        return sharedPreferences.getString("user_id", "");
    }

    @Override
    protected void restoreSessionData() {
        String currentLogin = getCurrentLogin();
        SessionData sessionData = SessionData.instance();
        sessionData.setUser(usersDao().findByLogin(currentLogin));
        sessionData.setToken(getCurrentToken());

        // the demo account is recognised by its fixed token
        if (getCurrentToken().equals(AbstractLoginHelper.DEMO_TOKEN)) {
            sessionData.setDemoMode(true);
        }

        // Unlike the base version, a missing user throws here instead of clearing data and logging
        // out.
        if (user() == null) {
            throw new RuntimeException("Session restoration failed");
        }
    }
}
