// Stand-in for the vendor game SDK's Douyin share callback of RN pages.
package com.bytedance.ttgame.module.rn.api;

import java.util.HashMap;

public interface ShareDouYinCallback {
    void onSucc(HashMap map);

    void onFail(String errorCode, String errorMsg);
}
