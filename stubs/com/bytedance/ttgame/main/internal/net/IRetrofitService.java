// Stand-in for the vendor game SDK's Retrofit service interface.
package com.bytedance.ttgame.main.internal.net;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IRetrofitService extends IModuleApi {
    Retrofit createNewRetrofit(String baseUrl);
}
