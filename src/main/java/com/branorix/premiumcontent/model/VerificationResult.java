/*
 * Outcome of verifying one purchase. getResultForException turns a failure's exception type into
 * the matching FAILED value.
 */
package com.branorix.premiumcontent.model;

import com.branorix.premiumcontent.exception.LessonSavingException;
import com.branorix.premiumcontent.exception.PaymentVerificationException;
import com.branorix.premiumcontent.exception.ProductDownloadException;

public enum VerificationResult {
    SUCCESS, FAILED_ON_VERIFICATION, FAILED_ON_DOWNLOAD, FAILED_ON_SAVING, FAILED_ON_OTHER_ERROR;

    /**
     * Checked in order with instanceof, so subclasses map like their parent type. Null and any
     * other type give FAILED_ON_OTHER_ERROR.
     */
    public static VerificationResult getResultForException(Throwable throwable) {
        if (throwable instanceof PaymentVerificationException) {
            return FAILED_ON_VERIFICATION;
        } else if (throwable instanceof ProductDownloadException) {
            return FAILED_ON_DOWNLOAD;
        } else if (throwable instanceof LessonSavingException) {
            return FAILED_ON_SAVING;
        }
        return FAILED_ON_OTHER_ERROR;
    }
}
