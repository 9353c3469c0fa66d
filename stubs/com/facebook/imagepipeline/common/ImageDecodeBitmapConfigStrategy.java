// Stand-in for the vendor's Fresco fork's bitmap decoding strategy: the strategy is kept.
package com.facebook.imagepipeline.common;

public final class ImageDecodeBitmapConfigStrategy {
    public static final int MEMORY_AT_LEAST = 1;
    public static int strategy = 0;

    private ImageDecodeBitmapConfigStrategy() {
    }

    public static void setStrategy(int value) {
        strategy = value;
    }
}
