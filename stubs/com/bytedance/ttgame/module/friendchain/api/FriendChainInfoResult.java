// Stand-in for the vendor game SDK's friend-chain answer: the friends of the list type asked for.
package com.bytedance.ttgame.module.friendchain.api;

import com.bytedance.ttgame.base.GSDKError;
import com.google.gson.JsonArray;

public class FriendChainInfoResult {
    public GSDKError gsdkError;
    public int type;
    public JsonArray friends;
}
