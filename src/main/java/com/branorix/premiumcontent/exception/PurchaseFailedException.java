/*
 * Checked business failure that the presenter shows with the same verify error dialog as a payment
 * verification failure.
 */
package com.branorix.premiumcontent.exception;

public class PurchaseFailedException extends BusinessException {}
