/*
 * Writes an error message through Logger and then prints the stack trace of the throwable.
 */
package com.branorix.utils;

import com.branorix.Logger;

public class LogUtil {
    public static void logError(Object object, Throwable t, String message) {
        Logger.e(object.getClass().getName(), message);
        t.printStackTrace();
    }
    
    public static void logError(String tag, Throwable t) {
        Logger.e(tag, t.toString());
        t.printStackTrace();
    }
}
