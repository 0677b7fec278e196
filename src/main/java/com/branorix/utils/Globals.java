/*
 * Shared constants: a language code, a request code for billing results and a key string.
 */
package com.branorix.utils;

public class Globals {

    public static final String GERMAN = "deu";
    public static final int BILLING_ACTIVITY_REQUEST = 1025;
    public static final String PUBLIC_RSA_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

}
