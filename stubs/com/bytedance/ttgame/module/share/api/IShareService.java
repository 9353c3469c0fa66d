// Stand-in for the vendor game SDK's share module interface.
package com.bytedance.ttgame.module.share.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;

public interface IShareService extends IModuleApi {
    void shareContent(TTShareData shareData, boolean showPanel);

    void shareContentSilent(TTShareData shareData, boolean showPanel);

    void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void showPanel(Activity activity, TTPanelContent content);

    boolean shareBehindEnable();
}
