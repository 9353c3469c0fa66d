// Stand-in implementation of the vendor game SDK's friend chain, whose server and Douyin app are
// not rebuilt here. The permission is open when the signed-in account is linked to Douyin (the
// link service); the friend lists come from the run's friendchain.json, which maps each list
// type to a JSON array of friends. Answers at once, so no loading is shown.
package com.bytedance.ttgame.module.friendchain.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.RunData;
import com.bytedance.ttgame.module.account.link.ILinkService;
import com.bytedance.ttgame.rocketapi.account.AccountServiceStandIn;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class FriendChainServiceStandIn implements IFriendChainService {
    public static final int ERROR_NOT_LINKED = -70;
    public static final int ERROR_NO_FRIENDS = -71;
    public static final int ERROR_UNKNOWN_TYPE = -72;

    @Override
    public void hasOpenFriendChainPermission(int type, ICallback<ChainPermissionResult> callback) {
        ChainPermissionResult result = new ChainPermissionResult();
        result.type = type;
        result.gsdkError = loggedIn();
        if (!result.gsdkError.isSuccess()) {
            callback.onFailed(result);
            return;
        }
        result.hasOpen = linked();
        callback.onSuccess(result);
    }

    @Override
    public void showFriendChainInfo(int type, boolean showLoading, ICallback<FriendChainInfoResult> callback) {
        FriendChainInfoResult result = new FriendChainInfoResult();
        result.type = type;
        result.gsdkError = loggedIn();
        if (!result.gsdkError.isSuccess()) {
            callback.onFailed(result);
            return;
        }
        String text = RunData.read("friendchain.json");
        JsonObject lists = text == null ? null : JsonParser.parseString(text).getAsJsonObject();
        if (!linked()) {
            result.gsdkError = new GSDKError(ERROR_NOT_LINKED, "the account is not linked to Douyin");
        } else if (lists == null) {
            result.gsdkError = new GSDKError(ERROR_NO_FRIENDS, "no friend lists: the run gives no friendchain.json");
        } else if (!lists.has(String.valueOf(type))) {
            result.gsdkError = new GSDKError(ERROR_UNKNOWN_TYPE, "no friend list of type " + type);
        } else {
            result.friends = lists.getAsJsonArray(String.valueOf(type));
            callback.onSuccess(result);
            return;
        }
        callback.onFailed(result);
    }

    private static GSDKError loggedIn() {
        AccountServiceStandIn accounts = (AccountServiceStandIn) ModuleManager.INSTANCE.getService(IAccountService.class);
        return accounts.isLogin() ? new GSDKError(0, "success")
                : new GSDKError(AccountServiceStandIn.ERROR_NOT_LOGGED_IN, "not logged in");
    }

    private static boolean linked() {
        boolean[] linked = {false};
        ModuleManager.INSTANCE.getService(ILinkService.class).queryLinkInfo(false, r -> linked[0] = r.gsdkError.isSuccess());
        return linked[0];
    }
}
