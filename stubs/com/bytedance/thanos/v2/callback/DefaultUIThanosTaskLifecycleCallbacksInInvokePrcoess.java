// Stand-in for the hot-update engine's own upgrade UI when the task runs in the calling process (the
// same UI).
package com.bytedance.thanos.v2.callback;

import android.app.Activity;

import com.bytedance.thanos.v2.api.IDefaultUIUpgradeListener;

public class DefaultUIThanosTaskLifecycleCallbacksInInvokePrcoess extends DefaultUIThanosTaskLifecycleCallbacks {
    public DefaultUIThanosTaskLifecycleCallbacksInInvokePrcoess(Activity activity, int splashId, boolean needUploadEntryInfo,
                                                               boolean useCustomRule, boolean useBoeService, boolean useSandBoxService,
                                                               boolean duringPreload, String spareDownloadUrl, IDefaultUIUpgradeListener listener) {
        super(activity, splashId, needUploadEntryInfo, useCustomRule, useBoeService, useSandBoxService, duringPreload, spareDownloadUrl, listener);
    }
}
