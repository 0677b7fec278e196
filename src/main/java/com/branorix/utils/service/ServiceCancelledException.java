/*
 * Signals a cancelled service run; with the one-argument constructor, getDetailMessage returns
 * null.
 */
package com.branorix.utils.service;

public class ServiceCancelledException extends ServiceException {
    private static final long serialVersionUID = 1L;

    public ServiceCancelledException(String message) {
        super(message);
    }

    public ServiceCancelledException(String message, Throwable e) {
        super(message, e);
    }
}
