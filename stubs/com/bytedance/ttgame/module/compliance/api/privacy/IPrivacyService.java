// Stand-in for the vendor game SDK's privacy-consent service interface; the app's PrivacyService
// implements it.
package com.bytedance.ttgame.module.compliance.api.privacy;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IPrivacyService extends IModuleApi {
    void setOpenPrivacyPanel(boolean open);

    boolean isNeedPrivateVerify();

    boolean isPrivacyProtectionProcess(Context context);

    boolean isAgreedPrivacyProtection();

    void resetPrivacyProtectionConsent(Context context);

    void privacyProtection(Activity activity, String contentText, ICallback<Boolean> callback);

    void privacyProtection(Activity activity, ICallback<Boolean> callback);
}
