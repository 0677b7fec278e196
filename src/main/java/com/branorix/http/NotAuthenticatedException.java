/*
 * Checked exception that the authenticated request methods throw when the server answers with
 * status 401.
 */
package com.branorix.http;

public class NotAuthenticatedException extends Exception {

    private static final long serialVersionUID = 1L;

}
