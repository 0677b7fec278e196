/*
 * Runs an authenticated HTTP request off the main thread and reports the outcome to a listener on
 * the main thread. makePostRequest turns the JSON parameters into text and starts an AsyncTask
 * with three strings. doInBackground reads those strings by the index constants and hands the call
 * to PONSRequest. It wraps either the body and status code or the caught exception in a
 * RequestResult. onPostExecute then passes that result to exactly one of the two listener methods,
 * chosen by RequestResult.isError.
 */
package com.branorix.http;

import android.os.AsyncTask;

import com.branorix.Logger;
import com.branorix.utils.HttpHelper;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONObject;

public class AuthenticatedAsyncRequests {
    private static final String TAG = AuthenticatedAsyncRequests.class.getSimpleName();

    /**
     * These are positions in the varargs array passed to execute, so callers must pass the url,
     * the params and the type in this order.
     */
    private static final int URL = 0;
    private static final int REQUEST_PARAMS = 1;
    private static final int TYPE = 2;

    private static final String POST = "post";
    private static final String GET = "get";

    public static void makePostRequest(AuthenticatedAsyncResponseListener callback, String url, JSONObject params) {
        // The task only accepts strings, so the JSON object travels as its text form, followed by
        // POST as the type marker.
        new AuthenticatedRequestAsync(callback).execute(url, params.toString(), POST);
    }

    public interface AuthenticatedAsyncResponseListener {
        public void onRequestFinished(RequestResult result);

        public void onRequestFailed(RequestResult result);
    }

    /**
     * Being static, the task holds no reference to an outer instance; the listener is the only
     * state it keeps.
     */
    private static class AuthenticatedRequestAsync extends AsyncTask<String, Void, RequestResult> {

        private AuthenticatedAsyncResponseListener listener;

        public AuthenticatedRequestAsync(AuthenticatedAsyncResponseListener callback) {
            this.listener = callback;
        }

        @Override
        protected RequestResult doInBackground(final String... urlAndRequestParams) {
            HttpResponse response = null;
            String result;
            int statusCode;
            try {
                String url = urlAndRequestParams[URL];
                final String params = urlAndRequestParams[REQUEST_PARAMS];
                // Any type other than GET is sent as a POST with params as the body. For GET,
                // params is appended to the url unchanged, so it must already be a query string.
                if (urlAndRequestParams[TYPE].equals(GET)) {
                    response = PONSRequest.authenticatedGet(url + params);
                } else {
                    response = PONSRequest.authenticatedPost(url, params);
                }
                // The body is read before the status code. An exception thrown by either jumps to
                // the catch blocks, so a result with a status code exists only after a successful
                // read.
                result = HttpHelper.convertHttpResponseToString(response);
                statusCode = response.getStatusLine().getStatusCode();
            } catch (ClientProtocolException e) {
                // Each failure, including a 401 turned into NotAuthenticatedException, becomes an
                // error result that keeps only the url and the exception, so its status code stays
                // -1.
                return new RequestResult(urlAndRequestParams[URL], e);
            } catch (IOException e) {
                return new RequestResult(urlAndRequestParams[URL], e);
            } catch (NotAuthenticatedException e) {
                return new RequestResult(urlAndRequestParams[URL], e);
            }

            return new RequestResult(urlAndRequestParams[URL], result, statusCode);
        }

        @Override
        protected void onPostExecute(RequestResult result) {
            super.onPostExecute(result);
            Logger.d(TAG, result.toString());
            // isError is set only by the exception constructor. An HTTP error status other than
            // 401 therefore still reaches onRequestFinished, and the listener must check the
            // status code itself.
            if (result.isError()) {
                listener.onRequestFailed(result);
            } else {
                listener.onRequestFinished(result);
            }
        }

    }
}
