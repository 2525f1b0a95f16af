package com.selmetec.app;

/**
 * Application constants.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.selmetec.app";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 11112;
    public static final String VERSION_NAME = "1.11.12";
    public static final String DEFAULT_BASE_URL = "https://www.streaming.example/video/";
}
