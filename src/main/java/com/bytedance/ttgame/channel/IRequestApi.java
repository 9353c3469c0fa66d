/*
 * Declares the two payment HTTP calls for the retrofit2 client: fetching cashier info for an
 * encrypted message, and creating an order as a form post.
 */
package com.bytedance.ttgame.channel;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ttgame.module.pay.api.OrderResponse;

import java.util.Map;

public interface IRequestApi {
    /**
     * The encrypted message goes in the query string rather than a body.
     */
    @GET("/gsdk/v3/payment/cashier_info")
    Call<CashierInfoResponse> getCashierInfo(@Query("encrypt_msg") String encrypt_msg);

    /**
     * Each map entry is sent as one form-encoded field of the POST body.
     */
    @FormUrlEncoded
    @POST("/gsdk/v3/payment/create_order")
    Call<OrderResponse> createOrderV3(@AddCommonParam boolean addCommon,
                                      @FieldMap Map<String, String> param);
}
