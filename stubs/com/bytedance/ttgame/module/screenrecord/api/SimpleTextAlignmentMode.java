// Stand-in for the vendor game SDK's text alignments (a Kotlin enum there). The app picks one by
// its number through Companion.fromInt; a number out of range gives null.
package com.bytedance.ttgame.module.screenrecord.api;

public enum SimpleTextAlignmentMode {
    LEFT, CENTER, RIGHT;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public SimpleTextAlignmentMode fromInt(int value) {
            return value >= 0 && value < values().length ? values()[value] : null;
        }
    }
}
