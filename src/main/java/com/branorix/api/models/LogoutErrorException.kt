/*
 * BusinessException subclass with no members; only its type sets it apart.
 */
package com.branorix.api.models

import com.branorix.premiumcontent.exception.BusinessException

class LogoutErrorException : BusinessException()
