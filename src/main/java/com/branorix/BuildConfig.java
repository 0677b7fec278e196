package com.branorix;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "de.klett.trainer.greenline";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "greenline";
    public static final int VERSION_CODE = 127;
    public static final String VERSION_NAME = "4.8.3-greenline";

    public static final boolean IS_BRANDED_VERSION = true;

    public static final boolean FIREBASE_ANALYTICS_ENABLED = false;

    public static final boolean PUSH_NOTIFICATIONS_ENABLED = false;
}
