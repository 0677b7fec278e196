/*
 * A SynchronizationException subtype for a missing internet connection, with an optional cause.
 */
package com.branorix.synchronization.exceptions;

public class SynchronizationNoInternetException extends SynchronizationException {

	private static final long serialVersionUID = 1L;

	public SynchronizationNoInternetException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public SynchronizationNoInternetException(String detailMessage) {
		super(detailMessage);
	}
}
