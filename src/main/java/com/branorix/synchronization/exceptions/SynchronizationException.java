/*
 * Checked base exception of the synchronization package, extended by the cancelled, connection,
 * no-internet and not-authenticated exceptions.
 */
package com.branorix.synchronization.exceptions;

public class SynchronizationException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public SynchronizationException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
	
	public SynchronizationException(String detailMessage) {
		super(detailMessage);
	}
}
