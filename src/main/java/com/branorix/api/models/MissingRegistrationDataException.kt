/*
 * Member-free BusinessException subclass; catch handlers can distinguish it only by type.
 */
package com.branorix.api.models

import com.branorix.premiumcontent.exception.BusinessException

class MissingRegistrationDataException : BusinessException()
