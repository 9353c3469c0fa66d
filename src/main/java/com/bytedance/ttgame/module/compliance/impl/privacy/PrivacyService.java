/*
 * Holds back a caller until the user has given privacy-protection consent. privacyProtection
 * answers at once when protection is off or already agreed; otherwise it opens PrivacyActivity and
 * keeps the caller's callback waiting. The answer arrives as a PrivacyAgreedEvent on the default
 * EventBus. onEvent hands it to the waiting callback, or broadcasts it when nothing is waiting.
 * Consent is stored in shared preferences under is_agree_privacy_protection. The static
 * openPrivacyPanel flag and the instance's waiting callback work together so that one panel serves
 * many requests.
 */
package com.bytedance.ttgame.module.compliance.impl.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService;
import com.bytedance.ttgame.module.compliance.impl.privacy.ui.PrivacyActivity;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

import gsdk.impl.compliance.privacy.PrivacyAgreedEvent;
import gsdk.impl.compliance.privacy.PrivacyLogger;
import gsdk.impl.compliance.privacy.PrivacyProtectionUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PrivacyService implements IPrivacyService {
    public static final String CONTENTTEXT = "contentText";

    private static final String PRIVACY_PROCESS_NAME = ":privacyservice";
    /**
     * Shared by all instances and threads. It is set true right after the panel is launched, and
     * set false in onEvent or through setOpenPrivacyPanel.
     */
    private static volatile boolean openPrivacyPanel = false;
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    /**
     * Null when nothing is waiting. While a panel is open, each further request wraps the current
     * value, so this becomes a chain of callers.
     */
    private ICallback<Boolean> iPrivacyServiceCallback;

    /**
     * This is the only place that registers; the instance stays registered for every later answer.
     */
    public PrivacyService() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setOpenPrivacyPanel(boolean open) {
        moduleApiMonitor.onApiEnter("compliance:impl:privacy",
                "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService",
                "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService",
                "setOpenPrivacyPanel",
                new String[]{"boolean"},
                "void");

        PrivacyLogger.debug("openPrivacyPanel", "setOpenPrivacyPanel:" + open);
        // If this is set false while a callback is waiting, the next privacyProtection call opens
        // a new panel and overwrites the waiting callback instead of chaining onto it.
        PrivacyService.openPrivacyPanel = open;
    }

    @Override
    public boolean isNeedPrivateVerify() {
        moduleApiMonitor.onApiEnter("compliance:impl:privacy",
                "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService",
                "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService",
                "isNeedPrivateVerify",
                new String[]{},
                "boolean");

        boolean isPrivate = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().isPrivate;
        // Verification is needed only when the checker accepts the isPrivate config and
        // policy_agree is not true. For example, check returning true with policy_agree unset
        // (fallback false) gives true.
        boolean needVerify = PrivacyProtectionUtil.checker.check(isPrivate)
                && !(boolean) SpUtil.getSharedPreferences("policy_agree", ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), false);
        return needVerify;
    }

    @Override
    public boolean isPrivacyProtectionProcess(Context context) {
        moduleApiMonitor.onApiEnter("compliance:impl:privacy",
                "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService",
                "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService",
                "isPrivacyProtectionProcess",
                new String[]{"android.content.Context"},
                "boolean");

        String processName = ProcessUtils.getProcessName(context);
        // For example, a process named "com.game:privacyservice" gives true, and the main process
        // "com.game" gives false. An empty or null name always gives false.
        return !TextUtils.isEmpty(processName) && processName.contains(PRIVACY_PROCESS_NAME);
    }

    @Override
    public boolean isAgreedPrivacyProtection() {
        moduleApiMonitor.onApiEnter("compliance:impl:privacy",
                "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService",
                "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService",
                "isAgreedPrivacyProtection",
                new String[]{},
                "boolean");

        Context appContext = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        // Inside the privacy process this always answers false, before config or preferences are
        // looked at.
        if (isPrivacyProtectionProcess(appContext)) {
            return false;
        }
        // With protection switched off in the SDK config, consent is treated as given. With it on,
        // the stored flag decides, and it is false when never written.
        return isOpenPrivacyProtection() ? (boolean) SpUtil.getSharedPreferences("is_agree_privacy_protection", appContext, false) : true;
    }

    @Override
    public void resetPrivacyProtectionConsent(Context context) {
        moduleApiMonitor.onApiEnter("compliance:impl:privacy",
                "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService",
                "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService",
                "resetPrivacyProtectionConsent",
                new String[]{"android.content.Context"},
                "void");

        PrivacyLogger.info("PrivacyService", "resetPrivacyProtectionConsent");
        // Only the stored flag is cleared. The next privacyProtection call while protection is on
        // opens the panel again.
        SpUtil.setSharedPreferences("is_agree_privacy_protection", false, context);
    }

    @Override
    public void privacyProtection(Activity activity, String contentText, ICallback<Boolean> callback) {
        moduleApiMonitor.onApiEnter("compliance:impl:privacy",
                "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService",
                "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService",
                "privacyProtection",
                new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"},
                "void");

        // In both early returns the callback runs at once, on the calling thread, and no panel or
        // flag is touched.
        if (!isOpenPrivacyProtection()) {
            callback.onSuccess(true);
            return;
        }
        if (isAgreedPrivacyProtection()) {//已经同意则直接回调callback
            callback.onSuccess(true);
            return;
        }
        // If a panel is already open, this call opens no second panel: its callback joins the
        // pending one in the else branch, so both hear the panel's answer.
        if (!openPrivacyPanel) {//打开隐私面板
            // Forwards both outcomes straight to the caller's callback. onEvent triggers it
            // through onSuccess.
            iPrivacyServiceCallback = new ICallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    notifySuccess(aBoolean);
                }

                @Override
                public void onFailed(Boolean aBoolean) {
                    notifyFailed(aBoolean);
                }

                public void notifySuccess(Boolean aBoolean) {
                    callback.onSuccess(aBoolean);
                }

                public void notifyFailed(Boolean aBoolean) {
                    callback.onFailed(aBoolean);
                }
            };

            // The text goes through the intent extras under CONTENTTEXT. The two-argument overload
            // passes an empty string here.
            Intent intent = new Intent(activity, PrivacyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(CONTENTTEXT, contentText);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            PrivacyLogger.debug("openPrivacyPanel", "openPrivacyPanel: true");
            // Set only after startActivity returns, so requests arriving after this point take the
            // else branch.
            openPrivacyPanel = true;
        } else {
            // Callers are told in the order they asked. For example, with requests A, B and C, the
            // first builds a wrapper for A, and B and C each wrap the previous one. So an answer
            // reaches A, then B, then C.
            final ICallback<Boolean> earlierCallback = iPrivacyServiceCallback;
            iPrivacyServiceCallback = new ICallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (earlierCallback != null) {
                        earlierCallback.onSuccess(aBoolean);
                    }
                    callback.onSuccess(aBoolean);
                }

                @Override
                public void onFailed(Boolean aBoolean) {
                    if (earlierCallback != null) {
                        earlierCallback.onFailed(aBoolean);
                    }
                    callback.onFailed(aBoolean);
                }
            };
        }
    }

    @Override
    public void privacyProtection(Activity activity, ICallback<Boolean> callback) {
        moduleApiMonitor.onApiEnter("compliance:impl:privacy",
                "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService",
                "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService",
                "privacyProtection",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"},
                "void");

        // Passes an empty content text, so the panel gets "" instead of caller-supplied text.
        privacyProtection(activity, "", callback);
    }

    @Subscribe
    public void onEvent(PrivacyAgreedEvent event) {
        if (event == null)
            return;
        if (iPrivacyServiceCallback != null) {
            PrivacyLogger.info("PrivacyService", "onEvent send callback");
            // The flag is reset before the callback runs, so a request made from inside the
            // callback opens a new panel.
            openPrivacyPanel = false;
            ICallback<Boolean> pendingCallback = iPrivacyServiceCallback;
            iPrivacyServiceCallback = null;
            // A refusal (isAgree false) also travels through onSuccess. This method never calls
            // onFailed.
            pendingCallback.onSuccess(event.isAgree);
            // The callback was cleared first, so the spent callback is never reused.
        } else {
            PrivacyLogger.info("PrivacyService", "onEvent send broadCast");
            // When this instance has nothing waiting, the answer is sent as an app-wide broadcast.
            // The isAgree extra carries the event's value.
            Intent intent = new Intent("gsdk_privacyservice_agree_notification");
            intent.putExtra("isAgree", event.isAgree);
            ModuleManager.INSTANCE.getAppContext().sendBroadcast(intent);
        }
    }

    private boolean isOpenPrivacyProtection() {
        // Read from the SDK config on every call, so a config change affects the very next check.
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().isNeedPrivacyProtection;
    }
}
