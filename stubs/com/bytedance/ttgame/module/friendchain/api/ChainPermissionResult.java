// Stand-in for the vendor game SDK's friend-chain permission answer.
package com.bytedance.ttgame.module.friendchain.api;

import com.bytedance.ttgame.base.GSDKError;

public class ChainPermissionResult {
    public GSDKError gsdkError;
    public int type;
    public boolean hasOpen;
}
