/*
 * Checked business failure that the presenter answers by hiding the product lists and showing an
 * info text.
 */
package com.branorix.premiumcontent.exception;

public class NoProductsAvailableException extends BusinessException {}
