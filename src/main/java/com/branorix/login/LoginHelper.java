/*
 * A form of the login request that takes a Context and a UsersDao instead of a
 * BaseFragmentActivity. sendRequest posts the credential JSON to auth.json and, on status 200,
 * calls createSession. createSession parses the reply, then creates or updates the local user
 * found by login. It writes the login, token and user id to the "preferences" file and fills
 * SessionData. Unlike the inherited flow, it neither clears the database nor records the last
 * logged-in user.
 */
package com.branorix.login;

import android.content.Context;

import com.google.gson.Gson;
import com.branorix.database.model.User;
import com.branorix.database.model.dao.UsersDao;
import com.branorix.http.PONSRequest;
import com.branorix.session.SessionData;
import com.branorix.utils.HttpHelper;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;

public class LoginHelper extends AbstractLoginHelper {

    /**
     * Being static with different parameters, this hides AbstractLoginHelper.createSession rather
     * than overriding it; only this class's sendRequest calls it.
     */
    private static String createSession(String JSONString, Context context, UsersDao usersDao) throws IOException {
        Gson gson = new Gson();
        LoginResponse loginResponse = gson.fromJson(JSONString, LoginResponse.class);

        User user = usersDao.findByLogin(loginResponse.getLogin());
        if (user == null) {
            user = new User(loginResponse);
            usersDao.create(user);
        } else {
            user.setEmail(loginResponse.getEmail());
            user.setFirstName(loginResponse.getFirstName());
            user.setLastName(loginResponse.getLastName());
            usersDao.update(user);
        }
        context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putString("user_login", loginResponse.getLogin())
                .putString("user_token", loginResponse.getToken())
                .putString("user_id", loginResponse.getId().toString())
                .commit();
        SessionData sessionData = SessionData.instance();
        sessionData.setUser(user);
        sessionData.setToken(loginResponse.getToken());
        sessionData.setDemoMode(false);
        return "Successful";
    }

    /**
     * The result is "" on success, "NotValid" for status 422, and null for any other status. It is
     * also null on a ClientProtocolException or IOException, including an IOException thrown by
     * createSession.
     */
    public static String sendRequest(Context context, UsersDao usersDao, String... params) {
        //Call the login web-service to authenticate the user credentials,
        //and see if they are correct.
        String convertedCredential = params[0];
        String result;

        try {
            HttpResponse response = PONSRequest.post("auth.json", convertedCredential);
            int statusCode = response.getStatusLine().getStatusCode();
            switch (statusCode) {
                case 200:
                    createSession(HttpHelper.convertHttpResponseToString(response), context, usersDao);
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
