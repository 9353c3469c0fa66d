// Stand-in for the vendor game SDK's Douyin profile card callback of RN pages.
package com.bytedance.ttgame.module.rn.api;

public interface ShowDouyinCardCallback {
    void onFail(String errorCode, String errorMsg);
}
