/*
 * Static helpers for logging in: building the credential JSON, posting it to the auth endpoint,
 * and turning a successful reply into a local user and session. sendRequest posts the prepared
 * JSON and, on status 200, calls createSession. createSession parses the reply with Gson and
 * clears the database when a different user logs in than last time. It then creates or updates the
 * stored user, writes the login and token to the "preferences" file, and fills the SessionData
 * singleton. loginDefaultUser instead sets up demo mode from the stored demo user and DEMO_TOKEN.
 */
package com.branorix.login;

import android.content.ContextWrapper;

import com.google.gson.Gson;
import com.branorix.base.BaseFragmentActivity;
import com.branorix.database.model.User;
import com.branorix.http.PONSRequest;
import com.branorix.session.SessionData;
import com.branorix.utils.HttpHelper;
import com.branorix.utils.LogUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class AbstractLoginHelper {

    /**
     * Written as the stored token by loginDefaultUser for demo sessions.
     */
    public static final String DEMO_TOKEN = "YOUR_DEMO_TOKEN";

    /**
     * Expects exactly two values, login then password; any other count throws
     * IllegalArgumentException. For example, ("user1", "pw") gives
     * {"login":"user1","password":"pw"}. If JSONException is thrown, the literal "fail" is
     * returned instead of JSON.
     */
    public static String convertToJSONString(String... params) {
        if (params.length != 2)
            throw new IllegalArgumentException();

        JSONObject object = new JSONObject();
        try {
            object.put("login", params[0]);
            object.put("password", params[1]);
        } catch (JSONException e) {
            LogUtil.logError("UserLoginToJSONConverter", e);
            return "fail";
        }
        return object.toString();
    }

    /**
     * Returns true when there is no local record, or when no last login is recorded, or when that
     * login differs from this user's. It returns false only when the same login was the last to
     * log in.
     */
    private static boolean newUserLoggedIn(User user, ContextWrapper context) {
        if (user == null)
            return true;

        String lastLoggedUserLogin = user.getLastLoggedUserLogin(context);
        return lastLoggedUserLogin == null || !lastLoggedUserLogin.equals(user.getLogin());
    }

    public static String createSession(String JSONContents, BaseFragmentActivity activity) throws IOException {
        Gson gson = new Gson();
        LoginResponse loginResponse = gson.fromJson(JSONContents, LoginResponse.class);

        User user = activity.usersDao().findByLogin(loginResponse.getLogin());
        // After the clear, user is set to null so the code below creates a fresh record instead of
        // updating the one looked up before the clear.
        if (newUserLoggedIn(user, activity)) {
            activity.getHelper().clearDatabase();
            user = null;
        }

        if (user == null) {
            user = new User(loginResponse);
            activity.usersDao().create(user);
        } else {
            user.setEmail(loginResponse.getEmail());
            user.setFirstName(loginResponse.getFirstName());
            user.setLastName(loginResponse.getLastName());
            activity.usersDao().update(user);
        }
        // Records this login as the last one, which the next newUserLoggedIn check compares
        // against.
        user.setLastLoggedUserLogin(activity, user.getLogin());

        // commit writes the preferences synchronously. loginDefaultUser uses the asynchronous
        // apply instead.
        activity.getSharedPreferences("preferences", BaseFragmentActivity.MODE_PRIVATE).edit()
                .putString("user_login", loginResponse.getLogin())
                .putString("user_token", loginResponse.getToken())
                .commit();
        SessionData sessionData = SessionData.instance();
        sessionData.setUser(user);
        sessionData.setToken(loginResponse.getToken());
        sessionData.setDemoMode(false);
        // The return value is always the same string, and sendRequest ignores it.
        return "Successful";
    }

    public static void loginDefaultUser(BaseFragmentActivity activity) {
        User user = activity.usersDao().findDemo();
        SessionData.setUpDemoMode(user);
        SessionData.instance().setDemoMode(true);

        activity.getSharedPreferences("preferences", BaseFragmentActivity.MODE_PRIVATE).edit()
                .putString("user_login", user.getLogin())
                .putString("user_token", DEMO_TOKEN)
                .putString("user_id", user.getId().toString()).apply();
    }

    /**
     * Only params[0], the JSON from convertToJSONString, is read. The result is "" on success,
     * "NotValid" for status 422, and null for any other status or an I/O failure.
     */
    public static String sendRequest(BaseFragmentActivity activity, String... params) {
        //Call the login web-service to authenticate the user credentials,
        //and see if they are correct.
        String convertedCredential = params[0];
        String result;

        try {
            HttpResponse response = PONSRequest.post("auth.json", convertedCredential);
            int statusCode = response.getStatusLine().getStatusCode();
            switch (statusCode) {
                case 200:
                    // An IOException from createSession falls into the catch below, so a 200 reply
                    // whose session setup fails is reported as null, the same as a connection
                    // failure.
                    createSession(HttpHelper.convertHttpResponseToString(response), activity);
                    result = "";
                    break;
                case 422:
                    result = "NotValid";
                    break;
                default:
                    result = null;
            }

        } catch (ClientProtocolException ex) {
            result = null;
            ex.printStackTrace();
        } catch (IOException ex) {
            result = null;
            ex.printStackTrace();
        }
        return result;
    }
}
