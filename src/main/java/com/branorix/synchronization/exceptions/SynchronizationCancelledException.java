/*
 * A SynchronizationException subtype marking a cancelled synchronization, so handlers of the base
 * type also catch it.
 */
package com.branorix.synchronization.exceptions;

public class SynchronizationCancelledException extends SynchronizationException {

	private static final long serialVersionUID = 1L;

	public SynchronizationCancelledException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public SynchronizationCancelledException(String detailMessage) {
		super(detailMessage);
	}
}
