// Stand-in for the vendor game SDK's platform part of the RN module (China build). Douyin
// authorization, link info and auth codes go to the SDK's Douyin link (ILinkService, whose
// stand-in links the signed-in local account); a Douyin share goes to the share service (an
// Android share intent) with the page's share type as its channel; the Douyin profile card goes to
// the app's open profile module (OpenProfileApi.showDouYinCard) with the page's request. Exceptions
// of React pages go to the SDK log.
package com.bytedance.ttgame.module.rn;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.openprofile.api.OpenProfileApi;
import com.bytedance.sdk.open.aweme.openprofile.model.CardType;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.RequestModel;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.module.log.api.ILogService;
import com.bytedance.ttgame.module.account.link.ILinkService;
import com.bytedance.ttgame.module.account.link.LinkInfo;
import com.bytedance.ttgame.module.account.link.ScopeInfo;
import com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback;
import com.bytedance.ttgame.module.rn.api.ShareDouYinCallback;
import com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback;
import com.bytedance.ttgame.module.rn.modules.RNSafeMapUtils;
import com.bytedance.ttgame.module.rn.utils.ShareContent;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class BRNEnginePlatformDiff {
    public static final int ERROR_NO_SERVICE = -3300010;

    private BRNEnginePlatformDiff() {
    }

    public interface DouYinAuthListener {
        void onSuccess(Map result);

        void onFail(String msg);
    }

    private static ILinkService link() {
        return ModuleManager.INSTANCE.getService(ILinkService.class);
    }

    public static void shareToDouYin(HashMap map, ShareContent content, Activity activity, ShareDouYinCallback callback) {
        IShareService share = ModuleManager.INSTANCE.getService(IShareService.class);
        if (share == null) {
            callback.onFail(String.valueOf(ERROR_NO_SERVICE), "no share service");
            return;
        }
        TTShareContentModel model = new TTShareContentModel.Builder().setTitle(content.getTitle()).setDesc(content.getDesc())
                .setWebPageUrl(content.getWebUrl()).setImageUrl(content.getImageUrl()).setVideoUrl(content.getVideoUrl())
                .setShareType(TTShareItemType.getShareItemType(content.getShareType())).build();
        share.shareContent(new TTShareData.Builder().setActivity(activity).setShareContentModel(model).setEventCallback(new TTShareEventCallback.EmptyShareEventCallBack() {
            @Override
            public void onShareResultEvent(TTShareResult result) {
                if (result.error.isSuccess()) {
                    HashMap<String, Object> answer = new HashMap<>();
                    answer.put("errorCode", result.error.getCode());
                    answer.put("errorMsg", result.error.getMessage());
                    callback.onSucc(answer);
                } else {
                    callback.onFail(String.valueOf(result.error.getCode()), result.error.getMessage());
                }
            }
        }).build(), false);
    }

    public static void authDouyinScopes(Activity activity, String[] scopes, LinkDouYinAuthCallback callback) {
        ScopeInfo info = new ScopeInfo();
        info.scope.addAll(Arrays.asList(scopes));
        link().linkAuth(activity, info, result -> {
            if (result.gsdkError.isSuccess()) {
                HashMap<String, Object> answer = new HashMap<>();
                answer.put("errorCode", result.gsdkError.getCode());
                callback.onSucc(answer);
            } else {
                callback.onFail(String.valueOf(result.gsdkError.getCode()), result.gsdkError.getMessage());
            }
        });
    }

    public static void queryDouYinLinkInfo(LinkDouYinAuthCallback callback) {
        link().queryLinkInfo(false, result -> {
            if (!result.gsdkError.isSuccess()) {
                callback.onFail(String.valueOf(result.gsdkError.getCode()), result.gsdkError.getMessage());
                return;
            }
            LinkInfo info = result.linkInfo.get(0);
            HashMap<String, Object> answer = new HashMap<>();
            answer.put("code", result.gsdkError.getCode());
            answer.put("nickname", info.nickname);
            answer.put("avatarUrl", info.avatarUrl);
            answer.put("platformCode", info.platformCode);
            answer.put("accessToken", info.accessToken);
            answer.put("openId", info.openId);
            answer.put("scopeList", info.scopeList);
            callback.onSucc(answer);
        });
    }

    /**
     * The page's request names the card ("showCardOpenId"), the player ("hostOpenId"), whether it is
     * the player's own card ("isHost", with "hostAccessToken"; else "clientToken") and the card type
     * ("cardType", its value). The card module tells its failures to the callback.
     */
    public static void showDouYinCard(Activity activity, HashMap map, ShowDouyinCardCallback callback) {
        RequestModel model = new RequestModel();
        model.showCardOpenId = RNSafeMapUtils.getString(map, "showCardOpenId");
        model.hostOpenId = RNSafeMapUtils.getString(map, "hostOpenId");
        model.hostAccessToken = RNSafeMapUtils.getString(map, "hostAccessToken");
        model.clientToken = RNSafeMapUtils.getString(map, "clientToken");
        model.isHost = Boolean.parseBoolean(String.valueOf(map.get("isHost")));
        Object type = map.get("cardType");
        for (CardType cardType : CardType.values()) {
            if (type instanceof Number && ((Number) type).intValue() == cardType.value) {
                model.cardType = cardType;
            }
        }
        model.callback = (request, code, msg) -> callback.onFail(String.valueOf(code), msg);
        if (OpenProfileApi.showDouYinCard(activity, model)) {
            HashMap<String, Object> result = new HashMap<>();
            result.put("showCardOpenId", model.showCardOpenId);
            callback.onSucc(result);
        }
    }

    public static int getServerRegion() {
        return 0;
    }

    /** The RN module's component version; none is known here. */
    public static String getComponentVersion() {
        return null;
    }

    public static void postReactException(Exception e, HashMap info) {
        ModuleManager.INSTANCE.getService(ILogService.class).log(ILogService.LogLevel.Error, "react exception " + e + " " + info);
    }

    public static boolean supportDouYinAuth() {
        return ModuleManager.INSTANCE.isAvailable(ILinkService.class.getName());
    }

    /** The auth code is the link's access token, for the scopes (comma-separated) asked for. */
    public static void getDouYinAuthCode(Activity activity, Map params, DouYinAuthListener listener) {
        ScopeInfo info = new ScopeInfo();
        Object scope = params.get("scope");
        if (scope != null && !scope.toString().isEmpty()) {
            info.scope.addAll(Arrays.asList(scope.toString().split(",")));
        }
        link().linkAuth(activity, info.scope.isEmpty() ? null : info, result -> {
            if (!result.gsdkError.isSuccess()) {
                listener.onFail(result.gsdkError.getMessage());
                return;
            }
            HashMap<String, Object> answer = new HashMap<>();
            answer.put("authCode", result.linkInfo.get(0).accessToken);
            answer.put("state", params.get("state"));
            answer.put("grantedPermissions", result.linkInfo.get(0).scopeList);
            listener.onSuccess(answer);
        });
    }
}
