package com.norvonex.android.shogun;

public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "com.sampledev.android.shogun";
    public final static String BUILD_TYPE = "release";
    public final static int VERSION_CODE = 12;
    public final static String VERSION_NAME = "2.1";
}
