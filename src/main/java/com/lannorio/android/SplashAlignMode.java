/*
 * Lists the splash image scale options; SplashActivity selects one by ordinal.
 */
package com.lannorio.android;

public enum SplashAlignMode {
    MATRIX,
    FIT_XY,
    FIT_START,
    FIT_CENTER,
    FIT_END,
    CENTER,
    CENTER_CROP,
    CENTER_INSIDE;
}
