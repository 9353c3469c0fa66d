// Stand-in for the vendor game SDK's listener of the verified-state query.
package com.bytedance.ttgame.module.compliance.api.realname.pojo;

public interface IRealVerifyListener {
    void onResponse(RealVerifyInfo info);

    void onFail(RealVerifyInfo info);
}
