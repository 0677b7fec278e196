package com.branorix.billing.innerlibrary.util;

/**
 * Result of an in-app billing operation: a response code and a message. The code is one of
 * Google Play's BILLING_RESPONSE_RESULT_* values (0 means success) or one of IabHelper's own
 * IABHELPER_* values (all negative).
 */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    /**
     * A null or empty message is replaced by the code's description; otherwise the description
     * is appended, e.g. "Unable to buy item (response: 1:User Canceled)".
     */
    public IabResult(int response, String message) {
        mResponse = response;
        if (message == null || message.trim().length() == 0) {
            mMessage = IabHelper.getResponseDesc(response);
        } else {
            mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }

    public String getMessage() {
        return mMessage;
    }

    /** Only BILLING_RESPONSE_RESULT_OK counts as success. */
    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
