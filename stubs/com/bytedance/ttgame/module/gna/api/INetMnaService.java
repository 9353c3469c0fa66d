// Stand-in for the vendor game SDK's mobile network acceleration (MNA) service: the carrier's
// speed-up of the cellular link.
package com.bytedance.ttgame.module.gna.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.List;

public interface INetMnaService extends IModuleApi {
    boolean isEnabled();

    void start(int aid, String credential, List<String> targets, long duration, int type, String level, INetMnaCallback callback);

    void stop(INetMnaCallback callback);

    interface INetMnaCallback {
        void onFinished(boolean isSuccess, String content);
    }
}
