// Stand-in for the vendor game SDK's internal main service: the app's context and SDK settings.
package com.bytedance.ttgame.main.internal;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.concurrent.Executor;

public interface IMainInternalService extends IModuleApi {
    Context getAppContext();

    SdkConfig getSdkConfig();

    String getUrl(String name);

    boolean isDebug();

    Executor getExecutor(int type);

    /** The device id that SDK init registered; empty before. */
    String getDeviceId();
}
