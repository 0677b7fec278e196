/*
 * Gives named HTTP statuses their numeric codes; PONSRequest compares response statuses against
 * NOT_AUTHENTICATED.
 */
package com.branorix.http;

enum ResponseStatusCode {
    NOT_AUTHENTICATED(401);

    int code;

    private ResponseStatusCode(int code) {
        this.code = code;
    }
}
