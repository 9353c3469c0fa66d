// Stand-in for the vendor game SDK's ways to fit a video or sticker in the picture (a Kotlin enum
// there). The app picks one by its number through Companion.fromInt; a number out of range gives
// null.
package com.bytedance.ttgame.module.screenrecord.api;

public enum SimpleVideoScaleType {
    FIT, FILL, STRETCH;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public SimpleVideoScaleType fromInt(int value) {
            return value >= 0 && value < values().length ? values()[value] : null;
        }
    }
}
