/*
 * Checked base type for the premium content failures, so callers can catch all of them together.
 */
package com.branorix.premiumcontent.exception;

public class BusinessException extends Exception {}
