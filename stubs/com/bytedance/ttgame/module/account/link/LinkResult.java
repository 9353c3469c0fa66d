// Stand-in for the vendor game SDK's Douyin-link result: the error and the link.
package com.bytedance.ttgame.module.account.link;

import com.bytedance.ttgame.base.GSDKError;

import java.util.Set;

public class LinkResult {
    public static class LinkInfo {
        public String userId;
        public Set<String> scope;
        public Set<String> optionalScope;
    }

    public GSDKError gsdkError;
    public LinkInfo linkInfo;
}
