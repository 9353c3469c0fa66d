// Stand-in for the vendor game SDK's kinds of editing asset (a Kotlin enum there). The app picks
// one by its number through Companion.fromInt; a number out of range gives null.
package com.bytedance.ttgame.module.screenrecord.api;

public enum SimpleAssetType {
    STICKER, FONT, MUSIC;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public SimpleAssetType fromInt(int value) {
            return value >= 0 && value < values().length ? values()[value] : null;
        }
    }
}
