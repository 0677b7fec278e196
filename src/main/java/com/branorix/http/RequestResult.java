/*
 * Holds the outcome of one request: either a response body with its status code, or the exception
 * that stopped the request, with the url kept in both cases.
 */
package com.branorix.http;

public class RequestResult {

    private String url;
    /**
     * These defaults apply to fields a constructor leaves unset: a failure keeps an empty body and
     * status -1, and a success keeps a plain Exception instance.
     */
    private String result = "";
    private Exception requestException = new Exception();
    private boolean isErrorResult;
    private int statusCode = -1;

    public RequestResult(String url, Exception requestException) {
        isErrorResult = true;
        this.requestException = requestException;
        this.url = url;
    }

    public RequestResult(String url, String result, int statusCode) {
        isErrorResult = false;
        this.result = result;
        this.url = url;
        this.statusCode = statusCode;
    }

    public String getUrl() {
        return url;
    }

    public String getResultJSON() {
        return result;
    }

    public Exception getRequestException() {
        return requestException;
    }

    public int getResponseStatusCode() {
        return statusCode;
    }

    public boolean isError() {
        return isErrorResult;
    }

    @Override
    public String toString() {
        // The exception is left out, so a logged failure shows only its url, status -1 and an
        // empty body.
        return "Url = " + url + " statusCode = " + statusCode + "\n" + "isError = " + isErrorResult + "\nResult = "
                + result + "\n";
    }

}
