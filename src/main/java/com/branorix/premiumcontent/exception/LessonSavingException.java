/*
 * Checked business failure that VerificationResult maps to FAILED_ON_SAVING and the presenter
 * shows as the sync error dialog.
 */
package com.branorix.premiumcontent.exception;

public class LessonSavingException extends BusinessException {}
