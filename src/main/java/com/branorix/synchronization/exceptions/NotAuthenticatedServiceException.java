/*
 * Service-level exception that ChangedService raises when the authenticated request reports that
 * the token has expired.
 */
package com.branorix.synchronization.exceptions;

import com.branorix.utils.service.ServiceException;

public class NotAuthenticatedServiceException extends ServiceException {

	private static final long serialVersionUID = 1L;

	public NotAuthenticatedServiceException(String message) {
		super(message);
	}

}
