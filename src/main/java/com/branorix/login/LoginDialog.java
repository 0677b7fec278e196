/*
 * A dialog that logs the user held in SessionData back in by asking only for the password, or lets
 * them switch to another user. Login builds the credential JSON and runs LoginAsyncTask, which
 * calls sendRequest on a background thread. onPostExecute reads the three-way result. null means a
 * connection problem. "" means success, so the listener is notified and the dialog closes. Any
 * other string means the credentials were rejected. Change user destroys the session, blanks the
 * stored login and token, and returns to the main view.
 */
package com.branorix.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.branorix.R;
import com.branorix.base.BaseFragmentActivity;
import com.branorix.mainview.MainViewActivity;
import com.branorix.session.SessionData;
import com.branorix.utils.InfoDialog;

public class LoginDialog extends Dialog implements View.OnClickListener {

    private BaseFragmentActivity activity;
    private LoginDialogListener listener;
    private String userName;

    public interface LoginDialogListener {
        void onLogin();
    }

    public LoginDialog(BaseFragmentActivity activity, LoginDialogListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        // The login is read once, at construction, so SessionData must already hold a user when
        // this dialog is created.
        userName = SessionData.instance().getUser().getLogin();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_dialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The label is the userName resource text, then ": ", then the login.
        String userPlaceHolder = getContext().getString(R.string.userName) + ": " + userName;
        ((TextView) findViewById(R.id.tvUserLogin)).setText(userPlaceHolder);

        ((Button) findViewById(R.id.loginview_action_login)).setOnClickListener(this);
        ((Button) findViewById(R.id.bChangeUser)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginview_action_login:
                String password = ((EditText) findViewById(R.id.etPassword)).getText().toString();
                // An empty password is not sent; the field gets the error background and a toast
                // explains why.
                if (password.equals("")) {
                    ((EditText) findViewById(R.id.etPassword)).setBackgroundResource(R.drawable.input_error);
                    Toast.makeText(getContext(), R.string.loginDialogEnterPassword, Toast.LENGTH_LONG).show();
                } else {
                    ((ProgressBar) findViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
                    ((EditText) findViewById(R.id.etPassword)).setBackgroundResource(R.drawable.input);
                    // Wrapped in a one-element array because sendRequest reads the credentials
                    // from params[0].
                    String[] info = {LoginHelper.convertToJSONString(userName, password)};
                    new LoginAsyncTask().execute(info);
                }
                break;
            case R.id.bChangeUser:
                SessionData.instance().destroySession();

                // Empty strings overwrite the stored login and token so they no longer name the
                // previous user.
                activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                        .putString("user_login", "")
                        .putString("user_token", "")
                        .commit();
                Intent MainIntent = new Intent(getContext(), MainViewActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
                // MainViewActivity in the task and brings that activity to the front.
                MainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(MainIntent);
                dismiss();
                break;
        }
    }

    private class LoginAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            // The two-argument call cannot match LoginHelper's (Context, UsersDao, String...)
            // form. It therefore resolves to the inherited
            // AbstractLoginHelper.sendRequest(BaseFragmentActivity, String...), which may clear
            // the database when the user changes.
            return LoginHelper.sendRequest(activity, params);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ((ProgressBar) findViewById(R.id.progressBar)).setVisibility(View.INVISIBLE);
            if (result == null)
                Toast.makeText(getContext(), R.string.connectionProblem, Toast.LENGTH_LONG).show();
            else {
                if (result.length() == 0) {
                    // The listener runs before dismiss.
                    listener.onLogin();
                    dismiss();
                } else {
                    // Reached for any non-empty result, such as "NotValid" from a 422 reply.
                    findViewById(R.id.etPassword).setBackgroundResource(R.drawable.input_error);
                    new InfoDialog(getContext(), R.string.loginFailed, R.string.loginOrPasswordIsNotValid).show();
                }
            }
        }
    }
}
