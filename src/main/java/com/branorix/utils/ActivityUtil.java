/*
 * Copies single extras from one Intent to another, but only when the source has the key, so a
 * missing key stays missing in the destination instead of getting a default.
 */
package com.branorix.utils;

import android.content.Intent;

public class ActivityUtil {

    public static void copyStringExtra(Intent source, Intent destination, String key) {
        if (source.hasExtra(key)) {
            destination.putExtra(key, source.getStringExtra(key));
        }
    }

    public static void copyBooleanExtra(Intent source, Intent destination, String key, boolean defaultValue) {
        if (source.hasExtra(key)) {
            destination.putExtra(key, source.getBooleanExtra(key, defaultValue));
        }
    }

}
