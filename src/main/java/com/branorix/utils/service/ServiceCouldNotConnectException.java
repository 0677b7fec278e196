/*
 * Signals a failed connection; with the one-argument constructor, getDetailMessage returns null.
 */
package com.branorix.utils.service;

public class ServiceCouldNotConnectException extends ServiceException {
    private static final long serialVersionUID = 1L;

    public ServiceCouldNotConnectException(String message) {
        super(message);
    }

    public ServiceCouldNotConnectException(String message, Throwable e) {
        super(message, e);
    }
}
