/*
 * Redeems gifts through the CDKey service in two ways: from a typed code, or from a link that
 * opened the app. onCreate reads the current activity's intent URI and records the link's origin
 * and its activity and process ids in public fields. getLinkGift later sends those values to the
 * service, so onCreate must run first or they stay null/false. Both redemption paths report to the
 * GiftListener with a success flag and a JSON string built with Gson or org.json.
 */
package com.lannorio.rocketcn;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.cdkey.api.CDKeyInfo;
import com.bytedance.ttgame.module.cdkey.api.CDkeyExchangeResult;
import com.bytedance.ttgame.module.cdkey.api.GMGiftExchangeResult;
import com.bytedance.ttgame.module.cdkey.api.GMUserInfo;
import com.bytedance.ttgame.module.cdkey.api.ICDKeyService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.gift.GiftAgent;
import com.lannorio.gift.GiftListener;

import org.json.JSONException;
import org.json.JSONObject;

public class RocketCNGiftAgent extends GiftAgent {
    private static final String TAG = "RocketCNGiftAgent";

    /**
     * Set by onCreate from the launch URI; read by getLinkGift.
     */
    public boolean from_h5 = false;
    public String activity_id;
    public String process_id;

    /**
     * Gson serializes this through its private fields, for example {"code":-999,"msg":"..."}, as
     * the failure payload for link gifts.
     */
    private class LinkGiftResult {
        private int code;
        private String msg;

        public LinkGiftResult(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    @Override
    public void onApplicationCreate(Application application) {
    }

    @Override
    public void getCDKeyGift(String cdkey, String roleID, String targetServerID, final GiftListener giftListener) {
        Logger.i(TAG, "getCDKeyGift");
        CDKeyInfo cdKeyInfo = new CDKeyInfo(cdkey, roleID, targetServerID);

        RocketCn.getInstance().getComponent(ICDKeyService.class).cdkeyExchange(cdKeyInfo, new ICDKeyService.CDKeyExchangeCallback() {
            @Override
            public void onSuccess(CDkeyExchangeResult result) {
                Gson gson = new Gson();
                String resultInfo = gson.toJson(result);
                // The whole exchange result is sent to the listener as Gson JSON.
                giftListener.onGetGift(true, resultInfo);
            }

            @Override
            public void onFail(GSDKError error) {
                JSONObject rawResultJsonObj = new JSONObject();
                try {
                    rawResultJsonObj.put("code", error.getCode());
                    rawResultJsonObj.put("message", error.getMessage());
                    Gson gson = new Gson();
                    // detailError is stored as a JSON string, not a nested object, so the listener
                    // sees it escaped inside the outer payload.
                    String detailErrorInfo = gson.toJson(error);
                    rawResultJsonObj.put("detailError", detailErrorInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                giftListener.onGetGift(false, rawResultJsonObj.toString());
            }
        });
    }

    @Override
    public void getLinkGift(String roleID, String targetServerID, final GiftListener giftListener) {
        Logger.i(TAG, "getLinkGift");
        // Depends on the fields set by onCreate; if onCreate has not run, activity_id and
        // process_id are null and from_h5 is false.
        GMUserInfo userInfo = new GMUserInfo(activity_id, process_id, from_h5);
        userInfo.setRoleID(roleID);
        userInfo.setServerId(targetServerID);

        RocketCn.getInstance().getComponent(ICDKeyService.class).gmGiftExchange(userInfo, new ICDKeyService.ExchangeCallback() {
            @Override
            public void onSuccess(GMGiftExchangeResult.DataBean data) {
                if (data == null) {
                    Logger.i(TAG, "getLinkGift failed because data is null.");
                    LinkGiftResult gResult = new LinkGiftResult(-999, "getLinkGift failed because data is null.");
                    Gson gsonObj = new Gson();
                    String rawResultInfo = gsonObj.toJson(gResult);
                    giftListener.onGetGift(false, rawResultInfo);
                    return;
                }
                // A missing rewards list counts as failure. In that case msg carries the Gson JSON
                // of the process data, so the listener gets JSON text inside the msg string.
                if (data.getRewards() == null) {
                    Logger.i(TAG, "getLinkGift failed because data.getRewards() returns null.");
                    Gson gsonObj = new Gson();
                    String processString = gsonObj.toJson(data.getProcess());
                    LinkGiftResult gResult = new LinkGiftResult(-999, processString);
                    String rawResultInfo = gsonObj.toJson(gResult);
                    giftListener.onGetGift(false, rawResultInfo);
                } else {
                    Gson gson = new Gson();
                    String rawResultInfo = gson.toJson(data.getRewards());
                    giftListener.onGetGift(true, rawResultInfo);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // The service's code and message are passed through unchanged, in the same shape
                // as the local -999 failures.
                LinkGiftResult gResult = new LinkGiftResult(code, msg);
                Gson gsonObj = new Gson();
                String rawResultInfo = gsonObj.toJson(gResult);
                giftListener.onGetGift(false, rawResultInfo);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the intent of the activity currently held by ActivityManager.
        Activity activity = ActivityManager.getActivity();
        Intent intent = activity.getIntent();
        Uri data = intent.getData();
        if (data != null) {
            // The host match is exact and case-sensitive. For example, a URI with host "gmgift"
            // and query "activity_id=7&process_id=3" sets from_h5 to true, activity_id to "7" and
            // process_id to "3".
            from_h5 = data.getHost().equals("gmgift");
            activity_id = data.getQueryParameter("activity_id");
            process_id = data.getQueryParameter("process_id");
        } else {
            // Only the flag is reset; activity_id and process_id keep any values they had before.
            from_h5 = false;
        }
    }
}
