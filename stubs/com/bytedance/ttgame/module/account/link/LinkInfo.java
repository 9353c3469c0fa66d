// Stand-in for the vendor game SDK's linked third-party account: the platform, the user there and
// the scopes granted.
package com.bytedance.ttgame.module.account.link;

public class LinkInfo {
    public String platformCode;
    public String nickname;
    public String scopeList;
    public String openId;
    public String accessToken;
    public String avatarUrl;
}
