/*
 * Fixed build settings for the account API module, kept as compile-time constants, with -1 as the
 * no-value marker.
 */
package com.bytedance.ttgame.account.api;

public final class AccountApiConstants {

    public static final String PACKAGE_NAME = "com.bytedance.ttgame.account.api";
    public static final boolean DEBUG_MODE = false;

    public static final String BUILD_TYPE = "release";
    public static final String REGION = "cn";

    public static final int NO_VALUE = -1;
    public static final String SDK_VERSION = "86.1.0";
}
