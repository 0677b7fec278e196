/*
 * Builds and executes HTTP requests against the API server using Apache HttpClient. Both
 * createPost and createGet go through initRequest, which adds device and app headers from
 * SystemInfo and prefixes the path with the base URL from ApiConfiguration. POST requests also get
 * a UTF-8 JSON body. The authenticated variants add the session token header, and on a 401
 * response they shut down the client's connections and throw NotAuthenticatedException. Each call
 * creates a new client with the same timeout settings.
 */
package com.branorix.http;

import com.branorix.api.ApiConfiguration;
import com.branorix.session.SessionData;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class PONSRequest {

    private static final boolean STAGING_SERVER = false;
    
    /**
     * This value is passed to ApiConfiguration.serverUrl, and whatever that returns becomes the
     * prefix of every request path.
     */
    private static String serverUrl = "https://api.example/api/";
    private static String testServerUrl = "http://api-test.example/api/";

    private static String contentType = "application/json;charset=utf-8";

    /**
     * The same value serves as the connection, socket and connection-manager timeout: 360000 ms is
     * 360 seconds for each wait.
     */
    private static int timeoutMilisec = 360000; // 6 minut

    public static HttpResponse post(String path, String jsonBodyContent) throws ClientProtocolException, IOException {
        HttpPost request = createPost(path, jsonBodyContent);
        // The response is returned without a status check, so a 401 reaches the caller here as an
        // ordinary response.
        DefaultHttpClient client = new DefaultHttpClient(standardHttpParams());
        return client.execute(request);
    }

    public static HttpResponse authenticatedPost(String path, String jsonBodyContent) throws ClientProtocolException, IOException,
            NotAuthenticatedException {
        HttpPost request = createAuthenticatedPost(path, jsonBodyContent);
        DefaultHttpClient client = new DefaultHttpClient(standardHttpParams());
        HttpResponse response = client.execute(request);
        // Only 401 is intercepted. Shutting down the connection manager releases the connection
        // held by the response that is about to be discarded.
        if (response.getStatusLine().getStatusCode() == ResponseStatusCode.NOT_AUTHENTICATED.code) {
            client.getConnectionManager().shutdown();
            throw new NotAuthenticatedException();
        }
        return response;

    }

    public static HttpResponse get(String path) throws ClientProtocolException, IOException {
        HttpGet request = createGet(path);
        DefaultHttpClient client = new DefaultHttpClient(standardHttpParams());
        return client.execute(request);
    }

    // AUTHENTICATION
    private static HttpPost createAuthenticatedPost(String path, String jsonBodyContent) throws UnsupportedEncodingException {
        HttpPost request = createPost(path, jsonBodyContent);
        // The token is read from SessionData each time a request is built, so a new token applies
        // from the next request on.
        request.setHeader("X-AuthToken", SessionData.instance().getToken());
        return request;
    }

    // PONS
    public static HttpPost createPost(String path, String jsonBodyContent) throws UnsupportedEncodingException {
        HttpPost request = new HttpPost();
        initRequest(request, path);
        request.setEntity(entityForJson(jsonBodyContent));
        return request;
    }

    public static HttpResponse authenticatedGet(String path) throws ClientProtocolException, IOException,
            NotAuthenticatedException {
        HttpGet request = createAuthenticatedGet(path);
        DefaultHttpClient client = new DefaultHttpClient(standardHttpParams());
        HttpResponse response = client.execute(request);
        // Handles 401 the same way as authenticatedPost: the client's connections are shut down
        // before the exception is thrown.
        if (response.getStatusLine().getStatusCode() == ResponseStatusCode.NOT_AUTHENTICATED.code) {
            client.getConnectionManager().shutdown();
            throw new NotAuthenticatedException();
        }
        return response;
    }

    private static HttpGet createAuthenticatedGet(String path) throws UnsupportedEncodingException {

        HttpGet request = createGet(path);
        request.setHeader("X-AuthToken", SessionData.instance().getToken());
        return request;
    }

    // PONS
    private static HttpGet createGet(String path) {
        HttpGet request = new HttpGet();
        initRequest(request, path);
        return request;
    }

    private static StringEntity entityForJson(String jsonBodyContent) throws UnsupportedEncodingException {
        // Encodes the body as UTF-8, which matches the charset declared in contentType.
        StringEntity entity = new StringEntity(jsonBodyContent, "UTF-8");
        entity.setContentType(contentType);
        return entity;
    }

    private static void initRequest(HttpRequestBase request, String path) {
        setPONSHeaders(request);
        // The path is appended as plain text. URI.create throws IllegalArgumentException if the
        // combined string is not a valid URI, for example when the path contains spaces or
        // unencoded characters.
        request.setURI(URI.create(ApiConfiguration.serverUrl(serverUrl) + path));
    }

    private static HttpParams standardHttpParams() {

        HttpParams httpParameters = new BasicHttpParams();

        // Set the timeout in milliseconds until a connection is established.
        int timeoutConnection = timeoutMilisec;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = timeoutMilisec;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        // The connection-manager timeout limits how long the client waits to obtain a connection
        // from its manager.
        ConnManagerParams.setTimeout(httpParameters, timeoutSocket);

        return httpParameters;
    }

    private static void setPONSHeaders(HttpRequestBase request) {
        // uid, applicationVersion and locale call checkContext, so building any request throws
        // IllegalStateException until SystemInfo.setContext has run.
        request.addHeader("X-DeviceUid", SystemInfo.INSTANCE.uid());
        request.addHeader("X-SystemName", SystemInfo.INSTANCE.systemName());
        request.addHeader("X-SystemVersion", SystemInfo.INSTANCE.systemVersion());
        request.addHeader("X-BuildVersion", SystemInfo.INSTANCE.applicationVersion());
        request.addHeader("X-Locale", SystemInfo.INSTANCE.locale());
        request.addHeader("X-App-Name", SystemInfo.INSTANCE.applicationName());
    }
}
