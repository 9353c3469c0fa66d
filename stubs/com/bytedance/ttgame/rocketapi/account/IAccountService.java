// Stand-in for the vendor game SDK's account service.
package com.bytedance.ttgame.rocketapi.account;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IAccountService extends IModuleApi {
    void login(Activity activity, IAccountCallback<UserInfoResult> callback, IPanelClosedCallback panelClosedCallback);

    void queryBindInfo(IAccountCallback<BindInfoResult> callback);
}
