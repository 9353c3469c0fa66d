// Stand-in for the vendor game SDK's Douyin profile card callback of RN pages: the card page was
// opened (onSucc), or could not be, or its profile could not be had (onFail).
package com.bytedance.ttgame.module.rn.api;

import java.util.HashMap;

public interface ShowDouyinCardCallback {
    void onSucc(HashMap<String, Object> result);

    void onFail(String errorCode, String errorMsg);
}
