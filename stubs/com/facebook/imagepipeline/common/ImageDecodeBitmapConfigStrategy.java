// Stand-in for the vendor's Fresco fork's bitmap decoding strategy. The decoder is not rebuilt, so
// the strategy is not kept.
package com.facebook.imagepipeline.common;

public final class ImageDecodeBitmapConfigStrategy {
    public static final int MEMORY_AT_LEAST = 1;

    private ImageDecodeBitmapConfigStrategy() {
    }

    public static void setStrategy(int value) {
    }
}
