/*
 * Wraps a ThanosService behind the IThanosService interface so that every interface call passes
 * through two steps before it reaches the real implementation. Each method first hands its boxed
 * arguments and a per-method key string to PatchProxy.proxy. A non-null PatchProxyResult ends the
 * call there: the patched value is returned, or a void method simply returns without delegating.
 * Otherwise the call is reported to the wrapped service's moduleApiMonitor with the module tag,
 * interface name, implementation name, method name, parameter type names and return type name, and
 * is then forwarded unchanged. The only state is the wrapped instance, built in the constructor,
 * and the static patch redirect that all instances share.
 */
package com.bytedance.ttgame.module.thanos.impl;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.module.thanos.api.IDefaultUIUpgradeListenerWrapper;
import com.bytedance.ttgame.module.thanos.api.IDownloadAndInstallCallback;
import com.bytedance.ttgame.module.thanos.api.IRuleRequestCallback;
import com.bytedance.ttgame.module.thanos.api.IThanosService;
import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;
import com.bytedance.ttgame.module.thanos.api.v2.UpgradeHandleTaskWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2;
import com.bytedance.ttgame.module.thanos.api.v2.customui.DialogNewListener;
import com.bytedance.ttgame.module.thanos.api.v2.info.CustomPreDownloadUpgradeInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * Every override below keeps the same order: patch check, then monitor report, then delegation.
 * Overloads differ in both their key string and their parameter type-name array, so a method added
 * here should follow that pattern, so that the patch lookup and the monitor report can tell it
 * apart from its siblings.
 */
public class Proxy__ThanosService implements IThanosService {

    // Robust hot-patch hook: a non-null patch result replaces the original call.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned once in the constructor and never reassigned in this class, so it is non-null for
     * every call after construction; its moduleApiMonitor field is read directly before each
     * delegation.
     */
    private ThanosService proxy;

    /**
     * Builds the ThanosService eagerly, so each Proxy__ThanosService owns its own separate
     * implementation instance rather than sharing one.
     */
    public Proxy__ThanosService () {
        proxy = new ThanosService();
    }

    /**
     * Pattern for the value-returning methods. With no parameters, an empty Object array is passed
     * to the patch check. The check runs before the monitor report, so a patched call is never
     * reported to moduleApiMonitor.
     */
    @Override
    public int getBaseVersionCodeV2() {
        // The receiver passed is this, and the trailing string is the key this method uses for the
        // patch lookup.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e7ac280926e64f45ed053127b7401de7");
        // A non-null result means the patch handled the call. Its result field is cast to Integer
        // and unboxed, so the patch must supply a non-null Integer or the unboxing throws
        // NullPointerException.
        if (result != null) {
            return (Integer) result.result;
        }
        // The type-name arrays use fully qualified class names and primitive names such as "int",
        // so the monitor receives the full signature. Here the empty array records that the method
        // takes no parameters.
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getBaseVersionCodeV2", new String[]{}, "int");
        // Reached only when no patch result came back, so the wrapped service computes the value
        // returned to the caller.
        return proxy.getBaseVersionCodeV2();
    }

    /**
     * Same sequence as getBaseVersionCodeV2, but the patched value is cast to String. A patch may
     * therefore yield null here, and the caller receives that null unchanged.
     */
    @Override
    public String getBaseVersionNameV2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6dc61c05723051d3c097aa73f7cb7a58");
        if (result != null) {
            return (String) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getBaseVersionNameV2", new String[]{}, "java.lang.String");
        return proxy.getBaseVersionNameV2();
    }

    /**
     * Forwards to getBaseApkIdentityV2 on the wrapped service after the patch check and monitor
     * report; a patched value is cast to String.
     */
    @Override
    public String getBaseApkIdentityV2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3728d2aeed955735f0e1e08b6956e604");
        if (result != null) {
            return (String) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getBaseApkIdentityV2", new String[]{}, "java.lang.String");
        return proxy.getBaseApkIdentityV2();
    }

