/*
 * Runs a cashier screen that lists payment channels, creates an order for the channel the user
 * picks, hands the payment to an external SDK, browser or QR code, and returns the outcome to the
 * caller through setResult. Control flows from onCreate through getChannelList, which fetches and
 * decrypts the cashier info and fills the adapter. Then onPayClick creates an order and dispatches
 * on the channel's payChannel value. Results come back through the UnifyPayPlugin listener,
 * onNewIntent, onActivityResult or onRestart. Each path ends in queryOrderStatus or a direct
 * setResult/finish. Shared fields such as orderId, mPayType and payStartTime are written during
 * order creation and read by every later result path and analytics event.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.channel.commondep.CryptUtilKt;
import com.bytedance.ttgame.channel.commondep.MiscUtilKt;
import com.bytedance.ttgame.channel.pay.QmfPayEvent;
import com.bytedance.ttgame.channel.utils.pay.CryptUtils;
import com.bytedance.ttgame.channelapi.SmallUtils;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.module.pay.api.OrderResponse;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.google.gson.Gson;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for both the adapter rows (onPayClick) and the close icon (onClick),
 * so one instance owns all user-initiated payment actions.
 */
public class QmfPayActivity extends AppCompatActivity implements OnQMFPayClickListener, View.OnClickListener {

