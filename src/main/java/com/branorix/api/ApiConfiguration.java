package com.branorix.api;

public class ApiConfiguration {
    /**
     * The trailing slash matters: relative request paths resolve under api/ instead of replacing
     * it.
     */
    public static final String BASE_URL = "https://trainer.pons.com/api/";
    public static final String ACCEPT_JSON_HEADER = "Accept: application/json";
}
