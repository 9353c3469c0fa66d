/*
 * Implements IRNEngineService as a thin layer over a static ReactEngineBaseService. Each
 * IRNEngineService method first reports its entry to moduleApiMonitor. Most methods then forward
 * to the base service when it exists, and otherwise fall back to a fixed result: a no-op, false,
 * -1 or an empty list. onInit must run first: it parses the "rn" config, installs BRNManager
 * hooks, creates the base service and replays the bundle names that checkupdate queued in
 * pendingInit in the meantime. An embedded BRNActiveManager answers bundle-list requests by
 * querying up to two GeckoBundleManager instances registered through addGeckoBundleManager and
 * merging their answers. Emulator state, the version mode and the IRNCommonInterface provider are
 * static, so every instance and the static helpers share them.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.acitive.BRNActiveManager;
import com.bytedance.react.framework.acitive.ResultCallback;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.BRNReactManager;
import com.bytedance.react.framework.core.BRNReactPackage;
import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.react.framework.core.IBRNWindow;
import com.bytedance.react.framework.core.VersionCheckCallBack;
import com.bytedance.react.framework.web.GeckoClientManager;
import com.bytedance.react.framework.web.GeckoListener;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.gecko.GsdkGeckoConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.module.rn.api.IRNCommonInterface;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.IRNPageListener;
import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.api.IWindowOperationListener;
import com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback;
import com.bytedance.ttgame.module.rn.api.ShareDouYinCallback;
import com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback;
import com.bytedance.ttgame.module.rn.api.WindowListener;
import com.bytedance.ttgame.module.rn.api.model.BundleVersionCallback;
import com.bytedance.ttgame.module.rn.api.model.CommonHttpRequestListener;
import com.bytedance.ttgame.module.rn.api.model.GeckoBundleManager;
import com.bytedance.ttgame.module.rn.api.model.GeckoPackageResult;
import com.bytedance.ttgame.module.rn.api.model.RNWindow;
import com.bytedance.ttgame.module.rn.listener.GumihoPageListener;
import com.bytedance.ttgame.module.rn.listener.GumihoWindowListener;
import com.bytedance.ttgame.module.rn.market.UnityRegisterManager;
import com.bytedance.ttgame.module.rn.utils.RNCoreSettings;
import com.bytedance.ttgame.module.rn.utils.RNDebugUtil;
import com.bytedance.ttgame.module.rn.utils.RNHttpRequestUtil;
import com.bytedance.ttgame.module.rn.utils.ShareContent;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.facebook.imagepipeline.common.ImageDecodeBitmapConfigStrategy;
import com.facebook.react.GReactPackage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class RNEngineService implements IRNEngineService {
    /**
     * Gets an onApiEnter record at the top of every IRNEngineService method, naming the module,
     * interface, implementing class, method, parameter types and return type.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    private static final String LOG_TAG = "RNEngineService";
    /**
     * Tri-state emulator flag shared by all instances: -1 until a value is known, then 1 for an
     * emulator and 0 otherwise. init copies it from the base service, getIsEmulator's callback
     * updates it, and getEmulatorBrand reads it.
     */
    private static int isEmulator = -1;
    /**
     * Brand string set by the secure service callback; getEmulatorBrand exposes it only while
     * isEmulator is 1.
     */
    private static String emulatorBrand = "be_null";
    /**
     * Whether bundle updates use the new flow. init recomputes it from rnConfig.old_version and
     * replays pending checkupdate calls with it, and isNewVersion exposes it to other code.
     */
    private static boolean newVersion = true;
    /**
     * Static and public so that static helpers and the emulator callback can reach it. It stays
     * null until init runs in the main process, which is why instance methods guard each use with
     * a null check.
     */
    public static ReactEngineBaseService mReactEngineBaseService;
    /**
     * Set by setIRNCommonInterface; the static getters below return their defaults while it is
     * null.
     */
    private static IRNCommonInterface mIRNCommonInterface;
    /**
     * Parsed from the "rn" section of the SDK config on each init; null before the first init.
     */
    private RnConfig rnConfig;
    /**
     * Bundle names passed to checkupdate before the base service existed. The list is synchronized
     * so that adds from several threads do not corrupt it, and init drains it once the base
     * service has been created.
     */
    private static List<String> pendingInit = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Hook that init installs in BRNManager, through which the RN framework asks for common and
     * activity bundle lists. All three methods follow one pattern. An empty name collects every
     * key of mGeckoBundleManager, and any other name collects just that key. They query the
     * manager under the first key, and when two or more keys were collected they also query the
     * manager under the second key and combine both answers.
     */
    BRNActiveManager mBRNActiveManager = new BRNActiveManager() {
        @Override
        public void getCommonBundle(final String commonBundle, final ResultCallback callback) {
            // mGeckoBundleManager is created lazily by addGeckoBundleManager, so before any
            // registration this lookup does nothing.
            if (mGeckoBundleManager != null) {
                int size = mGeckoBundleManager.size();
                if (size <= 0) { //说明没有纳入到geckomanager管理的包;或者是gecko包管理器没初始化
                    return;
                }
                int index = 0;
                final String[] keyMap;
                // An empty name means ask the registered managers. Keys are copied into keyMap in
                // the synchronized map's iteration order, so that order decides which two managers
                // are consulted.
                if (TextUtils.isEmpty(commonBundle)) {
                    keyMap = new String[size];
                    Iterator iKey = mGeckoBundleManager.keySet().iterator();
                    while (iKey != null && iKey.hasNext()) {
                        keyMap[index] = (String) iKey.next();
                        index++;
                    }
                } else {
                    // A named bundle is looked up under exactly that key, which makes repeatCount
                    // 1 and skips the merge step.
                    keyMap = new String[1];
                    keyMap[0] = commonBundle;
                }
                // Only keyMap[0] and keyMap[1] are ever queried, so with three or more registered
                // managers the rest are not consulted.
                final int repeatCount = keyMap.length;
                final GeckoBundleManager gManager = mGeckoBundleManager.get(keyMap[0]);
                if (gManager != null) {
                    // Outcomes, traced through the branches below. First returns [a] and second
                    // returns [b]: the caller gets [a, b]. First returns [a] and second fails:
                    // [a]. First fails and second returns [b]: [b]. Both fail: the second
                    // failure's message. With one key, the first result or error passes through
                    // unchanged.
                    gManager.getCommonBundle(new GeckoPackageResult() {
                        @Override
                        public void onsucess(final List<String> commonList) {
                            if (repeatCount >= 2) {  // also fetch from the second manager and merge
                                final GeckoBundleManager bundleManager2 = mGeckoBundleManager.get(keyMap[1]);
                                if (bundleManager2 != null) {
                                    bundleManager2.getCommonBundle(new GeckoPackageResult() {
                                        @Override
                                        public void onsucess(List<String> commonList2) {
                                            // A fresh list leaves the managers' own lists
                                            // unmodified, and a null list from either side is
                                            // skipped rather than added.
                                            List<String> results = new ArrayList<String>();
                                            if (commonList != null) {
                                                results.addAll(commonList);
                                            }
                                            if (commonList2 != null) {
                                                results.addAll(commonList2);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(results);
                                            }

                                        }

                                        @Override
                                        public void onfail(String sErrorMsg) {
                                            // The second manager's failure is not surfaced: the
                                            // caller still gets a success holding only the first
                                            // manager's items.
                                            List<String> results = new ArrayList<String>();
                                            if (commonList != null) {
                                                results.addAll(commonList);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(results);
                                            }
                                        }
                                    });
                                }
                            } else {
                                // Single-manager case: the first manager's list is forwarded as it
                                // is, even when it is null.
                                callback.onsucess(commonList);
                            }
                        }

                        @Override
                        public void onfail(String sErrorMsg) {
                            if (repeatCount >= 2) {  // also fetch from the second manager
                                final GeckoBundleManager bundleManager2 = mGeckoBundleManager.get(keyMap[1]);
                                if (bundleManager2 != null) {
                                    bundleManager2.getCommonBundle(new GeckoPackageResult() {
                                        @Override
                                        public void onsucess(List<String> commonList2) {
                                            // The first manager failed, so a success from the
                                            // second one is reported on its own and the first
                                            // error message is dropped.
                                            List<String> results = new ArrayList<String>();
                                            if (commonList2 != null) {
                                                results.addAll(commonList2);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(results);
                                            }
                                        }

                                        @Override
                                        public void onfail(String sErrorMsg) {
                                            // Both managers failed, and only the second error
                                            // message reaches the caller.
                                            if (callback != null) {
                                                callback.onfail(sErrorMsg);
                                            }
                                        }
                                    });
                                }
                            } else {
                                // With a single manager, its failure message is passed straight
                                // through.
                                callback.onfail(sErrorMsg);
                            }
                        }
                    });
                }
            }
        }

        // Same two-manager lookup and merge as getCommonBundle, but each GeckoBundleManager is
        // asked for its activity bundle list. An empty registry likewise makes it return early.
        @Override
        public void getActivityBundle(final String activityBundle, final ResultCallback callback) {
            if (mGeckoBundleManager != null) {
                int size = mGeckoBundleManager.size();
                if (size <= 0) { //说明没有纳入到geckomanager管理的包;或者是gecko包管理器没初始化
                    return;
                }
                int index = 0;
                final String[] keyMap;
                if (TextUtils.isEmpty(activityBundle)) {
                    keyMap = new String[size];
                    Iterator iKey = mGeckoBundleManager.keySet().iterator();
                    while (iKey != null && iKey.hasNext()) {
                        keyMap[index] = (String) iKey.next();
                        index++;
                    }
                } else {
                    keyMap = new String[1];
                    keyMap[0] = activityBundle;
                }
                final int repeatCount = keyMap.length;
                // Results follow the same rules as getCommonBundle. Two successes are joined first
                // then second, a lone success is kept, and the second error is reported only when
                // both managers fail.
                final GeckoBundleManager gManager = mGeckoBundleManager.get(keyMap[0]);
                if (gManager != null) {
                    gManager.getActivityBundle(new GeckoPackageResult() {
                        @Override
                        public void onsucess(final List<String> commonList) {
                            if (repeatCount >= 2) {  // also fetch from the second manager and merge
                                final GeckoBundleManager bundleManager2 = mGeckoBundleManager.get(keyMap[1]);
                                if (bundleManager2 != null) {
                                    bundleManager2.getActivityBundle(new GeckoPackageResult() {
                                        @Override
                                        public void onsucess(List<String> commonList2) {
                                            List<String> results = new ArrayList<String>();
                                            if (commonList != null) {
                                                results.addAll(commonList);
                                            }
                                            if (commonList2 != null) {
                                                results.addAll(commonList2);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(results);
                                            }

                                        }

                                        @Override
                                        public void onfail(String sErrorMsg) {
                                            List<String> results = new ArrayList<String>();
                                            if (commonList != null) {
                                                results.addAll(commonList);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(results);
                                            }
                                        }
                                    });
                                }
                            } else {
                                callback.onsucess(commonList);
                            }

                        }

                        @Override
                        public void onfail(String sErrorMsg) {
                            if (repeatCount >= 2) {  // also fetch from the second manager
                                final GeckoBundleManager bundleManager2 = mGeckoBundleManager.get(keyMap[1]);
                                if (bundleManager2 != null) {
                                    bundleManager2.getActivityBundle(new GeckoPackageResult() {
                                        @Override
                                        public void onsucess(List<String> commonList2) {
                                            List<String> results = new ArrayList<String>();
                                            if (commonList2 != null) {
                                                results.addAll(commonList2);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(results);
                                            }
                                        }

                                        @Override
                                        public void onfail(String sErrorMsg) {
                                            if (callback != null) {
                                                callback.onfail(sErrorMsg);
                                            }
                                        }
                                    });
                                }
                            } else {
                                callback.onfail(sErrorMsg);
                            }
                        }
                    });
                }
            }
        }

        // Differs from getActivityBundle in two ways. It calls getActivityBundleV2 on each
        // manager. It also answers an empty registry with an empty success list, so callers of
        // this variant get a callback in that case.
        @Override
        public void getActivityBundleV2(final String activityBundle, final ResultCallback callback) {
            if (mGeckoBundleManager != null) {
                int size = mGeckoBundleManager.size();
                if (size <= 0) { //说明没有纳入到geckomanager管理的包;或者是gecko包管理器没初始化
                    // Reports success with no items rather than a failure, so an empty registry
                    // reads as having no bundles.
                    callback.onsucess(new ArrayList<String>());
                    return;
                }
                int index = 0;
                final String[] keyMap;
                if (TextUtils.isEmpty(activityBundle)) {
                    keyMap = new String[size];
                    Iterator iKey = mGeckoBundleManager.keySet().iterator();
                    while (iKey != null && iKey.hasNext()) {
                        keyMap[index] = (String) iKey.next();
                        index++;
                    }
                } else {
                    keyMap = new String[1];
                    keyMap[0] = activityBundle;
                }
                final int repeatCount = keyMap.length;
                // If the key is not registered, for example a named bundle that was never added,
                // gManager is null and no request is made.
                final GeckoBundleManager gManager = mGeckoBundleManager.get(keyMap[0]);
                if (gManager != null) {
                    gManager.getActivityBundleV2(new GeckoPackageResult() {
                        @Override
                        public void onsucess(final List<String> commonList) {
                            if (repeatCount >= 2) {  // also fetch from the second manager and merge
                                final GeckoBundleManager bundleManager2 = mGeckoBundleManager.get(keyMap[1]);
                                if (bundleManager2 != null) {
                                    bundleManager2.getActivityBundleV2(new GeckoPackageResult() {
                                        @Override
                                        public void onsucess(List<String> commonList2) {
                                            List<String> results = new ArrayList<String>();
                                            if (commonList != null) {
                                                results.addAll(commonList);
                                            }
                                            if (commonList2 != null) {
                                                results.addAll(commonList2);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(results);
                                            }

                                        }

                                        @Override
                                        public void onfail(String sErrorMsg) {
                                            List<String> results = new ArrayList<String>();
                                            if (commonList != null) {
                                                results.addAll(commonList);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(results);
                                            }
                                        }
                                    });
                                }
                            } else {
                                callback.onsucess(commonList);
                            }

                        }

                        @Override
                        public void onfail(String sErrorMsg) {
                            if (repeatCount >= 2) {  // also fetch from the second manager
                                final GeckoBundleManager bundleManager2 = mGeckoBundleManager.get(keyMap[1]);
                                if (bundleManager2 != null) {
                                    bundleManager2.getActivityBundleV2(new GeckoPackageResult() {
                                        @Override
                                        public void onsucess(List<String> commonList2) {
                                            List<String> results = new ArrayList<String>();
                                            if (commonList2 != null) {
                                                results.addAll(commonList2);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(results);
                                            }
                                        }

                                        @Override
                                        public void onfail(String sErrorMsg) {
                                            if (callback != null) {
                                                callback.onfail(sErrorMsg);
                                            }
                                        }
                                    });
                                }
                            } else {
                                callback.onfail(sErrorMsg);
                            }
                        }
                    });
                }
            }
        }
    };
    /**
     * Registry of bundle managers keyed by project name. It is null until the first
     * addGeckoBundleManager call, then becomes a synchronized HashMap in which the first manager
     * registered for a name is kept.
     */
    private Map<String, GeckoBundleManager> mGeckoBundleManager;

    public RNEngineService() {
    }

    /**
     * Returns the cached emulator flag and, only while the flag is still -1, asks ISecureService
     * to detect it. The value returned is whatever isEmulator holds when this method returns,
     * which is still -1 if the callback has not run by then. When no ISecureService is registered,
     * nothing is queried and the flag keeps its value.
     */
    public static int getIsEmulator(final Context context) {
        if (isEmulator == -1) {
            ISecureService service = ModuleManager.INSTANCE.getService(ISecureService.class);
            if (service != null)
                service.isEmulatorBackUp(new ISecureEmulatorCallback() {
                    @Override
                    public void OnSuccess(boolean emulator, String brand) {
                        emulatorBrand = brand;
                        // The value is stored only when it changes and a context is available.
                        // With a null context the brand is still updated but isEmulator stays as
                        // it was. A change is persisted under "isEmulator" in the "ReactKVConfig"
                        // preferences and pushed to the base service when one exists.
                        if ((emulator ? 1 : 0) != isEmulator && context != null) {
                            isEmulator = emulator ? 1 : 0;
                            SharedPreferences.Editor edit = context.getSharedPreferences("ReactKVConfig", Context.MODE_PRIVATE).edit();
                            edit.putInt("isEmulator", isEmulator).apply();
                            if (mReactEngineBaseService != null) {
                                mReactEngineBaseService.setEmulator(isEmulator);
                            }
                        }
                    }

                    // Detection failures are ignored, which leaves isEmulator at -1 so that a
                    // later call queries again.
                    @Override
                    public void OnFailed(GSDKError gsdkError) {

                    }
                });
        }
        return isEmulator;
    }

    /**
     * Adds the listener straight to UnityRegisterManager, so this works whether or not the base
     * service exists yet.
     */
    @Override
    public void registerRNUnityNotificationListener(IUnityNotificationListener iUnityNotificationListener) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "registerRNUnityNotificationListener", new String[]{"com.bytedance.ttgame.module.rn.api.IUnityNotificationListener"}, "void");
        UnityRegisterManager.addOnUnityRegisterUpdateListener(iUnityNotificationListener);
    }

    /**
     * Reached through onInit. The rn config is parsed before the process check, so rnConfig is set
     * even in secondary processes. Everything after the check (BRNManager hooks, the base service,
     * pending updates) happens only in the main process.
     */
    private void init(Application application, SdkConfig sdkConfig) {
        Timber.d(LOG_TAG, "rn egine init started");
        // optString falls back to "{}", so a missing "rn" section yields an RnConfig whose fields
        // were not set from JSON instead of a null config.
        rnConfig = new Gson().fromJson(sdkConfig.rawConfig.optString("rn", "{}"), RnConfig.class);
        if (!ProcessUtils.isInMainProcess(application)) {
            Timber.d(LOG_TAG, "rn init , not main process");
            return;
        }
        // The bundle lookup hook, executor, extension callback, logger and package manager are all
        // handed to the RN framework here, before ReactEngineBaseService.init runs below.
        BRNManager.newInstance().setActiveActivtManager(mBRNActiveManager);
        BRNManager.newInstance().setExecutorServiceInterface(new BRNExecutorServiceAPI());
        BRNManager.newInstance().setExtendCallBack(new BRNEngineAPI());
        BRNManager.newInstance().setLogger(new BRNEngineLog());
        BRNReactManager.newInstance().setBRNReactManager(new BRNPackageManager());
        GeckoClientManager.initBeforeDid();

        // Switches image decoding to the lowest-memory bitmap strategy when the settings flag is
        // on; otherwise the current strategy stays.
        if (RNCoreSettings.INSTANCE.isAtLeastMemoryStrategyEnable()) {
            ImageDecodeBitmapConfigStrategy.setStrategy(ImageDecodeBitmapConfigStrategy.MEMORY_AT_LEAST);//set decode with memory at least.
        }

        // Runs before the base service init below, so USE_RELEASE_BUNDLE already holds its final
        // value during that init.
        setDebug(application);
        // ASSET_SPLIT_MODE is true only for the span of the base service init and is set back to
        // false right after it.
        RNConfig.ASSET_SPLIT_MODE = true;
        Timber.d(LOG_TAG, "rn init begin");
        mReactEngineBaseService = ReactEngineBaseService.getInstance();
        if (mReactEngineBaseService != null) {
            Log.e("devlog", "init begin2");
            mReactEngineBaseService.init(application, rnConfig);
            // The base service's stored emulator flag replaces the static one, so getIsEmulator
            // skips detection whenever that value is not -1.
            isEmulator = mReactEngineBaseService.getEmulator();
        }

        RNConfig.ASSET_SPLIT_MODE = false;
        newVersion = true;
        // newVersion starts as true and becomes false only when the SDK config exists and
        // rnConfig.old_version is true.
        if ((ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null) && (rnConfig != null)) {
            newVersion = !rnConfig.old_version;
        }
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        ModuleManager.INSTANCE.getService(IMainInternalService.class);

        // Replays each checkupdate call that arrived before the base service existed. The queued
        // calls' own newVersion and showPage arguments were not kept. Each replay therefore uses
        // the newVersion just computed and showPage=true.
        for (String bundleName : pendingInit) {
            checkupdate(bundleName, newVersion, true);
        }

        // Clearing after the loop empties the queue, so a later init does not replay the same
        // names.
        pendingInit.clear();
    }

    /**
     * Forwards to the base service; before init it does nothing.
     */
    @Override
    public void copyCommonBundle(Context context) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "copyCommonBundle", new String[]{"android.content.Context"}, "void");
        if (mReactEngineBaseService != null)
            mReactEngineBaseService.copyCommonBundle(context);
    }

    /**
     * USE_RELEASE_BUNDLE becomes false when either the stored debug switch read by getRNDebug or a
     * debug file is present, and true otherwise. Any exception is swallowed and leaves the
     * previous value in place.
     */
    private void setDebug(Context context) {
        try {
            RNConfig.USE_RELEASE_BUNDLE = getRNDebug() || RNDebugUtil.checkDebugFile(context) ? false : true;
            Timber.tag(LOG_TAG).e(String.valueOf(RNConfig.USE_RELEASE_BUNDLE));
        } catch (Exception e) {

        }
    }

    /**
     * No-op before init; otherwise the activity and bundle go to the base service unchanged.
     */
    @Override
    public void openPage(Activity activity, Bundle bundle) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "openPage", new String[]{"android.app.Activity", "android.os.Bundle"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.openPage(activity, bundle);
        }
    }

    /**
     * Short form of the five-argument appOpenMarketUrl that passes a null window id, null
     * parameters and a null page listener. Returns false before init, otherwise the base service's
     * answer.
     */
    @Override
    public boolean appOpenMarketUrl(Activity activity, String url) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "appOpenMarketUrl", new String[]{"android.app.Activity", "java.lang.String"}, "boolean");
        if (mReactEngineBaseService != null)
            return mReactEngineBaseService.appOpenMarketUrl(activity, url, null, null, null);
        return false;
    }

    /**
     * Forwarded only once the base service exists.
     */
    @Override
    public void initBundlePackages(Activity activity) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "initBundlePackages", new String[]{"android.app.Activity"}, "void");
        if (mReactEngineBaseService != null)
            mReactEngineBaseService.initBundlePackages(activity);
    }

    /**
     * Registers a bridge implementation with the BridgeRegister singleton. A null argument is
     * ignored, but the begin and end reports are still sent, and the call does not depend on the
     * base service.
     */
    @Override
    public void registerRNAPI(ICommonBridgeInterface commonBridgeInterface) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "registerRNAPI", new String[]{"com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface"}, "void");
        RNServiceLogUtil.reportBegin("registerRNAPI", "");
        if (commonBridgeInterface != null)
            BridgeRegister.getBridgeRegister().register(commonBridgeInterface);
        RNServiceLogUtil.reportEnd("registerRNAPI", "");
    }

    /**
     * 注册重写bridge的回调
     * @param listener
     */
    @Override
    public void registerRNAPI(ICommonBridgeListener listener) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "registerRNAPI", new String[]{"com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener"}, "void");
        RNServiceLogUtil.reportBegin("registerRNAPI", "");
        if (listener != null)
            BridgeRegister.getBridgeRegister().addRegisterListener(listener);
        RNServiceLogUtil.reportEnd("registerRNAPI", "");

    }

    /**
     * Adapts the caller's IWindowOperationListener to the framework's listener so that a null
     * callback is allowed, and passes the result flag through. Before init nothing happens and the
     * callback is not invoked.
     */
    @Override
    public void hideRNWindow(Activity activity, String windowId, IWindowOperationListener callback) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "hideRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"}, "void");
        if (mReactEngineBaseService != null)
            mReactEngineBaseService.hideRNWindow(activity, windowId, new BRNWindowManager.IOperationWindowListener() {
                @Override
                public void onOperationResult(boolean show) {
                    if (callback != null)
                        callback.onOperationResult(show);
                }
            });
    }

    /**
     * Mirror of hideRNWindow, with the same adapter and the same null handling.
     */
    @Override
    public void showRNWindow(Activity activity, String windowId, IWindowOperationListener callback) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "showRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"}, "void");
        if (mReactEngineBaseService != null)
            mReactEngineBaseService.showRNWindow(activity, windowId, new BRNWindowManager.IOperationWindowListener() {
                @Override
                public void onOperationResult(boolean show) {
                    if (callback != null)
                        callback.onOperationResult(show);
                }
            });
    }

    /**
     * Returns the base service's result, or false before init. The wrapper forwards the close
     * outcome only when a listener was given.
     */
    @Override
    public boolean closeRNWindow(Activity activity, String windowId, WindowListener listener) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "closeRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.WindowListener"}, "boolean");
        if (mReactEngineBaseService != null)
            return mReactEngineBaseService.closeRNWindow(activity, windowId, new GumihoWindowListener() {
                @Override
                public void onWindowClosed(boolean success) {
                    if (listener != null)
                        listener.onWindowClosed(success);
                }
            });
        return false;
    }

    /**
     * Delivers an event name and string value through the base service to the window identified by
     * windowId; before init the event is dropped.
     */
    @Override
    public void sendEventToRN(Activity activity, String windowId, String eventName, String eventValue) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "sendEventToRN", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String"}, "void");
        if (mReactEngineBaseService != null)
            mReactEngineBaseService.sendEventToRN(activity, windowId, eventName, eventValue);
    }

    /**
     * Opens the url through the base service and relays each page event to pageListener when it is
     * non-null: window created, page created, failure, message and close. Returns false before
     * init without calling any listener method.
     */
    @Override
    public boolean appOpenMarketUrl(Activity activity, String url, String windowId, Map<String, ?> param, IRNPageListener pageListener) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "appOpenMarketUrl", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.rn.api.IRNPageListener"}, "boolean");
        if (mReactEngineBaseService != null)
            return mReactEngineBaseService.appOpenMarketUrl(activity, url, windowId, param, new GumihoPageListener() {
                @Override
                public void onWindowCreated(String windowId) {
                    if (pageListener != null)
                        pageListener.onWindowCreated(windowId);
                }

                @Override
                public void onPageCreated() {
                    if (pageListener != null)
                        pageListener.onPageCreated();
                }

                @Override
                public void onFailed(String code) {
                    if (pageListener != null)
                        pageListener.onFailed(code);
                }

                @Override
                public void onMessage(String state, String appName, HashMap<String, Object> message, String needShowAlert) {
                    if (pageListener != null)
                        pageListener.onMessage(state, appName, message, needShowAlert);
                }

                @Override
                public void onClose(String status, String res) {
                    if (pageListener != null)
                        pageListener.onClose(status, res);
                }
            });
        return false;
    }

    /**
     * The switch is written only when the app context is available and the APK is debuggable. In
     * other builds the call has no effect, so setDebug keeps reading the previously stored value.
     */
    @Override
    public void setRNDebug(boolean enable) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setRNDebug", new String[]{"boolean"}, "void");
        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        if (context != null) {
            if (RNDebugUtil.isApkDebugable(context)) {
                RNDebugUtil.setRNDebug(context, enable);
            }
        }
    }

    /**
     * Reads the stored switch without the debuggable check that setRNDebug applies; the context
     * may be null and is passed on as it is.
     */
    @Override
    public boolean getRNDebug() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getRNDebug", new String[]{}, "boolean");
        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        return RNDebugUtil.getRNDebug(context);
    }

    /**
     * Copies each framework window into a new RNWindow, mapping the window token to windowId
     * alongside the in-game id, showing flag, type and url. Always returns a list, which is empty
     * before init or when the base service reports null.
     */
    @Override
    public List<RNWindow> getOpenWindowList() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getOpenWindowList", new String[]{}, "java.util.List");
        if (mReactEngineBaseService != null) {
            List<IBRNWindow> list = mReactEngineBaseService.getOpenWindowList();
            List<RNWindow> result = new ArrayList<>();
            if (list != null) {
                for (IBRNWindow window : list) {
                    RNWindow rnWindow = new RNWindow();
                    rnWindow.inGameId = window.getInGameId();
                    rnWindow.isShowing = window.isShow();
                    rnWindow.type = window.getType();
                    rnWindow.windowId = window.getWindowToken();
                    rnWindow.url = window.getRNUrl();
                    result.add(rnWindow);
                }
            }
            return result;
        }
        return new ArrayList<>();
    }

    /**
     * Forwarded to the base service; a no-op before init.
     */
    @Override
    public void popAllWindow(Activity activity) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "popAllWindow", new String[]{"android.app.Activity"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.popAllWindow(activity);
        }
    }

    /**
     * Forwarded to the base service only after init.
     */
    @Override
    public void showTestPage(Activity activity) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "showTestPage", new String[]{"android.app.Activity"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.showTestPage(activity);
        }
    }

    /**
     * Startup entry point. The context is cast to Application, so passing an Activity or any other
     * non-Application context throws ClassCastException.
     */
    public void onInit(Context context, SdkConfig sdkConfig) {
        init((Application) context, sdkConfig);
    }

    /**
     * Returns false before init, because the base service is what decides whether RN is supported.
     */
    @Override
    public boolean isRNSupported() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "isRNSupported", new String[]{}, "boolean");
        if (mReactEngineBaseService != null) {
            return mReactEngineBaseService.isRNSupported();
        }
        return false;
    }

    /**
     * Returns false before init; otherwise the base service checks sFile.
     */
    @Override
    public boolean jsFileExits(String sFile) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "jsFileExits", new String[]{"java.lang.String"}, "boolean");
        if (mReactEngineBaseService != null) {
            return mReactEngineBaseService.jsFileExits(sFile);
        }
        return false;
    }

    /**
     * Before init, the bundle name is queued in pendingInit, the newVersion and showPage arguments
     * are discarded, and init replays the name later. Example: checkupdate("home", false, false)
     * before init is later replayed as checkupdate("home", newVersion, true).
     */
    @Override
    public void checkupdate(String bundleName, boolean newVersion, boolean showPage) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "checkupdate", new String[]{"java.lang.String", "boolean", "boolean"}, "void");
        if (mReactEngineBaseService == null) {
            pendingInit.add(bundleName);
            return;
        }
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.checkupdate(bundleName, newVersion, showPage);
        }
    }

    /**
     * Same forwarding target as startSync.
     */
    @Override
    public void startByteSync() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "startByteSync", new String[]{}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.startByteSync();
        }
    }

    /**
     * Forwarded to the base service only after init.
     */
    @Override
    public void setCommonPackage(String common) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setCommonPackage", new String[]{"java.lang.String"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.setCommonPackage(common);
        }
    }

    /**
     * The list goes to the base service unchanged; ignored before init.
     */
    @Override
    public void setPrelodPackage(ArrayList<String> list) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setPrelodPackage", new String[]{"java.util.ArrayList"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.setPrelodPackage(list);
        }
    }

    /**
     * Wraps the result callback so that a null resultCallback is tolerated, and passes each
     * version entry map through unchanged. Before init no callback is made.
     */
    @Override
    public void updateLocalBundleVersion(final BundleVersionCallback resultCallback) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "updateLocalBundleVersion", new String[]{"com.bytedance.ttgame.module.rn.api.model.BundleVersionCallback"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.updateLocalBundleVersion(new VersionCheckCallBack() {
                @Override
                public void onResult(List<HashMap<String, String>> versionResult) {
                    if (resultCallback != null)
                        resultCallback.onResult(versionResult);
                }
            });
        }
    }

    /**
     * -1 signals that the base service does not exist yet.
     */
    @Override
    public int getBundleMode() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getBundleMode", new String[]{}, "int");
        if (mReactEngineBaseService != null) {
            return mReactEngineBaseService.getBundleMode();
        }
        return -1;
    }

    /**
     * Forwarded with its id and url only after init.
     */
    @Override
    public void preFetchData(int id, String url) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "preFetchData", new String[]{"int", "java.lang.String"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.preFetchData(id, url);
        }
    }

    /**
     * Same forwarding as preFetchData, for images.
     */
    @Override
    public void preFetchImage(int id, String url) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "preFetchImage", new String[]{"int", "java.lang.String"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.preFetchImage(id, url);
        }
    }

    /**
     * A null or empty level is ignored, as is any call before init.
     */
    @Override
    public void  setDeviceLevel(String result) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setDeviceLevel", new String[]{"java.lang.String"}, "void");
        if (mReactEngineBaseService != null && !TextUtils.isEmpty(result)) {
            mReactEngineBaseService.setDeviceLevel(result);
        }
    }

    /**
     * Forwarded only after init.
     */
    @Override
    public void setFreshMode(boolean freshMode) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setFreshMode", new String[]{"boolean"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.setFreshMode(freshMode);
        }
    }

    /**
     * The mode value is passed through unchecked after init.
     */
    @Override
    public void setBundleMode(int sBundleMode) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setBundleMode", new String[]{"int"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.setBundleMode(sBundleMode);
        }
    }

    /**
     * Stores the provider in a static field, so the last call on any instance wins and the static
     * getters below read from it.
     */
    @Override
    public void setIRNCommonInterface(IRNCommonInterface commonInterface) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setIRNCommonInterface", new String[]{"com.bytedance.ttgame.module.rn.api.IRNCommonInterface"}, "void");
        mIRNCommonInterface = commonInterface;
    }

    /**
     * Returns an empty list when no provider is set. The getters below follow the same pattern,
     * each with its own fallback: an empty list, null or "".
     */
    public static List<Map<String, Object>> getPrefetchImage() {
        if (mIRNCommonInterface != null) {
            return mIRNCommonInterface.getPrefetchImage();
        }
        return new ArrayList<Map<String, Object>>();
    }

    public static List<HashMap<String, Object>> getPrefetchData() {
        if (mIRNCommonInterface != null) {
            return mIRNCommonInterface.getPrefetchData();
        }
        return new ArrayList<HashMap<String, Object>>();
    }

    /**
     * Returns null without a provider, so callers must check the array for null.
     */
    public static String[] getVersionCode(String url, String env) {
        if (mIRNCommonInterface != null) {
            return mIRNCommonInterface.getVersionCode(url, env);
        }
        return null;
    }

    public static HashMap getBindCode() {
        if (mIRNCommonInterface != null) {
            return mIRNCommonInterface.getBindCode();
        }
        return null;
    }

    /**
     * Falls back to an empty string, unlike the null fallback of the other single-value getters.
     */
    public static String getUrlByinGameID(String ingameId) {
        if (mIRNCommonInterface != null) {
            return mIRNCommonInterface.getUrlByIngameID(ingameId);
        }
        return "";
    }

    public static Object getConfigByKey(String key) {
        if (mIRNCommonInterface != null) {
            return mIRNCommonInterface.getConfigByKey(key);
        }
        return null;
    }

    public static HashMap getCommonInfo() {
        if (mIRNCommonInterface != null) {
            return mIRNCommonInterface.getCommonInfo();
        }
        return null;
    }

    /**
     * Calls the base service's startByteSync, exactly as startByteSync above does.
     */
    @Override
    public void startSync() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "startSync", new String[]{}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.startByteSync();
        }
    }

    /**
     * Forwarded only after init.
     */
    @Override
    public void setResizeMode(boolean resizeMode) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setResizeMode", new String[]{"boolean"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.setResizeMode(resizeMode);
        }
    }

    /**
     * Goes through BRNManager rather than the base service, so there is no init guard here.
     */
    @Override
    public void sendMessageToGame(String eventName, Map<String, Object> params, String ingameId) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "sendMessageToGame", new String[]{"java.lang.String", "java.util.Map", "java.lang.String"}, "void");
        BRNManager.newInstance().sendMessageToGame(eventName, params, ingameId);
    }

    /**
     * Uses BRNManager's application context and triggers detection on first use, so an early call
     * can return -1 before the detection callback arrives.
     */
    @Override
    public int isEmulator() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "isEmulator", new String[]{}, "int");
        return getIsEmulator(BRNManager.newInstance().getApplicatonContext());
    }

    /**
     * Returns "" unless detection has marked the device as an emulator with flag 1.
     */
    public static String getEmulatorBrand() {
        if (isEmulator != 1) {
            return "";
        }
        return emulatorBrand;
    }

    /**
     * True until init reads old_version from the rn config.
     */
    public static boolean isNewVersion() {
        return newVersion;
    }

    /**
     * Creates the registry lazily. A null manager is ignored, and a name that is already present
     * keeps its first manager, so registering again does not replace it. The registered managers
     * are what mBRNActiveManager queries.
     */
    @Override
    public void addGeckoBundleManager(String projectName, GeckoBundleManager bundleManager) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "addGeckoBundleManager", new String[]{"java.lang.String", "com.bytedance.ttgame.module.rn.api.model.GeckoBundleManager"}, "void");
        if (mGeckoBundleManager == null) {
            mGeckoBundleManager = Collections.synchronizedMap(new HashMap<String, GeckoBundleManager>());
        }
        if (bundleManager != null && !mGeckoBundleManager.containsKey(projectName)) {
            mGeckoBundleManager.put(projectName, bundleManager);
        }
    }

    /**
     * Appends "-load" to the offline root directory, giving a sibling path: for a root of
     * /x/offline the result is /x/offline-load.
     */
    @Override
    public String bundlePrePath() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "bundlePrePath", new String[]{}, "java.lang.String");
        return GsdkGeckoConfig.offlineRootDir(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()) + "-load";
    }

    /**
     * Adapts RNHttpRequestUtil's callback. A success is forwarded only when data is a non-null
     * String, a failure passes its error text, and an exception is reduced to its message, which
     * may be null.
     */
    @Override
    public void sendRequest(String url, final String method, Map<String, String> urlParam, Map<String, String> bodyParam, String requestString, int timeout, CommonHttpRequestListener listener) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "sendRequest", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.String", "int", "com.bytedance.ttgame.module.rn.api.model.CommonHttpRequestListener"}, "void");
        RNHttpRequestUtil.sendRequest(url, method, urlParam, bodyParam, requestString, timeout, new RNHttpRequestUtil.HttpRequestListener() {
            @Override
            public void onSuccess(Object data) {
                if (null != data && data instanceof String) {
                    listener.onSuccess(String.valueOf(data));
                }
            }

            @Override
            public void onFail(String error) {
                listener.onFail(error);
            }

            @Override
            public void onError(Exception e) {
                listener.onError(e.getMessage());
            }
        });
    }

    /**
     * Runs the share on the activity's UI thread and normalises the result. errorMsg is copied
     * only when present, while errorCode is always added via String.valueOf. Example:
     * {errorCode=0} becomes {errorCode="0"}, and a missing code becomes the string "null".
     */
    @Override
    public void shareDouYinContent(final Activity activity, final HashMap<String, Object> map, final ShareDouYinCallback callback) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "shareDouYinContent", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShareDouYinCallback"}, "void");
        activity.runOnUiThread(() -> {
            BRNEnginePlatformDiff.shareToDouYin(map, new ShareContent(map), activity, new ShareDouYinCallback() {
                @Override
                public void onSucc(HashMap map) {
                    HashMap<String, String> result = new HashMap<>();
                    Object errorMsg = parseVal(map, "errorMsg");
                    Object errorCode = parseVal(map, "errorCode");
                    if (null != errorMsg) {
                        result.put("errorMsg", String.valueOf(errorMsg));
                    }
                    result.put("errorCode", String.valueOf(errorCode));
                    callback.onSucc(result);
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {
                    callback.onFail(errorCode, errorMsg);
                }
            });
        });
    }

    /**
     * Same UI-thread dispatch and result normalisation as the share method, applied to the result
     * of the scope authorisation.
     */
    @Override
    public void authDouYinScope(final Activity activity, final String[] scopes, final LinkDouYinAuthCallback callback) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "authDouYinScope", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
        activity.runOnUiThread(() -> {
            BRNEnginePlatformDiff.authDouyinScopes(activity, scopes, new LinkDouYinAuthCallback() {
                @Override
                public void onSucc(HashMap map) {
                    HashMap<String, String> result = new HashMap<>();
                    Object errorMsg = parseVal(map, "errorMsg");
                    Object errorCode = parseVal(map, "errorCode");
                    if (null != errorMsg) {
                        result.put("errorMsg", String.valueOf(errorMsg));
                    }
                    result.put("errorCode", String.valueOf(errorCode));
                    callback.onSucc(result);
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {
                    callback.onFail(errorCode, errorMsg);
                }
            });
        });
    }

    /**
     * Not posted to the UI thread. The success map is reshaped into {code, linkAuthResult}. code
     * is String.valueOf of the raw value, and linkAuthResult holds only those of its six fields
     * that are present and non-null. Example: a map with code 0 and only openId gives {code="0",
     * linkAuthResult={openId=...}}.
     */
    @Override
    public void queryDouYinLinkInfo(final LinkDouYinAuthCallback callback) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "queryDouYinLinkInfo", new String[]{"com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
        BRNEnginePlatformDiff.queryDouYinLinkInfo(new LinkDouYinAuthCallback() {
            @Override
            public void onSucc(HashMap map) {
                HashMap<String, Object> result = new HashMap<>();
                result.put("code", String.valueOf(map.get("code")));
                HashMap<String, Object> linkAuthResult = new HashMap<>();
                Object nickname = parseVal(map, "nickname");
                if (nickname != null) {
                    linkAuthResult.put("nickname", nickname);
                }
                Object avatarUrl = parseVal(map, "avatarUrl");
                if (avatarUrl != null) {
                    linkAuthResult.put("avatarUrl", avatarUrl);
                }
                Object platformCode = parseVal(map, "platformCode");
                if (platformCode != null) {
                    linkAuthResult.put("platformCode", platformCode);
                }
                Object accessToken = parseVal(map, "accessToken");
                if (accessToken != null) {
                    linkAuthResult.put("accessToken", accessToken);
                }
                Object openId = parseVal(map, "openId");
                if (openId != null) {
                    linkAuthResult.put("openId", openId);
                }
                Object scopeList = parseVal(map, "scopeList");
                if (scopeList != null) {
                    linkAuthResult.put("scopeList", scopeList);
                }
                result.put("linkAuthResult", linkAuthResult);
                callback.onSucc(result);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                callback.onFail(errorCode, errorMsg);
            }
        });
    }

    /**
     * Posts the call to the UI thread and passes the caller's callback through without wrapping
     * it.
     */
    @Override
    public void showDouYinCard(final Activity activity, final HashMap map, final ShowDouyinCardCallback callback) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "showDouYinCard", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback"}, "void");
        activity.runOnUiThread(() -> {
            BRNEnginePlatformDiff.showDouYinCard(activity, map, callback);
        });
    }

    /**
     * Returns the value for key only when the key is present and its value is non-null, otherwise
     * null. The map itself must not be null.
     */
    final Object parseVal(HashMap<String, Object> map, String key) {

        if (map.containsKey(key) && null != map.get(key)) {
            return map.get(key);
        }
        return null;
    }

    /**
     * Builds new package instances on each call, in a fixed order: GReactPackage first, then
     * BRNReactPackage.
     */
    @Override
    public ArrayList<Object> getReactPackages() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getReactPackages", new String[]{}, "java.util.ArrayList");
        ArrayList<Object> reactModuleList = new ArrayList<Object>();
        reactModuleList.add(new GReactPackage());
        reactModuleList.add(new BRNReactPackage());
        return reactModuleList;
    }

    /**
     * Prefers the stored store-country-code when its recorded source is "did", and caches it under
     * store_region_device. Otherwise it returns the cached value, which is whatever an earlier
     * call wrote, or the preference's default if none did. Example: code "XX" with source "did"
     * returns "XX" and saves it, while the same code with another source returns the cached value.
     */
    @Override
    public String getStoreRegionDevice(Context context) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getStoreRegionDevice", new String[]{"android.content.Context"}, "java.lang.String");
        if (SpUtil.getSharedPreferences("store-country-code", context) != null) {
            if ("did".equals(SpUtil.getSharedPreferences("store-country-code-src", context))) {
                String region = SpUtil.getSharedPreferences("store-country-code", context);
                SpUtil.setSharedPreferences("store_region_device", region, context);
                return region;
            }
        }

        return SpUtil.getSharedPreferences("store_region_device", context);
    }

    /**
     * Reads the region from IGameSdkConfigService, which is used without a null check and so must
     * be registered.
     */
    @Override
    public String getStoreRegionUser() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getStoreRegionUser", new String[]{}, "java.lang.String");
        IGameSdkConfigService configService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        return configService.getStoreRegion();
    }

    /**
     * Static lookup in GeckoListener that does not depend on init.
     */
    @Override
    public String getAllBundleVersions() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getAllBundleVersions", new String[]{}, "java.lang.String");
        return GeckoListener.getAllBundleVersions();
    }

    /**
     * Adds the named packages to the client manager and triggers an update, without needing the
     * base service.
     */
    @Override
    public void downloadGeckoPackage(List<String> list) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "downloadGeckoPackage", new String[]{"java.util.List"}, "void");
        GeckoClientManager.getInstance().addPackagesAndUpdate(list);
    }
}