    /**
     * Request code for the close-confirmation screen started in ensureClose; onActivityResult acts
     * only when the returned request code matches it.
     */
    private final static int REQUEST_CODE_ENSURE = 1002;
    /**
     * Number of query attempts used when the activity comes back to the foreground in onRestart.
     */
    private final static int default_max_query_count = 30;
    /**
     * Expiry passed to QR-code polling; each successful order response overwrites it with
     * max(expire_time, 60). Being static, the last value stays for later instances of this
     * activity until the next order sets it.
     */
    private static Long default_max_expired_time = 90L;
    private final static String TAG = "Qmf-PayActivity";
    /**
     * Empty until an order response supplies order_id; queryOrderStatus treats an empty value as
     * nothing to query and closes or returns early.
     */
    private String orderId = "";
    private String outsideOrderId = "";
    /**
     * Random UUID created once per activity instance in onCreate, sent with the cashier and order
     * requests and included in every analytics payload from getJsonData.
     */
    private String mPurchaseId = "";
    /**
     * Comma-joined collector names of all offered channels, built by setPayTypeList after the
     * cashier info loads.
     */
    private String mPayChannelList = "";
    /**
     * Collector name of the channel last clicked, set by setPayType at the start of onPayClick.
     */
    private String mPayType = "";
    private RocketPayInfo mRocketPayInfo;
    private String mPayInfo;
    private ProgressBar mProgressBar;
    private View mCashierView;
    private Button mReloadBtn;
    private ImageView mQrCodeImage;
    private TextView mTvProductName;
    private TextView mTvProductPrice;
    private RecyclerView mRecyclerView;
    private ImageView mRefreshImage;
    private ImageView mImageClose;
    private LinearLayout mQrCodeContainer;
    private RelativeLayout mRefreshContainer;
    private com.bytedance.ttgame.channel.QmfPayAdapter mQmfPayAdapter;
    private CashierInfo mCashierInfo;
    private UnifyPayPlugin mUnifyPayPlugin;
    private RelativeLayout mQrReloadContainer;
    /**
     * Set when an order request is sent and cleared in both network callbacks, so repeated clicks
     * cannot start a second order while one is pending.
     */
    private boolean mIsCreatingOrder = false;
    /**
     * True while the QR-code panel replaces the channel list; ensureClose uses it to go back to
     * the list instead of opening the close confirmation.
     */
    private boolean mIsShowingQrcode = false;
    /**
     * True only when the WeChat path opened a browser URL instead of the payment SDK; with
     * wxH5Pause it suppresses query results while the page is not in the foreground.
     */
    private boolean wxH5 = false;
    /**
     * Set in onPause/onStop and cleared in onRestart, so it tracks whether the activity is
     * currently away from the user.
     */
    private boolean wxH5Pause = false;
    /**
     * Set only after the close-confirmation screen returns, which lets a query result finish the
     * page even during a WeChat browser payment.
     */
    private boolean mUserCancel = false;
    /**
     * Set right after an order is created; every result path reports the elapsed time since then
     * as duration.
     */
    private long payStartTime;
    private OnBackInvokedCallback mOnBackInvokedCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate......");
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The caller passes the purchase as a JSON string under "params"; it is parsed into
        // RocketPayInfo here, and getChannelList closes the page if the string is missing.
        mPayInfo = intent.getStringExtra("params");
        mRocketPayInfo = new Gson().fromJson(mPayInfo, RocketPayInfo.class);
        setContentView(R.layout.activity_qmf_pay_activity);
        mProgressBar = findViewById(R.id.qmf_pay_loading);
        mCashierView = findViewById(R.id.qmf_pay_cashier);
        mReloadBtn = findViewById(R.id.qmf_pay_reload_button);
        mQrCodeImage = findViewById(R.id.qmf_pay_qrcode);
        mQrReloadContainer = findViewById(R.id.qmf_pay_reload_container);
        mQrCodeContainer = findViewById(R.id.qmf_pay_qrcode_container);
        mRefreshContainer = findViewById(R.id.qmf_pay_reload_container0);
        mRefreshImage = findViewById(R.id.qmf_pay_refresh);
        mTvProductName = findViewById(R.id.product_name);
        mTvProductPrice = findViewById(R.id.product_price);
        mImageClose = findViewById(R.id.qmf_pay_close);
        mImageClose.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.ums_pay_recylerview);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mQmfPayAdapter = new com.bytedance.ttgame.channel.QmfPayAdapter(this);
        mQmfPayAdapter.setOnUmsPayClickListener(this);
        mRecyclerView.setAdapter(mQmfPayAdapter);
        // A new purchase id for each launch groups all requests and events of this checkout
        // attempt.
        mPurchaseId = UUID.randomUUID().toString();

        // Both the reload button (shown when QR generation fails) and the refresh area (shown when
        // polling reports -999) re-run the QR channel, which creates a fresh order.
        mReloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadQrCode();
            }
        });

        mRefreshContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadQrCode();
            }
        });
        MiscUtilKt.initConfigJson(getApplication());
        // The payment plugin listener is registered before any order can be created, so a result
        // from the SDK always has a handler.
        init();
        getChannelList();
        // From API 33 the system back gesture is routed through this callback; older versions
        // reach ensureClose through onBackPressed instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mOnBackInvokedCallback = new OnBackInvokedCallback() {

                @Override
                public void onBackInvoked() {
                    Log.d(TAG, "onBackInvoked");
                    ensureClose();
                }
            };
            // Priority 0 is the default priority; the callback is removed again in onDestroy.
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, mOnBackInvokedCallback);
        }
    }

    /**
     * Coming back from an external payment app or browser restarts the activity, which triggers up
     * to 30 status checks for the current order.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart");
        // Cleared before querying so that the query callback treats the page as visible and may
        // finish it.
        wxH5Pause = false;
        queryOrderStatus(this, default_max_query_count);
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
    }

    /**
     * Leaving the foreground stops any running poll, including QR polling, and marks the page as
     * paused for the WeChat browser check.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        wxH5Pause = true;
        PayHelperKt.cancelQueryJob();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        wxH5Pause = true;
        PayHelperKt.cancelQueryJob();
    }

    /**
     * Convenience overload: passes a fixed large expiry value and isContinuePay false, so with no
     * order the page finishes as cancelled.
     */
    private void queryOrderStatus(Activity context, int maxQueryCount) {
        queryOrderStatus(context, maxQueryCount, 9223372036854775L, false);
    }

    /**
     * Same as above but lets the caller keep the page open when no order exists, as
     * onActivityResult does.
     */
    private void queryOrderStatus(Activity context, int maxQueryCount, boolean isContinuePay) {
        queryOrderStatus(context, maxQueryCount, 9223372036854775L, isContinuePay);
    }

    /**
     * Polls the order through PayHelperKt.queryOrderResult up to maxQueryCount times within
     * maxExpiredTime. The callback maps the code to a result: 0 finishes with success, -999 swaps
     * the QR code for the refresh area and keeps the page open, and any other code finishes with
     * failure. For example, onRestart calls this with 30 attempts and the default expiry, while
     * the QR flow uses 120 attempts and the order's expire time.
     */
    private void queryOrderStatus(Activity context, int maxQueryCount, Long maxExpiredTime, boolean isContinuePay) {
        Log.d(TAG, "queryOrderStatus maxQueryCount = " + maxQueryCount);
        if (maxQueryCount != 120 && !isContinuePay) {
            //maxQueryCount == 120 时是二维码支付的轮询，此时不显示 loading
            mProgressBar.setVisibility(View.VISIBLE);
        }
        String accessToken = MiscUtilKt.getAccessToken(context);
        String sdkOpenID = MiscUtilKt.getSdkOpenId(context);
        Log.d(TAG, "orderId " + orderId);
        // Without an order id, access token or SDK open id there is nothing to check; the page
        // either stays open for a continued payment or finishes with a cancel result.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(sdkOpenID)) {
            Log.d(TAG, "do not need query, finish");
            if (isContinuePay)
            {
                Log.d(TAG, "need continue pay");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("pay_result_code", -390009);
            intent.putExtra("pay_result_msg", "cancel");
            setResult(1001, intent);
            finish();
            return;
        }
        Log.d(TAG, "start query");
        QmfPayEvent.INSTANCE.payPurchaseInspectOrderStatusStart(mRocketPayInfo, getJsonData());
        // The progress bar is hidden through runOnUiThread, so the callback behaves the same
        // whichever thread it is invoked on.
        PayHelperKt.queryOrderResult(context, orderId, accessToken, sdkOpenID, maxQueryCount, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer code) {
                Log.d(TAG, "query result orderid" + orderId + ", status " + ((code == null) ? "" : (code.toString())));
                QmfPayEvent.INSTANCE.payPurchaseInspectOrderStatusEnd(mRocketPayInfo, code, getJsonData());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
                Log.d(TAG, "wxH5" + wxH5 + ", wxH5Pause " + wxH5Pause);
                Log.d(TAG, "query order returns: " + code);
                JSONObject jsonData = getJsonData();
                try {
                    jsonData.put("order_id", orderId);
                    jsonData.put("duration", System.currentTimeMillis() - payStartTime);
                    // Only 0 counts as success in the analytics payload; -999 is kept as its own
                    // error code and every other code is reported as -1.
                    if (code == 0) {
                        jsonData.put("result", "1");
                        jsonData.put("error_code", 0);
                    } else {
                        jsonData.put("result", "0");
                        jsonData.put("error_code", code == -999 ? -999 : -1);
                        jsonData.put("error_msg", "query fail");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This branch returns without setResult or finish, so the user can refresh the QR
                // code and pay again.
                if (code == -999) {
                    Log.d(TAG, "qrcode refresh show");
                    showRefreshCode();
                    QmfPayEvent.INSTANCE.payCompletePurchase(mRocketPayInfo, jsonData);
                    return null;
                } else if (wxH5 && wxH5Pause && !mUserCancel) {//微信H5支付时页面已暂停且用户未取消，则不处理
                    return null;
                }
                // Both success and failure go through the same intent with result code 1001; only
                // pay_result_code and pay_result_msg differ.
                Intent intent = new Intent();
                intent.putExtra("order_id", orderId);
                QmfPayEvent.INSTANCE.payCompletePurchase(mRocketPayInfo, jsonData);
                if (code == 0) {
                    Log.d(TAG, "query succ ");
                    intent.putExtra("pay_result_code", 0);
                    intent.putExtra("pay_result_msg", "success");
                    QmfPayEvent.INSTANCE.payPurchaseSuccess(mRocketPayInfo, jsonData);
                } else {
                    Log.d(TAG, "query fail ");
                    intent.putExtra("pay_result_code", -1);
                    intent.putExtra("pay_result_msg", "fail");
                    QmfPayEvent.INSTANCE.payPurchaseFail(mRocketPayInfo, -1, "query fail", jsonData);
                }
                setResult(1001, intent);
                finish();
                return null;
            }
        }, maxExpiredTime);
    }

    /**
     * Builds a fresh analytics payload from the current checkout fields on each call, so callers
     * can add result fields without affecting other events; JSON errors are only printed.
     */
    private JSONObject getJsonData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("purchase_id", mPurchaseId);
            jsonObject.put("pay_type_list", mPayChannelList);
            jsonObject.put("pay_type", mPayType);
            jsonObject.put("order_id", orderId);
            jsonObject.put("outside_order_id", outsideOrderId);
            jsonObject.put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns "" for a null object or empty key; JSONObject.optString also returns "" when the key
     * is absent.
     */
    private String optString(JSONObject jsonObject, String key) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return "";
        }
        return jsonObject.optString(key);
    }

    /**
     * Re-runs onPayClick with the first channel whose payChannel is -12 (the QR branch in
     * onPayClick's switch), which creates a new order and shows a new code.
     */
    private void reloadQrCode() {
        for (CashierInfo.PayChannelInfo p : mCashierInfo.payChannelInfo) {
            if (p.payChannel == -12) {
                onPayClick(p);
                break;
            }
        }
    }

    /**
     * Hides the current QR image and the reload button and shows the refresh area; runs on the UI
     * thread because it is called from the query callback.
     */
    private void showRefreshCode() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mQrCodeImage.setVisibility(View.GONE);
                mQrReloadContainer.setVisibility(View.GONE);
                mRefreshContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Requests the cashier info (product and offered channels) for this purchase. A missing params
     * string closes the page; a missing Retrofit instance returns without a request.
     */
    private void getChannelList() {
        if (mPayInfo == null) {
            Log.d(TAG, "payinfo is null");
            finish();
            return;
        }
        Log.d(TAG, mPayInfo);
        QmfPayEvent.INSTANCE.payStartObtainInformation(mRocketPayInfo, getJsonData());
        IRetrofit retrofit = MiscUtilKt.getRetrofit(this);
        if (retrofit == null) {
            return;
        }
        IRequestApi requestApi = retrofit.create(IRequestApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("app_id", com.bytedance.ttgame.channel.commondep.MiscUtilKt.getAppId());
        // The channel id defaults to "qmfpay" and becomes "mixed" when the pay mode is 2; the
        // try/catch keeps a failing getPayMode call from stopping the request.
        params.put("channel_id", "qmfpay");
        try {
            if (mRocketPayInfo.getPayMode() == 2) {
                params.put("channel_id", "mixed");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        params.put("os", "android");
        params.put("product_id", mRocketPayInfo.getProductId());
        params.put("purchase_id", mPurchaseId);
        params.put("sdk_open_id", mRocketPayInfo.getSdkOpenId());
        params.put("role_id", mRocketPayInfo.getRoleId());
        params.put("server_id", mRocketPayInfo.getServerId());
        // The whole parameter map is encrypted by CryptUtilKt.encrypt before being sent, and the
        // response data is decrypted with CryptUtilKt.decrypt below.
        requestApi.getCashierInfo(CryptUtilKt.encrypt(params)).enqueue(new Callback<CashierInfoResponse>() {
            @Override
            public void onResponse(Call<CashierInfoResponse> call, SsResponse<CashierInfoResponse> response) {
                Log.d(TAG, "getCashierInfo onResponse " + response + "， " + Thread.currentThread().getName());
                mProgressBar.setVisibility(View.GONE);
                // A missing response, an HTTP failure, an empty body or a non-zero body code all
                // close the page with result -1.
                if (response == null || !response.isSuccessful() || response.body() == null || response.body().code != 0) {
                    setPayResultFail(-1, "cashierInfo failed");
                    return;
                }


                String decryptString = CryptUtilKt.decrypt(response.body().data);
                try {
                    mCashierInfo = new Gson().fromJson(decryptString, CashierInfo.class);
                    mCashierView.setVisibility(View.VISIBLE);
                    // updateCashInfo fails the page itself when there are no channels; otherwise
                    // it fills the name, price and adapter.
                    updateCashInfo(mCashierInfo);
                    setPayTypeList(mCashierInfo.payChannelInfo);
                    JSONObject result = getJsonData();
                    result.put("result", "1");
                    result.put("error_code", 0);
                    // The product price string must parse as a long, for example "600" gives 600;
                    // a non-numeric price throws and is handled by the catch below, which fails
                    // the page.
                    long price = Long.parseLong(mCashierInfo.productInfo.price);
                    mRocketPayInfo.setAmount(price);
                    QmfPayEvent.INSTANCE.payEndObtainInformation(mRocketPayInfo, result);
                    QmfPayEvent.INSTANCE.payShowCashier(mRocketPayInfo, result);
                } catch (Exception e) {
                    e.printStackTrace();
                    setPayResultFail(-1, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CashierInfoResponse> call, Throwable throwable) {
                Log.d(TAG, "getCashierInfo onFailure " + throwable.getMessage());
                setPayResultFail(-1, "cashierInfo failed " + throwable.getMessage());
                JSONObject result = getJsonData();
                try {
                    result.put("result", "0");
                    result.put("error_code", -1);
                    result.put("error_msg", "fail");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                QmfPayEvent.INSTANCE.payEndObtainInformation(mRocketPayInfo, result);
            }
        });
    }

    /**
     * Shortcut that always closes without the custom fade animation.
     */
    private void setPayResultFail(int code, String msg) {
        setPayResultFail(true, code, msg);
    }

    /**
     * Returns the error code and message with result code -1 and finishes. Only when closePage is
     * false is the fade-out exit animation applied after finish, and in every case a purchase-fail
     * event is sent.
     */
    private void setPayResultFail(boolean closePage, int code, String msg) {
        Intent intent = new Intent();
        intent.putExtra("pay_result_code", code);
        intent.putExtra("pay_result_msg", msg);
        setResult(-1, intent);
        finish();
        if (!closePage) {
            overridePendingTransition(0, R.anim.qmf_exit_alpha_anim);
        }
        QmfPayEvent.INSTANCE.payPurchaseFail(mRocketPayInfo, code, msg, getJsonData());
    }

    /**
     * A null cashier or an empty channel list fails the page; product text is updated only when
     * product info is present.
     */
    private void updateCashInfo(CashierInfo cashierInfo) {
        if (cashierInfo == null || cashierInfo.payChannelInfo == null || cashierInfo.payChannelInfo.size() == 0) {
            setPayResultFail(-1, "获取收银台列表失败");
            return;
        }
        if (cashierInfo.productInfo != null) {
            mTvProductPrice.setText(cashierInfo.productInfo.priceDesc);
            mTvProductName.setText(cashierInfo.productInfo.productName);
        }
        if (cashierInfo.payChannelInfo != null) {
            mQmfPayAdapter.setChannelInfo(cashierInfo.payChannelInfo);
        }
    }

    /**
     * Joins collector names in list order with commas, for example ["a", "b"] gives "a,b"; an
     * empty list gives "".
     */
    private void setPayTypeList(List<CashierInfo.PayChannelInfo> payChannelInfo) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < payChannelInfo.size(); i++) {
            sb.append(payChannelInfo.get(i).payChannelCollectorName);
            if (i != payChannelInfo.size() - 1) {
                sb.append(",");
            }
        }
        mPayChannelList = sb.toString();
        Log.d(TAG, "PayChannelList:" + mPayChannelList);
    }

    private void setPayType(CashierInfo.PayChannelInfo item) {
        mPayType = item.payChannelCollectorName;
        Log.d(TAG, "PayType:" + mPayType);
    }

    /**
     * Registers the result listener on the UnifyPayPlugin instance used by the WeChat SDK path. A
     * "0000" code finishes immediately with success; any other code triggers a single status query
     * so the server decides the final result.
     */
    private void init() {
        mUnifyPayPlugin = UnifyPayPlugin.getInstance(this);
        mUnifyPayPlugin.setListener(new UnifyPayListener() {
            @Override
            public void onResult(String code, String msg) {
                JSONObject result = getJsonData();
                try {
                    result.put("duration", System.currentTimeMillis() - payStartTime);
                    if ("0000".equals(code)) {
                        result.put("result", "1");
                        result.put("error_code", 0);

                    } else {
                        result.put("result", "0");
                        // Non-success SDK codes are reported to analytics as integers, so the code
                        // string is expected to be numeric here.
                        result.put("error_code", Integer.parseInt(code));
                        result.put("error_msg", "pay fail");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                QmfPayEvent.INSTANCE.payCompletePurchase(mRocketPayInfo, result);
                QmfPayEvent.INSTANCE.payUploadResultStart(mRocketPayInfo, result);
                Log.d(TAG, "payPlugin " + code + ", " + msg);
                if ("0000".equals(code)) {
                    QmfPayEvent.INSTANCE.payPurchaseSuccess(mRocketPayInfo, result);
                    Intent intent = new Intent();
                    intent.putExtra("pay_result_code", 0);
                    intent.putExtra("pay_result_msg", "success");
                    intent.putExtra("order_id", orderId);
                    setResult(1001, intent);
                    finish();
                } else {
                    queryOrderStatus(QmfPayActivity.this, 1);
                }
            }
        });
    }

    /**
     * Handles the Alipay return delivered as a new intent carrying an "alipayResult" URI with
     * errCode and errStr query parameters. For example errCode "0000" sets code 0 and finishes
     * with success, while "6001" sets code 6001 and queries the order once.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent ");
        String scheme = "";
        String errCode = "";
        String errStr = "";
        Uri uri = intent.getParcelableExtra("alipayResult");
        if (uri != null) {
            scheme = uri.toString();
            errCode = uri.getQueryParameter("errCode");
            errStr = uri.getQueryParameter("errStr");
        }
        Log.d(TAG, "Scheme url=$" + scheme + ", errCode " + errCode + ", errStr" + errStr);
        Intent intentNew = new Intent();
        // Stays -1 when errCode is missing or not numeric; in that case no pay_result_code extra
        // is added and the message is "fail".
        int no = -1;
        try {
            no = Integer.parseInt(errCode);
            if ("0000".equals(errCode)) {
                intentNew.putExtra("pay_result_code", 0);
            } else {
                intentNew.putExtra("pay_result_code", no);
            }
        } catch (NumberFormatException e) {
        }
        intentNew.putExtra("pay_result_msg", "0000".equals(errCode) ? "success" : "fail");
        intentNew.putExtra("order_id", orderId);
        // The result is set before the query, so if queryOrderStatus finishes without setting
        // another result this intent is what the caller receives.
        setResult(1001, intentNew);
        JSONObject result = getJsonData();
        try {
            result.put("duration", System.currentTimeMillis() - payStartTime);
            if ("0000".equals(errCode)) {
                result.put("result", "1");
                result.put("error_code", 0);
            } else {
                result.put("result", "0");
                result.put("error_code", no);
                result.put("error_msg", errStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        QmfPayEvent.INSTANCE.payCompletePurchase(mRocketPayInfo, result);
        if ("0000".equals(errCode)) {
            QmfPayEvent.INSTANCE.payPurchaseSuccess(mRocketPayInfo, result);
            finish();
        } else {
            queryOrderStatus(this, 1);
        }
    }

    /**
     * Creates an order for the chosen channel and, when the server returns a pay request, starts
     * that channel's payment. Guards stop a second order while one is being created or while the
     * progress bar is showing.
     */
    @Override
    public void onPayClick(CashierInfo.PayChannelInfo channel) {
        Log.d(TAG, "onPayClick " + mIsCreatingOrder + ", " + mProgressBar.getVisibility());
        // The "caijing" channel creates no order here; it returns result code 999 with a success
        // code and closes.
        if ("caijing".equals(channel.channelId)) {
            Intent intent = new Intent();
            intent.putExtra("pay_result_code", 0);
            intent.putExtra("pay_result_msg", "success");
            setResult(999, intent);
            finish();
            return;
        }
        if (mIsCreatingOrder) {
            Log.d(TAG, "creating order, just return");
            return;
        }

        // A visible progress bar also means a cashier or query request is running, so clicks
        // during it are ignored.
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            Log.d(TAG, "progress is loading, return");
            return;
        }
        // A new payment attempt clears any earlier cancel, so WeChat browser results are ignored
        // again while paused.
        mUserCancel = false;

        mIsCreatingOrder = true;
        mProgressBar.setVisibility(View.VISIBLE);
        Log.d(TAG, "mPayInfo " + mPayInfo);
        long createOrderStart = System.currentTimeMillis();
        setPayType(channel);
        QmfPayEvent.INSTANCE.payStartCreateOrder(mRocketPayInfo, getJsonData());
        JSONObject createOrderJson = getJsonData();
        IRetrofit retrofit = MiscUtilKt.getRetrofit(QmfPayActivity.this);
        JSONObject object = new JSONObject();
        try {
            object.put("sdk_open_id", MiscUtilKt.getSdkOpenId(QmfPayActivity.this));
            object.put("purchase_id", mPurchaseId);
            object.put("purchase_scene", "normal");
            object.put("channel_id", "qmfpay");
            object.put("product_id", mRocketPayInfo.getProductId());
            // Timestamp in seconds, sent as a string.
            object.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
            object.put("server_id", mRocketPayInfo.getServerId());
            object.put("role_id", mRocketPayInfo.getRoleId());
            object.put("role_name", mRocketPayInfo.getRoleName());
            object.put("role_level", String.valueOf(mRocketPayInfo.getRoleLevel()));
            object.put("role_vip_level", String.valueOf(mRocketPayInfo.getRoleVipLevel()));
            object.put("os", "android");
            object.put("device_id", MiscUtilKt.getDeviceId(QmfPayActivity.this));
            object.put("extra_info", mRocketPayInfo.getExtraInfo());
            object.put("activity", mRocketPayInfo.getActivity());
            object.put("enable_wx_h5", true);
            String price = "";
            String currency = "CNY";
            // Without loaded product info the order is sent with an empty price and the currency
            // "CNY".
            if (mCashierInfo != null && mCashierInfo.productInfo != null) {
                price = mCashierInfo.productInfo.price;
                currency = mCashierInfo.productInfo.currency;
            }
            object.put("actually_pay", price);
            object.put("actually_currency", currency);
            object.put("pay_channel", channel.payChannel);

            Log.d(TAG, "orderParams " + object);
            String encrypt = CryptUtilKt.encrypt(object);
            Log.d(TAG, "encrypt " + encrypt);
            // Checked after the payload is built, so a missing Retrofit instance fails and closes
            // the page before any network call.
            if (retrofit == null) {
                setPayResultFail(-1, "refrofit is null");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("encrypt_msg", encrypt);
            IRequestApi requestApi = retrofit.create(IRequestApi.class);
            requestApi.createOrderV3(true, params).enqueue(new Callback<OrderResponse>() {
                @Override
                public void onResponse(Call<OrderResponse> call, SsResponse<OrderResponse> response) {
                    // Cleared before the success checks so that a later click can create a new
                    // order after a failure or after the payment is started.
                    mIsCreatingOrder = false;
                    Log.d(TAG, "onResponse " + response + ", " + Thread.currentThread().getName());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    });
                    // When the body exists its own code and message become the returned failure;
                    // otherwise -1 with a generic message.
                    if (response == null || !response.isSuccessful() || response.body() == null || !response.body().isSuccess()) {
                        if (response == null || response.body() == null) {
                            Log.d(TAG, "创建订单失败");
                            setPayResultFail(-1, "创建订单失败");
                        } else {
                            Log.d(TAG, "创建订单失败" + response.body().msg + ", " + response.body().code);
                            setPayResultFail(response.body().code, response.body().msg);
                        }
                        return;
                    }

                    OrderResponse orderResponse = response.body();
                    // The pay info is decrypted from encryptMessage, then Base64-decoded by
                    // SmallUtils into the JSON pay request read below.
                    byte[] payInfoByte = CryptUtils.decodeAndDecrypt(orderResponse.encryptMessage);
                    orderResponse.payInfo = new String(payInfoByte);

                    Log.d(TAG, "onSuccess orderResponse payInfo>" + orderResponse.payInfo);
                    Log.d(TAG, "onSuccess orderResponse encryptMessage>" + orderResponse.encryptMessage);

                    String payRequest = SmallUtils.decodeBase64(orderResponse.payInfo);
                    Log.e(TAG, "payRequest = " + payRequest);
                    if (TextUtils.isEmpty(payRequest)) {
                        setPayResultFail(-1, "payRequest is empty");
                        return;
                    }
                    try {
                        JSONObject payRequestObject = new JSONObject(payRequest);
                        final JSONObject jsonObject = payRequestObject.optJSONObject("payRequest");
                        // orderId must be set here, before any payment starts, because every later
                        // query and result intent reads it.
                        orderId = payRequestObject.optString("order_id");
                        outsideOrderId = optString(payRequestObject, "outside_order_id");
                        // The server expiry is kept at a minimum of 60, for example 0 or a missing
                        // value gives 60 and 300 gives 300.
                        default_max_expired_time = Math.max(payRequestObject.optLong("expire_time"), 60L);
                        Log.d(TAG, "jsonObject " + jsonObject);
                        payStartTime = System.currentTimeMillis();
                        // Each branch checks that the target app is installed and only shows a
                        // toast when it is not, leaving the cashier open for another channel; the
                        // order events below are still sent in that case.
                        switch (channel.payChannel) {
                            case 1:
                                Log.d(TAG, "start CHANNEL_WECAT ");
                                if (Utils.isWeixinExist(QmfPayActivity.this)) {
                                    payWX(payRequestObject);
                                } else {
                                    Toast.makeText(QmfPayActivity.this, R.string.qmfpay_weixin_not_exist, Toast.LENGTH_LONG).show();
                                }
                                break;
                            case 0:
                                Log.d(TAG, "start CHANNEL_ALIPAY ");
                                if (Utils.isAliPayExist(QmfPayActivity.this)) {
                                    payAliPayMiniPro(QmfPayActivity.this, jsonObject.toString());
                                } else {
                                    Toast.makeText(QmfPayActivity.this, R.string.qmfpay_alipay_not_exist, Toast.LENGTH_LONG).show();
                                }
                                break;
                            case 3:
                                Log.d(TAG, "start CHANNEL_YUNSHANFU ");
                                if (Utils.isUnionpayExist(QmfPayActivity.this)) {
                                    payCloudQuickPay(QmfPayActivity.this, jsonObject.toString());
                                } else {
                                    Toast.makeText(QmfPayActivity.this, R.string.qmfpay_unionpay_not_exist, Toast.LENGTH_LONG).show();
                                }
                                break;
                            case -12:
                                Log.d(TAG, "start CHANNEL_QRCODE ");
                                // View changes run on the UI thread; the QR image is built from
                                // billQRCode in payRequestObject.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mRecyclerView.setVisibility(View.GONE);
                                        mQrCodeContainer.setVisibility(View.VISIBLE);
                                        updateQrcodeUrl(payRequestObject);
                                    }
                                });
                                // Starts polling with 120 attempts and the order's expiry, which
                                // keeps the progress bar hidden while the code is shown.
                                queryQrCodeOrder();
                                break;
                            default:
                                break;
                        }
                        createOrderJson.put("duration", System.currentTimeMillis() - createOrderStart);
                        createOrderJson.put("order_id", orderId);
                        QmfPayEvent.INSTANCE.payCreateOrderSuccess(mRocketPayInfo, createOrderJson);
                        QmfPayEvent.INSTANCE.payStartPurchase(mRocketPayInfo, createOrderJson);

                    }  catch (JSONException e) {
                        e.printStackTrace();
                        setPayResultFail(-1, e.toString());
                    }

                }

                @Override
                public void onFailure(Call<OrderResponse> call, Throwable throwable) {
                    mIsCreatingOrder = false;
                    mProgressBar.setVisibility(View.GONE);
                    Log.d(TAG, "onFailed orderResponse " + throwable.getMessage());
                    setPayResultFail(-1, throwable.getMessage());
                    try {
                        createOrderJson.put("duration", System.currentTimeMillis() - createOrderStart);
                        createOrderJson.put("order_id", orderId);
                        createOrderJson.put("error_code", -1);
                        createOrderJson.put("error_msg", "" + throwable.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    QmfPayEvent.INSTANCE.payCreateOrderFail(mRocketPayInfo, createOrderJson);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Turns billQRCode into a bitmap and shows it; if generation returns null, the reload button
     * is shown instead. Also turns the close icon into a back icon, which ensureClose undoes.
     */
    private void updateQrcodeUrl(JSONObject jsonObject) {
        String qrcode = jsonObject.optString("billQRCode");
        Log.d(TAG, "updateQrcodeUrl billQRCode:" + qrcode);
        mIsShowingQrcode = true;
        mImageClose.setImageResource(R.drawable.qmf_pay_ic_back);
        Log.d(TAG, "generateQRCode start, " + Thread.currentThread().getName());
        Bitmap loadedImage = QRCodeGeneratorKt.generateQRCode(qrcode);
        Log.d(TAG, "generateQRCode end, " + Thread.currentThread().getName());
        if (loadedImage != null) {
            Log.d(TAG, "generateQRCode Bitmap:" + loadedImage);
            mQrCodeImage.setImageBitmap(loadedImage);
            mQrCodeImage.setVisibility(View.VISIBLE);
            mQrReloadContainer.setVisibility(View.GONE);
            mRefreshContainer.setVisibility(View.GONE);
        } else {
            Log.d(TAG, "updateQrcodeUrl Bitmap: null");
            mQrCodeImage.setVisibility(View.GONE);
            mQrReloadContainer.setVisibility(View.VISIBLE);
            mRefreshContainer.setVisibility(View.GONE);
        }
    }

    private void queryQrCodeOrder() {
        //二维码支付：按订单过期时间轮询订单状态
        queryOrderStatus(this, 120, default_max_expired_time, false);
    }

    /**
     * Only the close icon is wired to this listener; other views use their own listeners.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qmf_pay_close) {
            ensureClose();
        }
    }

    /**
     * Without a payRequest field the payment opens the openurl address in a browser and marks the
     * WeChat browser mode; with one, the request goes to the payment plugin and its listener from
     * init reports the result.
     */
    private void payWX(JSONObject jsonData) {
        String mpayRequest = jsonData.optString("payRequest");

        if (TextUtils.isEmpty(mpayRequest)) {
            try {
                Uri webpage = Uri.parse(jsonData.optString("openurl"));
                wxH5 = true;
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        } else {
            wxH5 = false;
            UnifyPayRequest request = new UnifyPayRequest();// 创建请求对象
            request.payChannel = "01";
            request.payData = mpayRequest;// 加签并拼装完成的支付请求参数
            mUnifyPayPlugin.sendPayRequest(request);
        }
    }

    /**
     * Sends the Alipay pay request JSON through the plugin; the result arrives later through
     * onNewIntent.
     */
    private void payAliPayMiniPro(Context ctx, String data) {
        UnifyPayRequest request = new UnifyPayRequest();// 创建请求对象
        request.payChannel = "04";
        request.payData = data;// 加签并拼装完成的支付请求参数
        UnifyPayPlugin.getInstance(this).sendPayRequest(request);
    }

    /**
     * Reads the tn token from the pay request and starts the UnionPay assistant with it; a missing
     * token leaves an empty string. The outcome is checked in onRestart when the activity returns
     * to the foreground.
     */
    private void payCloudQuickPay(Context ctx, String data) {
        String token = "";
        try {
            JSONObject jsonData = new JSONObject(data);
            token = jsonData.getString("tn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UPPayAssistEx.startPay(ctx, null, null, token, "00");
        Log.d(TAG, "cloud pay tn = $tn");
    }

    /**
     * After the close-confirmation screen returns, the user is marked as cancelling and the order
     * is queried once; resultCode 1 keeps the page open when there is no order to check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode " + requestCode + ", resultCode " + resultCode);
        if (REQUEST_CODE_ENSURE == requestCode) {
            mUserCancel = true;
            queryOrderStatus(this, 1, resultCode == 1);
        }
    }

    /**
     * Back presses on older versions go through the same close flow as the close icon and the API
     * 33 back callback.
     */
    @Override
    public void onBackPressed() {
        ensureClose();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(mOnBackInvokedCallback);
        }
    }

    /**
     * With the QR code showing, returns to the channel list and stops polling. Otherwise opens the
     * close-confirmation screen sized to the cashier, reserving at least two channel rows of
     * height.
     */
    private void ensureClose() {
        if (mIsShowingQrcode) {
            mIsShowingQrcode = false;
            mImageClose.setImageResource(R.drawable.qmf_pay_ic_close);
            mQrCodeContainer.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            PayHelperKt.cancelQueryJob();
            return;
        }
        Intent intent = new Intent(this, QmfEnsureCloseActivity.class);
        int mCashierViewHeight = mCashierView.getHeight();
        float mDensity = getResources().getDisplayMetrics().density;
        //每个支付渠道条目的高度（像素）
        double mUnifiedHeightPerItem = mDensity * 66.18181818181819;
        Log.d(TAG, "mCashierViewHeight before " + mCashierViewHeight + "density:" + mDensity + "h:" + mUnifiedHeightPerItem);
        //关闭确认页高度：收银台高度中的渠道列表部分至少按两项计算
        int items = mCashierInfo == null ? 0 : mCashierInfo.payChannelInfo.size();
        double diff = Math.max(0, mCashierViewHeight - items * mUnifiedHeightPerItem +
                Math.max(items * mUnifiedHeightPerItem, 2 * mUnifiedHeightPerItem));
        mCashierViewHeight = (int) diff;
        Log.d(TAG, "mCashierViewHeight " + mCashierViewHeight);
        intent.putExtra("height", mCashierViewHeight);
        intent.putExtra("width", mCashierView.getWidth());
        startActivityForResult(intent, REQUEST_CODE_ENSURE);
    }

    /**
     * Removes entries whose value is null from the given map in place and returns the same map.
     */
    private Map<String, String> removeNullValue(Map<String, String> params) {
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, String> entries = iterator.next();
            String value = entries.getValue();
            if (value == null) {
                iterator.remove();
            }
        }
        return params;
    }
}
