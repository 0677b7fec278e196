/*
 * Unchecked exception that adds no state or behaviour to RuntimeException.
 */
package com.branorix.exception;

public class NoSuchViewDefinedException extends RuntimeException {
}
