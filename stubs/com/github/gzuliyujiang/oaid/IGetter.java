// Stand-in for the Android_CN_OAID library's result callback (published on JitPack only, which
// this build cannot reach). Only the members that the app calls.
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
