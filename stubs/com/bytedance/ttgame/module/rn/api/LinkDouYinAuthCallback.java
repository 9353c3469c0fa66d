// Stand-in for the vendor game SDK's Douyin link callback of RN pages.
package com.bytedance.ttgame.module.rn.api;

import java.util.HashMap;

public interface LinkDouYinAuthCallback {
    void onSucc(HashMap map);

    void onFail(String errorCode, String errorMsg);
}
