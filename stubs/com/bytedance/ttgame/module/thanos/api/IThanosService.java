// Stand-in for the vendor game SDK's hot-update (Thanos) service interface. The registry hands out
// the module's own Proxy__ThanosService (around ThanosService).
package com.bytedance.ttgame.module.thanos.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.thanos.api.v2.UpgradeHandleTaskWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2;
import com.bytedance.ttgame.module.thanos.api.v2.customui.DialogNewListener;
import com.bytedance.ttgame.module.thanos.api.v2.info.CustomPreDownloadUpgradeInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;

import java.io.File;

public interface IThanosService extends IModuleApi {
    Context getCurrentApplicationContext();

    CustomPreDownloadUpgradeInfoWrapper queryForCustomPreDownload();

    CustomPreDownloadUpgradeInfoWrapper queryForCustomPreDownloadV2();

    String getBaseApkIdentityV2();

    String getBaseVersionNameV2();

    String getCurrentApkIdentityV2();

    String getCurrentVersionNameV2();

    boolean checkPreDownloadFinished(UpgradeInfoWrapper upgradeInfoWrapper);

    boolean isUseMLBBCustomApi();

    int getBaseVersionCodeV2();

    int getCurrentVersionCodeV2();

    int getPatchMaxCount();

    void downloadAndHotUpdateInstallForOwnRule(Activity activity, boolean onlyWifi, boolean forceUpdate,
                                               ThanosPackageInfo info, IDownloadAndInstallCallback callback, boolean startInSubProcess);

    void downloadAndHotUpdateInstallForOwnRule(boolean onlyWifi, boolean forceUpdate, ThanosPackageInfo info, IDownloadAndInstallCallback callback);

    void killAppDuringThanos(Context context);

    void killAppV2();

    void killHunterProcess(Context context);

    void killProcessBySubName(Context context, String processName);

    void markUseMLBBCustomApi();

    void notifyCustomPreDownloadFinished(UpgradeInfoWrapper upgradeInfoWrapper);

    void overwriteInstallV2(File apkFile);

    void overwriteInstallV2(String apkPath);

    void queryForOwnRule(IRuleRequestCallback ruleRequestCallback);

    void replaceInstallForOwnRule(String apkPath);

    void resetThanosCacheDir();

    void restartAppForOwnRule();

    void restartAppV2();

    void showNewCheckDialogV2WithCustomUI(Activity activity, int splashId, int dialogType, String title, String content, DialogNewListener dialogNewListener, String buttonInfo);

    void startUpgradeForOwnRule(UpgradeInfoWrapper upgradeInfoWrapper, ThanosTaskLifecycleCallbacksWrapper callbacks);

    void startUpgradeForOwnRule(UpgradeInfoWrapper upgradeInfoWrapper, ThanosTaskLifecycleCallbacksWrapper callbacks, boolean startInSubProcess);

    void startUpgradeForOwnRuleV2(UpgradeInfoWrapper upgradeInfoWrapper, ThanosTaskLifecycleCallbacksWrapperV2 callbacks);

    void startUpgradeForOwnRuleV2(UpgradeInfoWrapper upgradeInfoWrapper, ThanosTaskLifecycleCallbacksWrapperV2 callbacks, boolean startInSubProcess);

    void startUpgradeForOwnRuleV3(UpgradeInfoWrapper upgradeInfoWrapper, IThanosTaskLifecycleCallbacksWrapperV3 callbacks);

    void startUpgradeForOwnRuleV3(UpgradeInfoWrapper upgradeInfoWrapper, IThanosTaskLifecycleCallbacksWrapperV3 callbacks, boolean startInSubProcess);

    void stopUpgradeProcessDuringPreload();

    void thanosInitV2(String deviceId, String appId, String channel, String updateChannel, boolean saveSubChannel);

    void thanosStartV2(UpgradeHandleTaskWrapper upgradeHandleTaskWrapper, ThanosTaskLifecycleCallbacksWrapper callbacks);

    void thanosStartV2WithCustomUI(Activity activity, UpgradeHandleTaskWrapper upgradeHandleTaskWrapper, int splashId,
                                   IDefaultUIUpgradeListenerWrapper listener, boolean isInMainProcess);
}
