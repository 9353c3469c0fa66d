// Stand-in for the vendor game SDK's billing, a service that is not rebuilt here: every order
// answers unpaid through the SDK's error. Only a test's own call (markNextOrderPaid) may set an
// order as paid; the mark is taken by the next order that PayStandIn or the pay channel's server
// (PayServerStandIn) creates. Goods come from the run's data (goods.json, a JSON array), or the query fails.
package com.bytedance.ttgame.rocketapi.pay;

import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.main.internal.RunData;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class PayStandIn {
    public static final int ERROR_UNPAID = -20;
    public static final int ERROR_BAD_ORDER = -21;
    public static final int ERROR_NOT_LOGGED_IN = -22;
    public static final int ERROR_NO_GOODS = -23;

    private static boolean nextOrderPaid = false;

    private PayStandIn() {
    }

    /**
     * For tests only: the next order is answered as paid.
     */
    public static synchronized void markNextOrderPaid() {
        nextOrderPaid = true;
    }

    /**
     * Whether a test marked the order now being created as paid; the mark is used up.
     */
    public static synchronized boolean takePaidMark() {
        boolean paid = nextOrderPaid;
        nextOrderPaid = false;
        return paid;
    }

    public static void pay(boolean loggedIn, RocketPayInfo info, IPayCallback<RocketPayResult> callback) {
        RocketPayResult result = new RocketPayResult();
        result.productId = info.getProductId();
        if (!loggedIn) {
            result.gsdkError = new GSDKError(ERROR_NOT_LOGGED_IN, "not logged in");
        } else if (TextUtils.isEmpty(info.getProductId()) || info.getPrice() <= 0) {
            result.gsdkError = new GSDKError(ERROR_BAD_ORDER, "an order needs a productId and a price");
        } else {
            result.orderId = UUID.randomUUID().toString();
            if (takePaidMark()) {
                result.gsdkError = new GSDKError(0, "success");
                callback.onSuccess(result);
                return;
            }
            result.gsdkError = new GSDKError(ERROR_UNPAID, "unpaid: no billing service here");
        }
        callback.onFailed(result);
    }

    public static void queryGoods(QueryGoodsParams params, IPayCallback<RocketGoods> callback) {
        RocketGoods result = new RocketGoods();
        String goods = RunData.read("goods.json");
        if (TextUtils.isEmpty(params.roleId) || TextUtils.isEmpty(params.sdkOpenId) || TextUtils.isEmpty(params.serverId)) {
            result.gsdkError = new GSDKError(ERROR_BAD_ORDER, "roleId, openId and serverId are required");
        } else if (goods == null) {
            result.gsdkError = new GSDKError(ERROR_NO_GOODS, "no goods: the run gives no goods.json");
        } else {
            try {
                // Whole numbers stay whole (600, not 600.0), as the data gives them.
                result.goods = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                        .fromJson(goods, new TypeToken<List<Map<String, Object>>>() { }.getType());
                result.gsdkError = new GSDKError(0, "success");
                callback.onSuccess(result);
                return;
            } catch (RuntimeException e) {
                result.gsdkError = new GSDKError(ERROR_NO_GOODS, "goods.json: " + e.getMessage());
            }
        }
        callback.onFailed(result);
    }
}
