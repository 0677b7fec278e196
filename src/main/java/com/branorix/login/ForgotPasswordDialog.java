/*
 * A dialog that asks for an email address and requests a password reset. Submit checks the text
 * against Android's email pattern and, if it matches, runs ForgotPasswordAsyncTask. That task
 * posts {"email": ...} to the reset endpoint on a background thread with 100-second timeouts. It
 * returns the HTTP status, or 999 when the request cannot be built or sent. onPostExecute runs on
 * the UI thread and turns the code into a toast. Only 204 closes the dialog; any other code leaves
 * it open for another try.
 */
package com.branorix.login;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.branorix.R;
import com.branorix.http.PONSRequest;

import java.io.IOException;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordDialog extends Dialog {

    private Button submitButton;
    private Button cancelButton;
    private EditText emailEditText;
    private Context context;

    public ForgotPasswordDialog(Context context) {
        super(context);
        this.context = context;

        setContentView(R.layout.forgot_password);
        setTitle(this.context.getString(R.string.forgotPassword));
        // The back key and touches outside the dialog do not close it. Only Cancel or a 204 reply
        // does.
        setCancelable(false);

        submitButton = (Button) findViewById(R.id.dialogButtonOK);
        cancelButton = (Button) findViewById(R.id.dialogButtonCancel);
        emailEditText = (EditText) findViewById(R.id.forgotPasswordEmailEditText);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailEditText.getText().toString();
                // Text that fails the pattern, such as "abc", only shows a toast; no request is
                // sent.
                if (isValidEmail(email)) {
                    new ForgotPasswordAsyncTask().execute(email);
                } else {
                    Toast.makeText(ForgotPasswordDialog.this.context, ForgotPasswordDialog.this.context.getString(R.string.emailIsNotValid), Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private boolean isValidEmail(CharSequence email) {
        // Null counts as invalid.
        if (email == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }

    private class ForgotPasswordAsyncTask extends AsyncTask<String, Void, Integer> {

        /**
         * 100 * 1000 = 100000 ms, i.e. 100 seconds. The same value is used for the connect
         * timeout, the socket read timeout and the wait for a pooled connection.
         */
        private static final int timeoutMilisec = 100 * 1000;
        private static final String URL = "password/reset.json";

        @Override
        protected Integer doInBackground(String... params) {
            Integer returnCode;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("email", params[0]);
                HttpPost httpPost = PONSRequest.createPost(URL, jsonObject.toString());
                // The locale header carries the first two characters of the default locale string;
                // for example, "de_DE" becomes "de".
                httpPost.addHeader(new BasicHeader("X-Locale", Locale.getDefault().toString().substring(0, 2)));

                // A new client is built for each request. The finally block shuts its connection
                // manager down whether execute returns or throws.
                HttpClient httpClient = new DefaultHttpClient(getStandardHttpParams());
                try {
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    returnCode = httpResponse.getStatusLine().getStatusCode();
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
            } catch (ClientProtocolException e) {
                // 999 lies outside the standard HTTP status classes, so onPostExecute can tell a
                // local failure from any server status.
                returnCode = 999;
            } catch (IOException e) {
                returnCode = 999;
            } catch (JSONException e) {
                returnCode = 999;
            }
            return returnCode;
        }

        private HttpParams getStandardHttpParams() {
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMilisec);
            HttpConnectionParams.setSoTimeout(httpParams, timeoutMilisec);
            ConnManagerParams.setTimeout(httpParams, timeoutMilisec);
            return httpParams;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            String info;
            // Unboxing here cannot hit null, because doInBackground assigns returnCode on every
            // path, either the status or 999.
            switch (integer) {
                case 204:
                    info = context.getString(R.string.forgot_password_success);
                    // Only a 204 reply closes the dialog; any other status shows the failure
                    // message and keeps the entered email.
                    dismiss();
                    break;
                case 999:
                    info = context.getString(R.string.cannotConnectToTheServer);
                    break;
                default:
                    info = context.getString(R.string.forgot_password_failure);
                    break;
            }
            Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
        }
    }
}
