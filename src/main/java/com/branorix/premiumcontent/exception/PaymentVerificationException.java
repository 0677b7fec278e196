package com.branorix.premiumcontent.exception;

/**
 * Exception thrown when verifying payment wasn't successful
 */
public class PaymentVerificationException extends BusinessException {}
