// Stand-in for the vendor game SDK's Douyin-link result: the error and the linked accounts.
package com.bytedance.ttgame.module.account.link;

import com.bytedance.ttgame.base.GSDKError;

import java.util.List;

public class LinkResult {
    public GSDKError gsdkError;
    public List<LinkInfo> linkInfo;
}
