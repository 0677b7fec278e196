/*
 * Wraps android.util.Log so that every call is dropped unless Flags.LOGGER is enabled, checked
 * anew on each call.
 */
package com.branorix;

import android.util.Log;

import com.branorix.base.Flags;

public class Logger {

    public static void d(String tag, String text) {
        if (Flags.LOGGER.enabled()) {
            Log.d(tag, text);
        }
    }

    /**
     * Formatting runs only when logging is enabled, so a disabled logger skips String.format and
     * never throws on a bad pattern.
     */
    public static void d(String tag, String text, Object... args) {
        if (Flags.LOGGER.enabled()) {
            Log.d(tag, String.format(text, args));
        }
    }

    /**
     * Passes the throwable on to Log.e so that its stack trace is written.
     */
    public static void e(String tag, String text, Throwable e) {
        if (Flags.LOGGER.enabled()) {
            Log.e(tag, text, e);
        }
    }

    public static void e(String tag, String text) {
        if (Flags.LOGGER.enabled()) {
            Log.e(tag, text);
        }
    }

    public static void w(String tag, String text) {
        if (Flags.LOGGER.enabled()) {
            Log.w(tag, text);
        }
    }

    public static void i(String tag, String text) {
        if (Flags.LOGGER.enabled()) {
            Log.i(tag, text);
        }
    }
}
