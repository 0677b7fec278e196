/*
 * Marker business error for a failed authorization; it carries no fields of its own.
 */
package com.branorix.api.models

import com.branorix.premiumcontent.exception.BusinessException

class AuthorizationErrorException : BusinessException()
