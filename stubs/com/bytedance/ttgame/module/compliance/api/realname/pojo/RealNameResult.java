// Stand-in for the vendor game SDK's real-name details of the signed-in user.
package com.bytedance.ttgame.module.compliance.api.realname.pojo;

import com.bytedance.ttgame.base.GSDKError;

public class RealNameResult {
    public GSDKError gsdkError;
    public int age;
    public String identityNumber;
    public String realName;
    public boolean hasRealName;
}
