package com.branorix.api;

import java.net.URI;

public class ApiConfiguration {
    /**
     * Setting that points both clients at another server: a system property holding its origin,
     * e.g. "http://127.0.0.1:8080". Each base URL keeps its own path on that server.
     */
    public static final String SERVER_SETTING = "branorix.server";

    /**
     * The trailing slash matters: relative request paths resolve under api/ instead of replacing
     * it.
     */
    public static final String BASE_URL = "https://trainer.pons.com/api/";
    public static final String ACCEPT_JSON_HEADER = "Accept: application/json";

    /**
     * The given base URL, or the same path on the server the setting names when it is set.
     */
    public static String serverUrl(String defaultUrl) {
        String server = System.getProperty(SERVER_SETTING);
        return server == null ? defaultUrl : server + URI.create(defaultUrl).getPath();
    }
}
