// Stand-in for the vendor game SDK's file-upload callback.
package com.bytedance.ttgame.module.fileupload.api;

public interface Callback {
    void onResult(boolean success);
}
