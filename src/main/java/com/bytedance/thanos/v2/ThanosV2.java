/*
 * Sets up the hot-update runtime once per process and dispatches hot-update tasks. init keeps a
 * ThanosConfig built by the nested Builder in a static field, and that field also serves as the
 * initialized flag. init then passes the config's domains and identifiers to HotUpdateHelper,
 * ThanosHunterState and DexImageManager. start must come after init: it checks that the hunter is
 * neither busy nor blocked and reports a start event. It then either hands the task to
 * HunterService for a separate process, or kills that process and runs the task on a pool thread
 * through ThanosTaskExecuteUtils, choosing the entry point by taskType.
 */
package com.bytedance.thanos.v2;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.profilesdk.deximage.DexImageConfig;
import com.bytedance.common.profilesdk.deximage.DexImageManager;
import com.bytedance.thanos.common.GlobalContext;
import com.bytedance.thanos.common.monitor.ThanosEventReporter;
import com.bytedance.thanos.common.util.PackageUtils;
import com.bytedance.thanos.common.util.ThreadPoolUtil;
import com.bytedance.thanos.hotupdate.helper.HotUpdateHelper;
import com.bytedance.thanos.hotupdate.util.ApplicationProvider;
import com.bytedance.thanos.hunter.HunterService;
import com.bytedance.thanos.hunter.ThanosHostInfo;
import com.bytedance.thanos.hunter.ThanosHunterState;
import com.bytedance.thanos.hunter.bean.ApkInfo;
import com.bytedance.thanos.hunter.constant.HunterDomainConfig;
import com.bytedance.thanos.hunter.helper.ApkInfoHelper;
import com.bytedance.thanos.hunter.helper.HunterStateHelper;
import com.bytedance.thanos.v2.callback.ThanosTaskLifecycleCallbacks;
import com.bytedance.thanos.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.thanos.v2.task.HandleSingleUpgradeInfoTask;
import com.bytedance.thanos.v2.task.Task;
import com.bytedance.thanos.v2.task.UpgradeHandleTask;
import com.bytedance.thanos.v2.task.UpgradeRequestAndHandleTask;
import com.bytedance.thanos.v2.util.ThanosCommonApi;
import com.bytedance.thanos.v2.util.ThanosTaskExecuteUtils;

public class ThanosV2 {

    private static final String TAG = "thanos-v2";

    /**
     * Immutable settings captured once by init and read by the host-info callbacks and by
     * HunterService.preStartHunterService; only the nested Builder can create one.
     */
    public static final class ThanosConfig {

        public final String aid;
        public final String did;
        public final String channel;
        public final String updateChannel;
        public final String boeDomain;
        public final String onlineDomain;
        public final boolean migrateChannelInfo;

        private ThanosConfig(String aid, String did, String channel, String boeDomain, String onlineDomain, String updateChannel, boolean migrateChannelInfo) {
            this.aid = aid;
            this.did = did;
            this.channel = channel;
            this.boeDomain = boeDomain;
            this.onlineDomain = onlineDomain;
            this.updateChannel = updateChannel;
            this.migrateChannelInfo = migrateChannelInfo;
        }

        /**
         * Collects settings through chained setters; fields left unset stay null, or false for
         * migrateChannelInfo, and are passed through unchanged except did.
         */
        public static final class Builder {

            private String aid;
            private String did;
            private String channel;
            private String updateChannel;
            private String boeDomain;
            private String onlineDomain;
            private boolean migrateChannelInfo;

            public Builder migrateChannelInfo(boolean migrateChannelInfo) {
                this.migrateChannelInfo = migrateChannelInfo;
                return this;
            }

            public Builder aid(String aid) {
                this.aid = aid;
                return this;
            }

            public Builder did(String did) {
                this.did = did;
                return this;
            }

            public Builder channel(String channel) {
                this.channel = channel;
                return this;
            }

            public Builder updateChannel(String updateChannel) {
                this.updateChannel = updateChannel;
                return this;
            }

            public Builder boeDomain(String boeDomain) {
                this.boeDomain = boeDomain;
                return this;
            }

            public Builder onlineDomain(String onlineDomain) {
                this.onlineDomain = onlineDomain;
                return this;
            }

