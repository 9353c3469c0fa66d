// Stand-in for the vendor game SDK's Douyin account-link service.
package com.bytedance.ttgame.module.account.link;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface ILinkService extends IModuleApi {
    ScopeInfo getDefaultScopeInfo();

    void linkAuth(Activity activity, ScopeInfo scopeInfo, ICallback<LinkResult> callback);

    void queryLinkInfo(boolean refreshCache, ICallback<LinkResult> callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
