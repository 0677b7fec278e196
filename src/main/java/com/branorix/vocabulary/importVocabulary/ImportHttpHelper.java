/*
 * Builds the JSON search body and posts it with the authenticated PONS request, then turns the
 * HTTP outcome into a string that the import screen parses. The result is the response body on
 * 200, the marker "NotValid" on 422, and null for any other status or on a protocol, I/O or
 * authentication exception.
 */
package com.branorix.vocabulary.importVocabulary;

import com.branorix.Logger;
import com.branorix.base.BaseFragmentActivity;
import com.branorix.http.NotAuthenticatedException;
import com.branorix.http.PONSRequest;
import com.branorix.utils.HttpHelper;
import com.branorix.utils.LogUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class ImportHttpHelper {

    private static final String TAG = "ImportHttpHelper";

    public static String convertToJSONString(String text, String lang, String dic) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The dictionary code goes under "l", the search text under "q" and the language under
        // "lang".
        jsonObject.put("l", dic);
        jsonObject.put("q", text);
        jsonObject.put("lang", lang);
        Logger.e(TAG, jsonObject.toString());
        return jsonObject.toString();
    }

    public static String sendRequest(BaseFragmentActivity context, String jsonString) {
        String result = null;
        HttpResponse response;
		try {

            response = PONSRequest.authenticatedPost("search.json", jsonString);
			int statusCode = response.getStatusLine().getStatusCode();
			Logger.e(TAG, statusCode + "");
			// Other statuses leave result null, which the import screen counts as a connection
			// problem.
			if (statusCode == HttpStatus.SC_OK) {
				result = HttpHelper.convertHttpResponseToString(response);
				Logger.e(TAG, result);
			} else if (statusCode == HttpStatus.SC_UNPROCESSABLE_ENTITY) {
                result = "NotValid";
            }
		} catch (ClientProtocolException e) {
			LogUtil.logError(TAG, e);
		} catch (IOException e) {
			LogUtil.logError(TAG, e);
		} catch (NotAuthenticatedException e) {
			LogUtil.logError(TAG, e);
        }
		return result;
	}
}
