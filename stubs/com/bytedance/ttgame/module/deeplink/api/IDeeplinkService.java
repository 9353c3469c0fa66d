// Stand-in for the vendor game SDK's deep-link (user growth) service.
package com.bytedance.ttgame.module.deeplink.api;

import android.content.Intent;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.deeplink.api.callback.DeeplinkCallback;

public interface IDeeplinkService extends IModuleApi {
    void initDeeplinkCallback(DeeplinkCallback callback);

    void parseNewIntent(Intent intent);
}
