/*
 * Logs the user out. It clears the stored user's preferences when a user is present, destroys the
 * session, then opens LoginActivity with CLEAR_TOP and finishes the calling activity.
 */
package com.branorix.utils.toolbar;

import android.content.Intent;

import com.branorix.auth.login.LoginActivity;
import com.branorix.base.BaseFragmentActivity;
import com.branorix.database.model.User;
import com.branorix.session.SessionData;

public final class UserUtils {

    private UserUtils() {
        //no instance
    }

    public static void logout(BaseFragmentActivity activity) {
        // The null check skips the preferences step when the session holds no user.
        if (user() != null) {
            user().clearPreferences(activity);
        }
        SessionData.instance().destroySession();

        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    private static User user() {
        return SessionData.instance().getUser();
    }
}
