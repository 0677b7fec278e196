/*
 * A SynchronizationException subtype for a failed connection, carrying a message and, optionally,
 * the underlying cause.
 */
package com.branorix.synchronization.exceptions;

public class SynchronizationCouldNotConnectException extends SynchronizationException {

	private static final long serialVersionUID = 1L;

	public SynchronizationCouldNotConnectException(String detailMessage) {
		super(detailMessage);
	}

	public SynchronizationCouldNotConnectException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
