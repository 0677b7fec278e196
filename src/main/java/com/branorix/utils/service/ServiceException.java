/*
 * Base checked exception for service runs, with a subclass for each failure kind. Only the
 * two-argument constructor stores detailMessage as well.
 */
package com.branorix.utils.service;

public class ServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    public static final String NETWORK_PROBLEM = "No Internet Connection";

    private String detailMessage;

    public ServiceException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.detailMessage = detailMessage;
    }

    /**
     * detailMessage stays unset here, so getDetailMessage returns null even though getMessage
     * returns the text.
     */
    public ServiceException(String detailMessage) {
        super(detailMessage);
    }

    public String getDetailMessage() {
        return detailMessage;
    }
}
