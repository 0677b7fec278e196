/*
 * Checked business failure that VerificationResult maps to FAILED_ON_DOWNLOAD and the presenter
 * shows as the sync error dialog.
 */
package com.branorix.premiumcontent.exception;

public class ProductDownloadException extends BusinessException {}