            /**
             * Validates aid and channel first, so a missing one throws IllegalArgumentException
             * and nothing is built; an empty or null did is then replaced by a fixed placeholder
             * rather than rejected.
             */
            public ThanosConfig build() {
                ensureFieldValid();

                if (TextUtils.isEmpty(did)) {
                    did = "empty_did";
                }

                return new ThanosConfig(aid, did, channel, boeDomain, onlineDomain, updateChannel, migrateChannelInfo);
            }

            /**
             * TextUtils.isEmpty rejects both null and the empty string; no other field is checked
             * here.
             */
            private void ensureFieldValid() {
                if (TextUtils.isEmpty(aid)) {
                    throw new IllegalArgumentException("ThanosConfig.aid must not be empty");
                }
                if (TextUtils.isEmpty(channel)) {
                    throw new IllegalArgumentException("ThanosConfig.channel must not be empty");
                }
            }
        }
    }

    /**
     * Null until init runs; hasInited treats any non-null value as initialized, and the anonymous
     * host info below reads this field on every call instead of copying its values.
     */
    private static ThanosConfig sGlobalThanosConfig;

    /**
     * 在APP初始化时调用，必须在 {@link GlobalContext#context} 和 {@link GlobalContext#application} 初始化之后调用
     */
    public static void init(final ThanosConfig thanosConfig) {
        // Every failure inside is caught and printed, including a null config or a missing
        // application, so init never throws to its caller.
        try {
            // A second call in the same process is logged and ignored, so the first config stays
            // in force even if later arguments differ.
            if (hasInited()) {
                Log.i(TAG, "don't init ThanosV2 multi times in the same process");
                return;
            }

            // From here on hasInited returns true, and the host-info getters created below read
            // this stored config.
            ThanosV2.sGlobalThanosConfig = thanosConfig;

            // An empty domain leaves HunterDomainConfig at whatever value it already holds.
            if (!TextUtils.isEmpty(thanosConfig.boeDomain)) {
                HunterDomainConfig.setBoeDomain(thanosConfig.boeDomain);
            }

            if (!TextUtils.isEmpty(thanosConfig.onlineDomain)) {
                HunterDomainConfig.setOnlineDomain(thanosConfig.onlineDomain);
            }


            HotUpdateHelper.init(GlobalContext.context, ThanosV2.sGlobalThanosConfig.aid, ThanosV2.sGlobalThanosConfig.channel, ThanosV2.sGlobalThanosConfig.did);

            // The host info is an anonymous adapter whose getters read sGlobalThanosConfig and
            // GlobalContext.application at call time.
            ThanosHunterState.initialize(
                    new ThanosHostInfo() {
                        @Override
                        public String getAid() {
                            return ThanosV2.sGlobalThanosConfig.aid;
                        }

                        @Override
                        public String getDid() {
                            return ThanosV2.sGlobalThanosConfig.did;
                        }

                        @Override
                        public String getChannel() {
                            return ThanosV2.sGlobalThanosConfig.channel;
                        }

                        @Override
                        public String getUpdateChannel() {
                            return ThanosV2.sGlobalThanosConfig.updateChannel;
                        }

                        @Override
                        public Application getApplication() {
                            return GlobalContext.application;
                        }
                    }, "2.0.1-alpha.139-game-mlbb", false);


            final Context context = GlobalContext.context;
            // The native library directory is read once here and captured, so
            // getInstallNativeLibrarySearchPath keeps returning the value seen at init.
            final String installLibrarySearchPath = ApplicationProvider.getApplication().applicationInfo.nativeLibraryDir;

            DexImageManager.init(context, new DexImageConfig() {
                @Override
                public boolean isDebugMode() {
                    // Debug mode follows only the FLAG_DEBUGGABLE bit of the application flags,
                    // read on each call, so any flags value with that bit set gives true.
                    return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                }

                @Override
                public String getInstallNativeLibrarySearchPath() {
                    return installLibrarySearchPath;
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static boolean hasInited() {
        return sGlobalThanosConfig != null;
    }

    /**
     * Returns null before init.
     */
    public static ThanosConfig getGlobalThanosConfig() {
        return sGlobalThanosConfig;
    }

    /**
     * 启动一个热更新任务
     *
     * @param task 用于描述热更新任务的类，可以设置是否在子进程执行热更新
     * @param callback 热更新任务的生命周期回调
     */
    public static void start(final Task task, final ThanosTaskLifecycleCallbacks callback) {
        // Unlike init, which swallows errors, missing initialization is a hard error here.
        if (!hasInited()) {
            throw new RuntimeException("must init ThanosV2 before invoke ThanosV2.start");
        }

        // A busy hunter or a blocked state makes start return silently, with no callback invoked.
        if (!isThanosReadyToStartATask()) {
            return;
        }

        // The start event is best effort: an exception while reading the APK info or process name
        // is printed and the task still runs, and a missing ApkInfo is reported as version code
        // -1.
        try {
            Log.d(TAG, "task.executeInSubProcess is: " + task.executeInSubProcess);
            ApkInfo apkInfo = ApkInfoHelper.getApkInfo(ThanosTaskExecuteUtils.APPLICATION_BASE_CONTEXT);
            ThanosEventReporter.reportHotUpdateStartAsync(
                    (apkInfo == null ? -1 : apkInfo.versionCode),
                    PackageUtils.getProcessName(ThanosTaskExecuteUtils.APPLICATION_BASE_CONTEXT),
                    task.executeInSubProcess
            );
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (task.executeInSubProcess) {
            // 在子进程执行时，预先启动热更新子进程服务
            if (sGlobalThanosConfig != null) {

                HunterService.preStartHunterService(sGlobalThanosConfig.aid, sGlobalThanosConfig.did, sGlobalThanosConfig.channel, sGlobalThanosConfig.boeDomain, sGlobalThanosConfig.onlineDomain, sGlobalThanosConfig.updateChannel, sGlobalThanosConfig.migrateChannelInfo);
            }

            // In this branch the task runs in the hunter process, and onTaskStart is not called
            // from this side, unlike the in-process branch.
            final ThanosTaskLifecycleCallbacksWrapper cb = new ThanosTaskLifecycleCallbacksWrapper(callback, false);

            // taskType chooses both the entry point and the cast, so a Task whose taskType does
            // not match its subclass fails with ClassCastException, and a type other than 0, 1 or
            // 2 does nothing.
            if (task.taskType == 0) {
                HunterService.startUpgradeRequestAndHandleTask((UpgradeRequestAndHandleTask) task, cb);
            } else if (task.taskType == 1) {
                HunterService.startUpgradeHandleTask((UpgradeHandleTask) task, cb);
            } else if (task.taskType == 2) {
                HunterService.startHandleSingleUpgradeInfoTask((HandleSingleUpgradeInfoTask) task, cb);
            }
        } else {
            // 在当前进程执行

            // 先结束热更新子进程
            ThanosCommonApi.killHunterProcess(GlobalContext.context, false);

            // 在后台线程中通过ThanosTaskExecuteUtils执行热更任务
            ThreadPoolUtil.execute(TAG, new Runnable() {
                @Override
                public void run() {
                    // The wrapper is built on the pool thread and onTaskStart fires before
                    // dispatch; the same taskType-to-subclass rule as the other branch applies.
                    final ThanosTaskLifecycleCallbacksWrapper cb = new ThanosTaskLifecycleCallbacksWrapper(callback);

                    cb.onTaskStart();

                    if (task.taskType == 0) {
                        ThanosTaskExecuteUtils.startUpgradeRequestAndHandleTask((UpgradeRequestAndHandleTask) task, cb);
                    } else if (task.taskType == 1) {
                        ThanosTaskExecuteUtils.startUpgradeHandleTask((UpgradeHandleTask) task, cb);
                    } else if (task.taskType == 2) {
                        ThanosTaskExecuteUtils.startHandleSingleUpgradeInfo((HandleSingleUpgradeInfoTask) task, cb);
                    }
                }
            });
        }
    }

    /**
     * Reads both flags on each call and returns true only when the hunter is not busy and
     * ThanosHunterState is not blocked.
     */
    private static boolean isThanosReadyToStartATask() {

        boolean isHunterBusy = HunterStateHelper.isHunterBusy(GlobalContext.context);

        boolean blocked = ThanosHunterState.isBlocked();

        if (isHunterBusy || blocked) {

            return false;
        }

        return true;
    }
}
