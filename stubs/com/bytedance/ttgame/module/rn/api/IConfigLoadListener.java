// Stand-in for the vendor game SDK's config value listener.
package com.bytedance.ttgame.module.rn.api;

import com.bytedance.ttgame.base.GSDKError;

public interface IConfigLoadListener {
    void onsuccess(String result);

    void onfailed(GSDKError error);
}
