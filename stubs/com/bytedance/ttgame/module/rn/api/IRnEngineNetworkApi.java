// Stand-in for the vendor game SDK's RN network API, a service of its Retrofit fork.
package com.bytedance.ttgame.module.rn.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.HeaderMap;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.ttnet.http.RequestContext;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface IRnEngineNetworkApi {
    @POST
    Call<String> getRequestPost(@AddCommonParam boolean addCommonParams, @Url String url, @HeaderList List<Header> headers,
                                @FieldMap Map<String, String> fields, @ExtraInfo RequestContext context,
                                @QueryMap Map<String, Object> query);

    @POST
    Call<String> getRequestPostJSON(@AddCommonParam boolean addCommonParams, @Url String url, @HeaderList List<Header> headers,
                                    @Body RequestBody body, @ExtraInfo RequestContext context,
                                    @QueryMap Map<String, Object> query);

    @GET
    Call<String> getRequestGet(@AddCommonParam boolean addCommonParams, @Url String url, @QueryMap Map<String, Object> params,
                               @HeaderList List<Header> headers, @ExtraInfo RequestContext context,
                               @QueryMap Map<String, Object> query);

    @POST
    Call<String> getRequestPostV2(@Url String url, @FieldMap Map<String, String> fields, @HeaderMap Map<String, Object> headers);

    @GET
    Call<String> getRequestGetV2(@Url String url, @QueryMap Map<String, Object> params, @HeaderMap Map<String, Object> headers);
}
