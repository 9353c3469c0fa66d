// Stand-in for the vendor profile SDK's dex-image settings.
package com.bytedance.common.profilesdk.deximage;

public interface DexImageConfig {
    boolean isDebugMode();

    String getInstallNativeLibrarySearchPath();
}
