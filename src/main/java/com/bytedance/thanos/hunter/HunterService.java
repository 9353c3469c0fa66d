/*
 * Runs Thanos upgrade work in a background IntentService. Static starters pack either init
 * settings or a parcelable task with its lifecycle callbacks into an explicit intent tagged with
 * an action, and send it through the global application context. The platform queues these
 * intents, and onHandleIntent reads them back one at a time on the service's single worker thread,
 * dispatching on the action. The init action builds a config and calls ThanosV2.init; each task
 * action announces the start to its callbacks, gives them the service's shared controller, then
 * runs the task through ThanosTaskExecuteUtils. Every method except the constructor first calls
 * PatchProxy and returns at once when that call yields a result.
 */
package com.bytedance.thanos.hunter;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.bytedance.thanos.common.GlobalContext;
import com.bytedance.thanos.hunter.util.HunterLog;
import com.bytedance.thanos.v2.ThanosV2;
import com.bytedance.thanos.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.thanos.v2.controller.InteractiveController;
import com.bytedance.thanos.v2.task.HandleSingleUpgradeInfoTask;
import com.bytedance.thanos.v2.task.UpgradeHandleTask;
import com.bytedance.thanos.v2.task.UpgradeRequestAndHandleTask;
import com.bytedance.thanos.v2.util.ThanosTaskExecuteUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HunterService extends IntentService {
    /**
     * Extra keys under which the starters store values and onHandleIntent reads them back; sender
     * and receiver must use the same key, otherwise getStringExtra yields null and the boolean
     * falls back to false.
     */
    private final static String EXTRA_INIT_AID = "extra_init_aid";
    private final static String EXTRA_INIT_DID = "extra_init_did";
    private final static String EXTRA_INIT_CHANNEL = "extra_init_channel";
    private final static String EXTRA_INIT_UPDATE_CHANNEL = "extra_init_update_channel";
    private final static String EXTRA_INIT_BOEDOMAIN = "extra_init_boedomain";
    private final static String EXTRA_INIT_ONLINEDOMAIN = "extra_init_onlinedomain";
    private final static String EXTRA_INIT_MIGRATECHANNELINFO = "extra_init_migratechannelinfo";
    private final static String EXTRA_UPGRADE_HANDLE_TASK = "extra_upgrade_handle_task";
    private final static String EXTRA_HANDLE_SINGLE_UPGRADE_TASK = "extra_handle_single_upgrade_task";
    private final static String EXTRA_UPGRADE_REQUEST_AND_HANDLE_TASK = "extra_upgrade_request_and_handle_task";
    private final static String EXTRA_THANOS_LIFECYCLE_CALLBACKS = "extra_thanos_lifecycle_callbacks";

    /**
     * The action picks the branch in onHandleIntent; an intent whose action matches none of these
     * four is taken off the queue and ignored.
     */
    private final static String ACTION_PRE_START_HUNTER_TASK = "v2_action_pre_start_hunter_service";
    private final static String ACTION_HANDLE_UPGRADE_HANDLE_TASK = "v2_action_handle_upgrade_handle_task";
    private final static String ACTION_HANDLE_UPGRADE_REQUEST_AND_HANDLE_TASK = "v2_action_handle_upgrade_request_and_handle_task";
    private final static String ACTION_HANDLE_SINGLE_UPGRADE_INFO_TASK = "v2_action_handle_single_upgrade_info_task";

    /**
     * Static redirect passed to the PatchProxy call at the top of every method except the
     * constructor.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once per service instance and handed to onTaskStartInHunter for every task this
     * instance runs, so tasks queued to the same running instance share it; once the service is
     * destroyed and recreated, later tasks get a new one.
     */
    private final InteractiveController mPingController;

    public HunterService() {
        super("HunterService");
        this.mPingController = new InteractiveController();
        HunterLog.info("HunterService constructor");
    }

    public static void preStartHunterService(String aid, String did, String channel,
                                             String boeDomain, String onlineDomain, String updateChannel,
                                             boolean migrateChannelInfo) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the proxy argument
        // array; a non-null proxy result means the intent is not sent.
        if (PatchProxy.proxy(new Object[]{aid, did, channel, boeDomain, onlineDomain, updateChannel, new Byte(migrateChannelInfo ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "49f0fc278c5507569cca3a96f6bcacb1") != null) {
            return;
        }
        // GlobalContext.context must be set before any starter runs, because the Intent
        // constructor sits outside the try and a null context fails there with an exception the
        // caller sees.
        Context context = GlobalContext.context;
        Intent intent = new Intent(context, HunterService.class);
        intent.setAction(HunterService.ACTION_PRE_START_HUNTER_TASK);
        intent.putExtra(EXTRA_INIT_AID, aid);
        intent.putExtra(EXTRA_INIT_DID, did);
        intent.putExtra(EXTRA_INIT_CHANNEL, channel);
        intent.putExtra(EXTRA_INIT_UPDATE_CHANNEL, updateChannel);
        intent.putExtra(EXTRA_INIT_BOEDOMAIN, boeDomain);
        intent.putExtra(EXTRA_INIT_ONLINEDOMAIN, onlineDomain);
        intent.putExtra(EXTRA_INIT_MIGRATECHANNELINFO, migrateChannelInfo);
        // A failed start, such as the platform refusing a background service start, is only
        // printed; the caller gets no signal and the settings never reach ThanosV2.init.
        try {
            context.startService(intent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Stops the service by its explicit component, with no action; IntentService teardown quits
     * its worker, so intents still queued behind the one being handled are dropped.
     */
    public static void stopHunterService() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "a3157ffe374fa1f1c38249ee92835ebf") != null) {
            return;
        }
        Context context = GlobalContext.context;
        Intent intent = new Intent(context, HunterService.class);
        try {
            context.stopService(intent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void startUpgradeHandleTask(UpgradeHandleTask task, ThanosTaskLifecycleCallbacksWrapper thanosTaskLifecycleCallbacks) {
        if (PatchProxy.proxy(new Object[]{task, thanosTaskLifecycleCallbacks}, null, changeQuickRedirect, true, "01240fd03519306b23df7d5150dd5842") != null) {
            return;
        }
        Context context = GlobalContext.context;
        Intent intent = new Intent (context, HunterService.class);
        intent.setAction(ACTION_HANDLE_UPGRADE_HANDLE_TASK);
        intent.putExtra(EXTRA_UPGRADE_HANDLE_TASK, task);
        // The cast selects the Parcelable overload of putExtra, so the callbacks travel in the
        // intent next to the task; onHandleIntent reads both back under the same keys.
        intent.putExtra(EXTRA_THANOS_LIFECYCLE_CALLBACKS, (Parcelable) thanosTaskLifecycleCallbacks);
        try {
            context.startService(intent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Same pattern as startUpgradeHandleTask, with its own action and extra key, so the service
     * runs the request-and-handle branch.
     */
    public static void startUpgradeRequestAndHandleTask(UpgradeRequestAndHandleTask task, ThanosTaskLifecycleCallbacksWrapper thanosTaskLifecycleCallbacks) {
        if (PatchProxy.proxy(new Object[]{task, thanosTaskLifecycleCallbacks}, null, changeQuickRedirect, true, "01174514a86567f7a8dd4940c9401fd2") != null) {
            return;
        }
        Context context = GlobalContext.context;
        Intent intent = new Intent (context, HunterService.class);
        intent.setAction(ACTION_HANDLE_UPGRADE_REQUEST_AND_HANDLE_TASK);
        intent.putExtra(EXTRA_UPGRADE_REQUEST_AND_HANDLE_TASK, task);
        intent.putExtra(EXTRA_THANOS_LIFECYCLE_CALLBACKS, (Parcelable) thanosTaskLifecycleCallbacks);
        try {
            context.startService(intent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Same pattern again; the extra key EXTRA_HANDLE_SINGLE_UPGRADE_TASK is paired with
     * ACTION_HANDLE_SINGLE_UPGRADE_INFO_TASK, and the receiving branch reads that same pair.
     */
    public static void startHandleSingleUpgradeInfoTask(HandleSingleUpgradeInfoTask task, ThanosTaskLifecycleCallbacksWrapper thanosTaskLifecycleCallbacks) {
        if (PatchProxy.proxy(new Object[]{task, thanosTaskLifecycleCallbacks}, null, changeQuickRedirect, true, "b1e90edddbf68d43df67802674061612") != null) {
            return;
        }
        Context context = GlobalContext.context;
        Intent intent = new Intent (context, HunterService.class);
        intent.setAction(ACTION_HANDLE_SINGLE_UPGRADE_INFO_TASK);
        intent.putExtra(EXTRA_HANDLE_SINGLE_UPGRADE_TASK, task);
        intent.putExtra(EXTRA_THANOS_LIFECYCLE_CALLBACKS, (Parcelable) thanosTaskLifecycleCallbacks);
        try {
            context.startService(intent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time in arrival order. A pre-start
     * intent sent before task intents is therefore fully handled, including ThanosV2.init, before
     * those tasks begin.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, "e75666d5391f22077c2fdf239b3e231e") != null) {
            return ;
        }
        // A null intent or one with no action is ignored; the switch needs a non-null string,
        // since switching on null throws NullPointerException.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            // Missing string extras arrive as null and the migrate flag defaults to false; all go
            // into the builder unchanged, and init runs again each time this action is delivered.
            case ACTION_PRE_START_HUNTER_TASK: {
                HunterLog.debug("HunterService onHandleIntent for pre");
                String aid = intent.getStringExtra(EXTRA_INIT_AID);
                String did = intent.getStringExtra(EXTRA_INIT_DID);
                String channel = intent.getStringExtra(EXTRA_INIT_CHANNEL);
                String updateChannel = intent.getStringExtra(EXTRA_INIT_UPDATE_CHANNEL);
                String boeDomain = intent.getStringExtra(EXTRA_INIT_BOEDOMAIN);
                String onlineDomain = intent.getStringExtra(EXTRA_INIT_ONLINEDOMAIN);
                boolean migrateChannelInfo = intent.getBooleanExtra(EXTRA_INIT_MIGRATECHANNELINFO, false);
                Log.i("gsdk_thanos", "HunterService init thanosV2 start");
                ThanosV2.init(new ThanosV2.ThanosConfig.Builder()
                        .aid(aid)
                        .did(did)
                        .channel(channel)
                        .updateChannel(updateChannel)
                        .boeDomain(boeDomain)
                        .onlineDomain(onlineDomain)
                        .migrateChannelInfo(migrateChannelInfo)
                        .build()
                );
                Log.i("gsdk_thanos", "HunterService init thanosV2 end");
                break;
            }

            case ACTION_HANDLE_UPGRADE_HANDLE_TASK: {
                UpgradeHandleTask upgradeHandleTask = intent.getParcelableExtra(EXTRA_UPGRADE_HANDLE_TASK);
                ThanosTaskLifecycleCallbacksWrapper thanosTaskLifecycleCallback =
                        intent.getParcelableExtra(EXTRA_THANOS_LIFECYCLE_CALLBACKS);
                // Both the task and its callbacks must be present, or the intent is dropped with
                // no callback fired. When both are present, the start is announced and the shared
                // controller handed over before the task runs, so the callbacks see the start
                // before any work.
                if (upgradeHandleTask != null && thanosTaskLifecycleCallback != null) {
                    thanosTaskLifecycleCallback.onTaskStart();
                    thanosTaskLifecycleCallback.onTaskStartInHunter(mPingController);
                    ThanosTaskExecuteUtils.startUpgradeHandleTask(upgradeHandleTask, thanosTaskLifecycleCallback);
                }
                break;
            }

            case ACTION_HANDLE_UPGRADE_REQUEST_AND_HANDLE_TASK: {
                UpgradeRequestAndHandleTask upgradeRequestAndHandleTask =
                        intent.getParcelableExtra(EXTRA_UPGRADE_REQUEST_AND_HANDLE_TASK);
                ThanosTaskLifecycleCallbacksWrapper thanosTaskLifecycleCallback =
                        intent.getParcelableExtra(EXTRA_THANOS_LIFECYCLE_CALLBACKS);
                // Same guard and callback order as the upgrade-handle branch, before the
                // request-and-handle task runs.
                if (upgradeRequestAndHandleTask != null && thanosTaskLifecycleCallback != null) {
                    thanosTaskLifecycleCallback.onTaskStart();
                    thanosTaskLifecycleCallback.onTaskStartInHunter(mPingController);
                    ThanosTaskExecuteUtils.startUpgradeRequestAndHandleTask(upgradeRequestAndHandleTask, thanosTaskLifecycleCallback);
                }
                break;
            }

            case ACTION_HANDLE_SINGLE_UPGRADE_INFO_TASK: {
                HandleSingleUpgradeInfoTask handleSingleUpgradeInfoTask =
                        intent.getParcelableExtra(EXTRA_HANDLE_SINGLE_UPGRADE_TASK);
                ThanosTaskLifecycleCallbacksWrapper thanosTaskLifecycleCallback =
                        intent.getParcelableExtra(EXTRA_THANOS_LIFECYCLE_CALLBACKS);
                // Same guard and callback order again, before the single upgrade info task runs.
                if (handleSingleUpgradeInfoTask != null && thanosTaskLifecycleCallback != null) {
                    thanosTaskLifecycleCallback.onTaskStart();
                    thanosTaskLifecycleCallback.onTaskStartInHunter(mPingController);
                    ThanosTaskExecuteUtils.startHandleSingleUpgradeInfo(handleSingleUpgradeInfoTask, thanosTaskLifecycleCallback);
                }
                break;
            }
        }
    }

    /**
     * Apart from logging, this defers to IntentService, which queues the intent for onHandleIntent
     * and returns the start mode; a proxied result is unboxed from Integer instead.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, "c27f2dbce3e81574474dd03cd6c553ee");
        if (result != null) {
            return (Integer) result.result;
        }
        HunterLog.debug("HunterService onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4f1ac82c1ad05b36269617c7a4d82dbf") != null) {
            return;
        }
        // Calls the IntentService teardown first, which stops its worker thread, then logs.
        super.onDestroy();
        HunterLog.info("HunterService onDestroy");
    }
}
