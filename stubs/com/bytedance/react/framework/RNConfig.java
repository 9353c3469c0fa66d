// Stand-in for the vendor's React Native framework ("BRN") switches.
package com.bytedance.react.framework;

public class RNConfig {
    public static boolean ASSET_SPLIT_MODE = false;
    public static boolean USE_RELEASE_BUNDLE = true;
    public static int BUNDLE_MODE = 0;
}
