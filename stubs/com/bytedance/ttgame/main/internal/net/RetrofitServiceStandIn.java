// Stand-in implementation of the vendor game SDK's Retrofit service: the Retrofit stand-in, whose
// calls go out for real with OkHttp.
package com.bytedance.ttgame.main.internal.net;

import com.bytedance.retrofit2.Retrofit;

public class RetrofitServiceStandIn implements IRetrofitService {
    @Override
    public Retrofit createNewRetrofit(String baseUrl) {
        return new Retrofit(baseUrl);
    }
}
