// Stand-in for the vendor game SDK's multipath acceleration (MPA) service.
package com.bytedance.ttgame.module.gna.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.List;

public interface INetMpaService extends IModuleApi {
    void initMpaService(INetMpaCallback callback);

    void start(String accToken);

    void setAccAddress(List<String> addresses, String context, INetMpaSetAddrCallback callback);

    void stop(String accToken, INetMpaCallback callback);

    interface INetMpaCallback {
        void onFinish(boolean isSuccess, String content);
    }

    interface INetMpaSetAddrCallback {
        void onFinish(boolean isSuccess, String content, String setAddrResultInfo);
    }
}
