/*
 * Exposes the RocketCn SDK's friend-chain and account-link services through the game's
 * RelationshipAgent. The two friend-chain calls pass their arguments to the SDK unchanged,
 * serialize the returned result object with Gson, and hand a success flag plus that JSON to
 * RelationshipListener.OnFetched. The link-auth call builds its JSON by hand through three nested
 * helpers. The LinkResult becomes an object holding the error fields and a linkInfoList array, and
 * each LinkInfo becomes an object of its platform and account fields. Each helper returns an empty
 * JSON container for null input.
 */
package com.lannorio.rocketcn;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.account.link.ILinkService;
import com.bytedance.ttgame.module.account.link.LinkInfo;
import com.bytedance.ttgame.module.account.link.LinkResult;
import com.bytedance.ttgame.module.friendchain.api.ChainPermissionResult;
import com.bytedance.ttgame.module.friendchain.api.FriendChainInfoResult;
import com.bytedance.ttgame.module.friendchain.api.IFriendChainService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.relationship.RelationshipAgent;
import com.lannorio.relationship.RelationshipListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RocketCNRelationshipAgent extends RelationshipAgent {
    private static final String TAG = "RocketCNRelationshipAgent";

    /**
     * 调用 gsdk 接口，获取当前游戏好友链权益是否已开通
     * @param friendChainPermissionType 好友链关系列表类型
     * @param listener 监听器
     */
    @Override
    public void hasOpenFriendChainPermission(int friendChainPermissionType, RelationshipListener listener) {
        Logger.i(TAG, "hasOpenFriendChainPermission");
        // Both callbacks serialize the result with Gson, so the listener gets the same JSON shape
        // on success and failure, and only the boolean differs.
        RocketCn.getInstance().getComponent(IFriendChainService.class).hasOpenFriendChainPermission(friendChainPermissionType, new ICallback<ChainPermissionResult>() {
            @Override
            public void onSuccess(ChainPermissionResult chainPermissionResult) {
                String resultStr = new Gson().toJson(chainPermissionResult);
                Logger.i("RocketCNRelationship", "hasOpenFriendChainPermission success: " + resultStr);
                listener.OnFetched(true,resultStr);
            }

            @Override
            public void onFailed(ChainPermissionResult chainPermissionResult) {
                String resultStr = new Gson().toJson(chainPermissionResult);
                Logger.i("RocketCNRelationship", "hasOpenFriendChainPermission failed: " + resultStr);
                listener.OnFetched(false,resultStr);
            }
        });
    }

    /**
     * 调用 gsdk 接口，获取当前游戏好友链权益信息
     * @param friendChainInfoType 好友链权益列表类型
     * @param showLoading 是否显示 loading 框
     * @param listener 监听器
     */
    @Override
    public void getFriendChainInfo(int friendChainInfoType, boolean showLoading, RelationshipListener listener) {
        Logger.i(TAG, "getFriendChainInfo");
        // Both callbacks do nothing when listener is null. Otherwise they send the Gson form of
        // the result, with true or false depending on which callback fired.
        RocketCn.getInstance().getComponent(IFriendChainService.class).showFriendChainInfo(friendChainInfoType, showLoading, new ICallback<FriendChainInfoResult>() {
            @Override
            public void onSuccess(FriendChainInfoResult friendChainInfoResult) {
                if(listener!= null){
                    String resultStr = new Gson().toJson(friendChainInfoResult);
                    listener.OnFetched(true,resultStr);
                }
            }

            @Override
            public void onFailed(FriendChainInfoResult friendChainInfoResult) {
                if(listener!= null){
                    String resultStr = new Gson().toJson(friendChainInfoResult);
                    listener.OnFetched(false,resultStr);
                }
            }
        });
    }

    /**
     * Maps one LinkInfo to the keys platformCode, nickname, scopeList, openId, accessToken and
     * avatarUrl. An exception from put is swallowed, so the object returned may be partial.
     */
    private JSONObject LinkInfo2JsonObject(LinkInfo linkInfo) {
        JSONObject jsonObject = new JSONObject();

        if(linkInfo == null) {
            return jsonObject;
        }

        try {
            jsonObject.put("platformCode", linkInfo.platformCode);
            jsonObject.put("nickname", linkInfo.nickname);
            jsonObject.put("scopeList", linkInfo.scopeList);
            jsonObject.put("openId", linkInfo.openId);
            jsonObject.put("accessToken", linkInfo.accessToken);
            jsonObject.put("avatarUrl", linkInfo.avatarUrl);
        } catch (Exception e) { }

        return jsonObject;
    }

    /**
     * Keeps the list order. A null list gives [], and a null element becomes {} through
     * LinkInfo2JsonObject.
     */
    private JSONArray linkInfoList2JsonArray(List<LinkInfo> linkInfoList) {
        JSONArray jsonArray = new JSONArray();

        if(linkInfoList == null) {
            return jsonArray;
        }
        for (LinkInfo linkInfo : linkInfoList) {
            jsonArray.put(LinkInfo2JsonObject(linkInfo));
        }

        return jsonArray;
    }

    /**
     * gsdkError is read without a null check. If it is null, the first put throws, the catch
     * absorbs it, and {} is returned. A later failure keeps the keys already added.
     */
    private JSONObject linkResult2JsonObject(LinkResult linkResult) {
        JSONObject jsonObject = new JSONObject();

        if(linkResult == null) {
            return jsonObject;
        }

        try {
            jsonObject.put("code", linkResult.gsdkError.getCode());
            jsonObject.put("message", linkResult.gsdkError.getMessage());
            jsonObject.put("detailError", RocketCNUtils.GSdkError2JsonObject(linkResult.gsdkError));
            jsonObject.put("linkInfoList", linkInfoList2JsonArray(linkResult.linkInfo));
        } catch (Exception e) { }

        return jsonObject;
    }

    /**
     * 调用 gsdk 接口，唤起抖音 Auth
     * @param listener 监听器
     */
    @Override
    public void openDouyinAuthRequest(RelationshipListener listener) {
        final Activity activity = ActivityManager.getActivity();
        // The callback type comes from the link package, not the framework ICallback imported
        // above, hence the fully qualified name. null is passed as linkAuth's second argument.
        RocketCn.getInstance().getComponent(ILinkService.class).linkAuth(activity, null, new com.bytedance.ttgame.module.account.link.ICallback<LinkResult>() {
            @Override
            public void onResponse(LinkResult linkResult) {
                if(listener == null) {
                    return;
                }

                // Success is decided only by gsdkError.isSuccess(). The whole LinkResult is
                // serialized as the payload either way.
                boolean isSuccess = linkResult.gsdkError.isSuccess();
                listener.OnFetched(isSuccess, linkResult2JsonObject(linkResult).toString());
            }
        });
    }
}
