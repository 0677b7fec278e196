/*
 * Signals a missing connection; with the one-argument constructor, getDetailMessage returns null.
 */
package com.branorix.utils.service;

public class ServiceNoInternetException extends ServiceException {
    private static final long serialVersionUID = 1L;

    public ServiceNoInternetException(String message) {
        super(message);
    }

    public ServiceNoInternetException(String message, Throwable e) {
        super(message, e);
    }
}
