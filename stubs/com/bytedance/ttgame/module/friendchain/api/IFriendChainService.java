// Stand-in for the vendor game SDK's friend-chain service (the player's Douyin friends who play).
package com.bytedance.ttgame.module.friendchain.api;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IFriendChainService extends IModuleApi {
    void hasOpenFriendChainPermission(int type, ICallback<ChainPermissionResult> callback);

    void showFriendChainInfo(int type, boolean showLoading, ICallback<FriendChainInfoResult> callback);
}
