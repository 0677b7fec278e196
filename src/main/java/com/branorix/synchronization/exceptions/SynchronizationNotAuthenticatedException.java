/*
 * A SynchronizationException subtype for an unauthenticated synchronization; it offers only a
 * message constructor.
 */
package com.branorix.synchronization.exceptions;

public class SynchronizationNotAuthenticatedException extends SynchronizationException {

	private static final long serialVersionUID = 1L;

	public SynchronizationNotAuthenticatedException(String detailMessage) {
		super(detailMessage);
	}
}