    /**
     * As with getBaseVersionCodeV2, a patched result is unboxed from Integer, so it must not be
     * null.
     */
    @Override
    public int getCurrentVersionCodeV2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dd01f7a9a2f0b17d0d4f4a1e0939f257");
        if (result != null) {
            return (Integer) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentVersionCodeV2", new String[]{}, "int");
        return proxy.getCurrentVersionCodeV2();
    }

    /**
     * Reports "java.lang.String" as the return type and forwards to getCurrentVersionNameV2 when
     * unpatched.
     */
    @Override
    public String getCurrentVersionNameV2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9c52e8167ac84f6d7e7f4fdd21b42ad6");
        if (result != null) {
            return (String) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentVersionNameV2", new String[]{}, "java.lang.String");
        return proxy.getCurrentVersionNameV2();
    }

    /**
     * Same String-returning shape as getBaseApkIdentityV2, with its own key and method name.
     */
    @Override
    public String getCurrentApkIdentityV2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "36b6905102af0e086baf5b64137e5e93");
        if (result != null) {
            return (String) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentApkIdentityV2", new String[]{}, "java.lang.String");
        return proxy.getCurrentApkIdentityV2();
    }

    /**
     * An int result again: the patch value is unboxed from Integer, otherwise the wrapped
     * service's count is returned as is.
     */
    @Override
    public int getPatchMaxCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a4acb3ff8fe25dddc31b703ffde050e7");
        if (result != null) {
            return (Integer) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getPatchMaxCount", new String[]{}, "int");
        return proxy.getPatchMaxCount();
    }

    /**
     * Pattern for the void methods. The PatchProxyResult is not kept, only tested for null, and
     * any non-null result skips both the monitor report and the call to the wrapped service, so a
     * patch fully replaces the call.
     */
    @Override
    public void restartAppV2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "47316f62915ba3fb6593e551e8de466e") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "restartAppV2", new String[]{}, "void");
        // The wrapped service's method runs only after the monitor has recorded the entry, so the
        // report is made even if the delegated call then throws.
        proxy.restartAppV2();
    }

    /**
     * Void, no parameters, with the return type recorded as "void"; a patch can suppress the
     * delegated call entirely.
     */
    @Override
    public void killAppV2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bc078705f0568b1814b9e3dec2db878c") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "killAppV2", new String[]{}, "void");
        proxy.killAppV2();
    }

    /**
     * The File overload. Its key and its {"java.io.File"} type array separate it from the String
     * overload below in both the patch lookup and the monitor. hitFile, including null, is
     * forwarded without any check in this class.
     */
    @Override
    public void overwriteInstallV2(File hitFile) {
        if (PatchProxy.proxy(new Object[]{hitFile}, this, changeQuickRedirect, false, "c138f52b2b19db20e22dd718aeb213ac") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "overwriteInstallV2", new String[]{"java.io.File"}, "void");
        proxy.overwriteInstallV2(hitFile);
    }

    /**
     * The String overload of overwriteInstallV2. Both overloads are reported under the same method
     * name, so only the "java.lang.String" entry in the type array tells them apart in the
     * monitor.
     */
    @Override
    public void overwriteInstallV2(String hitFilePath) {
        if (PatchProxy.proxy(new Object[]{hitFilePath}, this, changeQuickRedirect, false, "7c0bff321e3730a4e055d4f00cad5bb6") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "overwriteInstallV2", new String[]{"java.lang.String"}, "void");
        proxy.overwriteInstallV2(hitFilePath);
    }

    /**
     * Two reference arguments go into the patch array in parameter order, context first. The
     * monitor's type array lists "android.content.Context" and "java.lang.String" in that same
     * order, and both orders must stay aligned with the signature.
     */
    @Override
    public void killProcessBySubName(Context context, String subProcessName) {
        if (PatchProxy.proxy(new Object[]{context, subProcessName}, this, changeQuickRedirect, false, "57bdef0decf5b46e70704cb377733f98") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "killProcessBySubName", new String[]{"android.content.Context", "java.lang.String"}, "void");
        proxy.killProcessBySubName(context, subProcessName);
    }

    /**
     * A patched Context is taken from result.result by a plain cast, so a null there reaches the
     * caller. Unpatched, the wrapped service supplies the Context.
     */
    @Override
    public Context getCurrentApplicationContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e3a446ea8584a9e5883bc650e9838f82");
        if (result != null) {
            return (Context) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentApplicationContext", new String[]{}, "android.content.Context");
        return proxy.getCurrentApplicationContext();
    }

    /**
     * Boolean result: the patch value is unboxed, so it must be a non-null Boolean.
     */
    @Override
    public boolean isUseMLBBCustomApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f83f743b0b7f4778eef3f760d4d2e94f");
        if (result != null) {
            return (Boolean) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "isUseMLBBCustomApi", new String[]{}, "boolean");
        return proxy.isUseMLBBCustomApi();
    }

    /**
     * This class keeps no flag of its own. The value later read through isUseMLBBCustomApi comes
     * from the wrapped service or from a patch, and a patch on this method can stop the wrapped
     * service from ever seeing the call.
     */
    @Override
    public void markUseMLBBCustomApi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7947254f565e9f08e66bf4a20530f440") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "markUseMLBBCustomApi", new String[]{}, "void");
        proxy.markUseMLBBCustomApi();
    }

    /**
     * The callback is forwarded as is, and this class never invokes it. If a patch handles the
     * call, the callback is not passed on, so it only runs when the wrapped service or the patch
     * chooses to run it.
     */
    @Override
    public void queryForOwnRule(IRuleRequestCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "c9812d1550d363be8829ec5a5d66bae7") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "queryForOwnRule", new String[]{"com.bytedance.ttgame.module.thanos.api.IRuleRequestCallback"}, "void");
        proxy.queryForOwnRule(callback);
    }

    /**
     * Returns the wrapped service's CustomPreDownloadUpgradeInfoWrapper, or the patch value cast
     * to that type.
     */
    @Override
    public CustomPreDownloadUpgradeInfoWrapper queryForCustomPreDownload() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "902be79a2ed97b27a0fb54eb9f43edd6");
        if (result != null) {
            return (CustomPreDownloadUpgradeInfoWrapper) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "queryForCustomPreDownload", new String[]{}, "com.bytedance.ttgame.module.thanos.api.v2.info.CustomPreDownloadUpgradeInfoWrapper");
        return proxy.queryForCustomPreDownload();
    }

    /**
     * The V2 variant has the same return type as queryForCustomPreDownload but its own key and
     * monitor name, and forwards to its own counterpart, not to the first query.
     */
    @Override
    public CustomPreDownloadUpgradeInfoWrapper queryForCustomPreDownloadV2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3190acf05db8c9dd155da9d9d651afda");
        if (result != null) {
            return (CustomPreDownloadUpgradeInfoWrapper) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "queryForCustomPreDownloadV2", new String[]{}, "com.bytedance.ttgame.module.thanos.api.v2.info.CustomPreDownloadUpgradeInfoWrapper");
        return proxy.queryForCustomPreDownloadV2();
    }

    /**
     * The wrapper object is handed through to the wrapped service unchanged; a patch result skips
     * the delegation.
     */
    @Override
    public void notifyCustomPreDownloadFinished(UpgradeInfoWrapper wrapper) {
        if (PatchProxy.proxy(new Object[]{wrapper}, this, changeQuickRedirect, false, "27fbc6477ecd9639774f8eb60ea2ff94") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "notifyCustomPreDownloadFinished", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper"}, "void");
        proxy.notifyCustomPreDownloadFinished(wrapper);
    }

    /**
     * Takes the same UpgradeInfoWrapper type as notifyCustomPreDownloadFinished. A patched result
     * is unboxed from Boolean, otherwise the wrapped service decides.
     */
    @Override
    public boolean checkPreDownloadFinished(UpgradeInfoWrapper wrapper) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{wrapper}, this, changeQuickRedirect, false, "0911b9ab351a7c000c03061c9a04204d");
        if (result != null) {
            return (Boolean) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "checkPreDownloadFinished", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper"}, "boolean");
        return proxy.checkPreDownloadFinished(wrapper);
    }

    /**
     * Single String argument, recorded as "java.lang.String"; filePath, including null, is
     * forwarded without any check in this class.
     */
    @Override
    public void replaceInstallForOwnRule(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, "ff216bbbf5970e9563d6729cd6473154") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "replaceInstallForOwnRule", new String[]{"java.lang.String"}, "void");
        proxy.replaceInstallForOwnRule(filePath);
    }

    /**
     * Booleans are boxed as Byte values 1 or 0 for the patch array. For example, needMobileConfirm
     * true and needWifiConfirm false give {Byte 1, Byte 0, packageInfo, callback}, while the
     * monitor records both as "boolean".
     */
    @Override
    public void downloadAndHotUpdateInstallForOwnRule(boolean needMobileConfirm, boolean needWifiConfirm, ThanosPackageInfo packageInfo, IDownloadAndInstallCallback callback) {
        // A new Byte is built for each boolean on every call, before the redirect is consulted.
        if (PatchProxy.proxy(new Object[]{new Byte(needMobileConfirm ? (byte) 1 : (byte) 0), new Byte(needWifiConfirm ? (byte) 1 : (byte) 0), packageInfo, callback}, this, changeQuickRedirect, false, "b29ba55fa4d57db7d26e6ffeccbf4ff8") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "downloadAndHotUpdateInstallForOwnRule", new String[]{"boolean", "boolean", "com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo", "com.bytedance.ttgame.module.thanos.api.IDownloadAndInstallCallback"}, "void");
        proxy.downloadAndHotUpdateInstallForOwnRule(needMobileConfirm, needWifiConfirm, packageInfo, callback);
    }

    /**
     * Void, no parameters; a patch result returns at once without reaching the wrapped service.
     */
    @Override
    public void restartAppForOwnRule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0a988abe6ae6ad92981ad429c52c7da2") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "restartAppForOwnRule", new String[]{}, "void");
        proxy.restartAppForOwnRule();
    }

    /**
     * One Context argument, placed alone in the patch array and recorded as
     * "android.content.Context".
     */
    @Override
    public void killAppDuringThanos(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "9d6fc1c0e24c22475de0cdfb2c75693f") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "killAppDuringThanos", new String[]{"android.content.Context"}, "void");
        proxy.killAppDuringThanos(context);
    }

    /**
     * The six-parameter overload. For example, isIntercept false, isPullInstall true and manual
     * true give {activity, Byte 0, Byte 1, packageInfo, callback, Byte 1}. The monitor's type
     * array keeps the same positions, which separates it from the four-parameter overload.
     */
    @Override
    public void downloadAndHotUpdateInstallForOwnRule(Activity activity, boolean isIntercept, boolean isPullInstall, ThanosPackageInfo packageInfo, IDownloadAndInstallCallback callback, boolean manual) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(isIntercept ? (byte) 1 : (byte) 0), new Byte(isPullInstall ? (byte) 1 : (byte) 0), packageInfo, callback, new Byte(manual ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fe7e890e6aa82bc2fec871f8426a31f4") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "downloadAndHotUpdateInstallForOwnRule", new String[]{"android.app.Activity", "boolean", "boolean", "com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo", "com.bytedance.ttgame.module.thanos.api.IDownloadAndInstallCallback", "boolean"}, "void");
        proxy.downloadAndHotUpdateInstallForOwnRule(activity, isIntercept, isPullInstall, packageInfo, callback, manual);
    }

    /**
     * Void, no parameters, with the same patch-then-report-then-forward order.
     */
    @Override
    public void resetThanosCacheDir() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "736ec8bbac8fc7e1d06c47146245d43c") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "resetThanosCacheDir", new String[]{}, "void");
        proxy.resetThanosCacheDir();
    }

    /**
     * Same void shape. Only the key and the method name differ from resetThanosCacheDir.
     */
    @Override
    public void stopUpgradeProcessDuringPreload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e39533a718c461bcc63e163c10f4114e") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "stopUpgradeProcessDuringPreload", new String[]{}, "void");
        proxy.stopUpgradeProcessDuringPreload();
    }

    /**
     * Takes a Context as killAppDuringThanos does, but uses a different key and monitor name and
     * forwards to killHunterProcess.
     */
    @Override
    public void killHunterProcess(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "1f15963d78f9178505c4971514865cc4") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "killHunterProcess", new String[]{"android.content.Context"}, "void");
        proxy.killHunterProcess(context);
    }

    /**
     * Both references go into the patch array in parameter order, wrapper first. The callback type
     * recorded is the un-versioned ThanosTaskLifecycleCallbacksWrapper.
     */
    @Override
    public void thanosStartV2(UpgradeHandleTaskWrapper wrapper, ThanosTaskLifecycleCallbacksWrapper callback) {
        if (PatchProxy.proxy(new Object[]{wrapper, callback}, this, changeQuickRedirect, false, "5a4814a612c5f88634480cd6405a0ec0") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "thanosStartV2", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.UpgradeHandleTaskWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper"}, "void");
        proxy.thanosStartV2(wrapper, callback);
    }

    /**
     * Four Strings followed by isLocalApkIbd boxed as Byte, so isLocalApkIbd false puts Byte 0 in
     * the fifth slot. The monitor lists four "java.lang.String" entries, then "boolean".
     */
    @Override
    public void thanosInitV2(String channelUpdateHost, String channelBackupUpdateHost, String configAppIdentityV2, String configAppChannelV2, boolean isLocalApkIbd) {
        if (PatchProxy.proxy(new Object[]{channelUpdateHost, channelBackupUpdateHost, configAppIdentityV2, configAppChannelV2, new Byte(isLocalApkIbd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "bad105762bfb810a506222bf0ac20f3a") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "thanosInitV2", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "boolean"}, "void");
        proxy.thanosInitV2(channelUpdateHost, channelBackupUpdateHost, configAppIdentityV2, configAppChannelV2, isLocalApkIbd);
    }

    /**
     * int parameters are boxed as Integer. For example, dialogType 2 and updateMode 1 put Integer
     * 2 and Integer 1 at indices 1 and 2, with the Strings and listener passed through in their
     * declared positions.
     */
    @Override
    public void showNewCheckDialogV2WithCustomUI(Activity activity, int dialogType, int updateMode, String descriptStr, String toastTxt, DialogNewListener dialogListener, String updateModeTxt) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(dialogType), new Integer(updateMode), descriptStr, toastTxt, dialogListener, updateModeTxt}, this, changeQuickRedirect, false, "9e6c76f000a8b9a65ed6e32b460ad4cc") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "showNewCheckDialogV2WithCustomUI", new String[]{"android.app.Activity", "int", "int", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.thanos.api.v2.customui.DialogNewListener", "java.lang.String"}, "void");
        proxy.showNewCheckDialogV2WithCustomUI(activity, dialogType, updateMode, descriptStr, toastTxt, dialogListener, updateModeTxt);
    }

    /**
     * The three-argument V3 overload; allowUseBD true becomes Byte 1 at the last index of the
     * patch array.
     */
    @Override
    public void startUpgradeForOwnRuleV3(UpgradeInfoWrapper info, IThanosTaskLifecycleCallbacksWrapperV3 callback, boolean allowUseBD) {
        if (PatchProxy.proxy(new Object[]{info, callback, new Byte(allowUseBD ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7df0c2190011aa827a6087bb2ba6c13d") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRuleV3", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3", "boolean"}, "void");
        proxy.startUpgradeForOwnRuleV3(info, callback, allowUseBD);
    }

    /**
     * The two-argument V3 overload. It omits allowUseBD from both arrays and forwards to the
     * wrapped service's two-argument method, so any default for that flag is chosen there.
     */
    @Override
    public void startUpgradeForOwnRuleV3(UpgradeInfoWrapper info, IThanosTaskLifecycleCallbacksWrapperV3 callback) {
        if (PatchProxy.proxy(new Object[]{info, callback}, this, changeQuickRedirect, false, "c00c807b7ca9504bdc0e1393e3773903") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRuleV3", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3"}, "void");
        proxy.startUpgradeForOwnRuleV3(info, callback);
    }

    /**
     * The V2 overloads take ThanosTaskLifecycleCallbacksWrapperV2, which is recorded by its full
     * name so the monitor can separate them from the V3 and un-versioned callback types.
     */
    @Override
    public void startUpgradeForOwnRuleV2(UpgradeInfoWrapper wrapper, ThanosTaskLifecycleCallbacksWrapperV2 callback, boolean allowUseBD) {
        if (PatchProxy.proxy(new Object[]{wrapper, callback, new Byte(allowUseBD ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f7a2a4ba7fc1cc9c14c556072c5aac15") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRuleV2", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2", "boolean"}, "void");
        proxy.startUpgradeForOwnRuleV2(wrapper, callback, allowUseBD);
    }

    /**
     * The two-argument V2 form has its own key and leaves allowUseBD to the wrapped service.
     */
    @Override
    public void startUpgradeForOwnRuleV2(UpgradeInfoWrapper wrapper, ThanosTaskLifecycleCallbacksWrapperV2 callback) {
        if (PatchProxy.proxy(new Object[]{wrapper, callback}, this, changeQuickRedirect, false, "ba57a67a9541925efb61d002e9893341") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRuleV2", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2"}, "void");
        proxy.startUpgradeForOwnRuleV2(wrapper, callback);
    }

    /**
     * The un-versioned form takes ThanosTaskLifecycleCallbacksWrapper, the same callback type
     * thanosStartV2 uses, plus allowUseBD boxed as Byte.
     */
    @Override
    public void startUpgradeForOwnRule(UpgradeInfoWrapper wrapper, ThanosTaskLifecycleCallbacksWrapper callback, boolean allowUseBD) {
        if (PatchProxy.proxy(new Object[]{wrapper, callback, new Byte(allowUseBD ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "dfb7245389893b5d47f15103f855eef3") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRule", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper", "boolean"}, "void");
        proxy.startUpgradeForOwnRule(wrapper, callback, allowUseBD);
    }

    /**
     * The two-argument un-versioned form forwards wrapper and callback only.
     */
    @Override
    public void startUpgradeForOwnRule(UpgradeInfoWrapper wrapper, ThanosTaskLifecycleCallbacksWrapper callback) {
        if (PatchProxy.proxy(new Object[]{wrapper, callback}, this, changeQuickRedirect, false, "9498274770f790bf5072155226be92a0") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRule", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper"}, "void");
        proxy.startUpgradeForOwnRule(wrapper, callback);
    }

    /**
     * updateStyle is boxed as Integer and allowUseBD as Byte. For example, updateStyle 3 with
     * allowUseBD false gives {activity, wrapper, Integer 3, defaultUIListener, Byte 0}.
     */
    @Override
    public void thanosStartV2WithCustomUI(Activity activity, UpgradeHandleTaskWrapper wrapper, int updateStyle, IDefaultUIUpgradeListenerWrapper defaultUIListener, boolean allowUseBD) {
        if (PatchProxy.proxy(new Object[]{activity, wrapper, new Integer(updateStyle), defaultUIListener, new Byte(allowUseBD ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a5edad61c3bde8f6ecabbd86f4968166") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "thanosStartV2WithCustomUI", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.thanos.api.v2.UpgradeHandleTaskWrapper", "int", "com.bytedance.ttgame.module.thanos.api.IDefaultUIUpgradeListenerWrapper", "boolean"}, "void");
        proxy.thanosStartV2WithCustomUI(activity, wrapper, updateStyle, defaultUIListener, allowUseBD);
    }

    /**
     * Returns the wrapped ThanosService typed as the interface. Calls made through that reference
     * bypass both the patch check and the monitor report done by this class.
     */
    public IThanosService getProxy() { return proxy; }
}
