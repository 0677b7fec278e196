/*
 * Checked BusinessException subtype with no fields or message; only its type tells callers what
 * failed.
 */
package com.branorix.premiumcontent.exception;

public class InitializationException extends BusinessException {}
