/*
 * Connects the game-side UpgradeAgent API to the IUpgradeService component obtained from RocketCn.
 * It turns the service's callback objects into JSON strings for the game's listeners, and turns
 * JSON from the game back into service wrapper objects. The legacy path keeps a static
 * UpgradeListener whose callbacks setUpgradeSDKCallback installs, and it reports only "0" or "-1";
 * the V2 and custom-UI setters register service callbacks at once and forward Gson-serialized
 * results. The own-rule flow runs queryForOwnRule, which delivers the offered upgrade as JSON,
 * then startUpgradeForOwnRule with that JSON, whose prepare callbacks store each interactive
 * controller under a numeric id in controllerMap. The game answers a prepare stage by passing that
 * id to continueExecution or cancelExecution, and progress comes back through a
 * ProcessListenerBridge tagged with the current stage; cancelExecution, restartApp and
 * overwriteInstallApk drop the bridge and every stored controller.
 */
package com.lannorio.rocketcn;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.thanos.api.IProgressListenerWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.InteractiveControllerWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.ApkInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.FileInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.PatchInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeRuleRequestCallback;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService;
import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ICommonCallbackWithJudge;
import com.lannorio.upgrade.CustomUIUpgradeListener;
import com.lannorio.upgrade.ITaskProgressListener;
import com.lannorio.upgrade.IUpgradeForOwnRuleCallback;
import com.lannorio.upgrade.UpgradeAgent;
import com.lannorio.upgrade.UpgradeListener;
import com.lannorio.upgrade.UpgradeListenerV2;
import com.lannorio.upgrade.UpgradeStageType;
import com.lannorio.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the game-side listeners for three upgrade paths: the legacy, V2 and custom-UI listeners
 * are static, while the own-rule callbacks, progress bridge and controller map belong to the
 * instance.
 */
public final class RocketCNUpgradeAgent extends UpgradeAgent {
    private static final String TAG = "RocketCNUpgradeAgent";

    /**
     * Static so that the callbacks installed by the static setUpgradeSDKCallback can read it. They
     * see whatever setUpgradeCallback last stored on any instance, read at the moment a result
     * arrives.
     */
    private static UpgradeListener upgradeListener;
    /**
     * The V2 callbacks read this again each time a result arrives; they do not capture it when
     * they are registered.
     */
    private static UpgradeListenerV2 upgradeListenerV2;
    /**
     * The anonymous ICustomDialogUI from setCustomUIUpgradeListener reads this static field on
     * every dialog or download event.
     */
    private static CustomUIUpgradeListener customUIUpgradeListener;

    // 自有升级规则 回调
    private ICommonCallbackWithJudge ruleRequestCallback;
    /**
     * Receives the lifecycle events of startUpgradeForOwnRule. The task callbacks call it
     * directly, so setUpgradeForOwnRuleCallback has to run before startUpgradeForOwnRule.
     */
    private IUpgradeForOwnRuleCallback upgradeForOwnRuleCallback;
    /**
     * Read only when startUpgradeForOwnRule wraps it in a new bridge, so replacing it afterwards
     * does not affect a task that has already started.
     */
    private ITaskProgressListener progressListener;
    /**
     * Bridge for the current own-rule task, created in startUpgradeForOwnRule and handed to a
     * controller in continueExecution. It is volatile because the game-facing methods write it and
     * service callbacks read it. It is set to null on cancel, restart and overwrite install.
     */
    private volatile ProcessListenerBridge listenerBridge;
    /**
     * Maps the numeric id given to the game to the controller that holds a prepare stage. A
     * concurrent map because prepare callbacks insert while the game's continue and cancel calls
     * read and clear it. Entries stay until one of the clearing calls runs.
     */
    private final ConcurrentHashMap<Long, InteractiveControllerWrapper> controllerMap = new ConcurrentHashMap<>();

    //升级CallBack
    @Override
    public void setUpgradeCallback(UpgradeListener listener) {
        // Only stores the listener in the static field and registers nothing with the service, so
        // results reach it only through the callbacks that setUpgradeSDKCallback installs. A null
        // listener is logged and still stored, which mutes those callbacks.
        if (listener == null)
            Logger.i(TAG, "setUpgradeCallback is null");
        Logger.i(TAG, "RocketCNUpgradeAgent.setUpgradeCallback");
        upgradeListener = listener;

    }

    /**
     * Registers a result callback with the service at once, or passes null to setUpgradeCallBack
     * when the listener is null. The success callback without arguments is left empty, so the V2
     * listener only hears about results that carry an UpgradeCheckResult or a GSDKError, each
     * serialized with Gson.
     */
    @Override
    public void setUpgradeCallbackV2(UpgradeListenerV2 listener) {
        Logger.i(TAG, "RocketCNUpgradeAgent.setUpgradeCallback");
        upgradeListenerV2 = listener;
        IUpgradeService iUpgradeService = RocketCn.getInstance().getComponent(IUpgradeService.class);
        if (upgradeListenerV2 == null) {
            Logger.i(TAG, "setUpgradeCallback: listener is null");
            iUpgradeService.setUpgradeCallBack(null);
        } else {
            iUpgradeService.setUpgradeCallBack(new IUpgradeCallBack() {
                @Override
                public void onUpgradeSuccess() {
                    // no-op
                }

                @Override
                public void onUpgradeFailed(GSDKError error) {
                    // Gson serializes the error's fields by reflection. The listener gets that
                    // JSON string with the success flag false, not the error object.
                    String gSDKErrorString  = new Gson().toJson(error);
                    Logger.i(TAG, "onUpgradeFailed: " + error);
                    // Checked again here because the static field may have changed since the
                    // callback was registered.
                    if (upgradeListenerV2 != null) {
                        upgradeListenerV2.onReceivedUpgrade(false, gSDKErrorString);
                    } else {
                        Logger.i(TAG, "onUpgradeFailed listener is null");
                    }
                }

                @Override
                public void onUpgradeSuccess(UpgradeCheckResult result) {
                    // The whole check result is sent as JSON so the listener can read any field it
                    // needs; Gson turns a null result into the text null.
                    String upgradeCheckResultString  = new Gson().toJson(result);
                    Logger.i(TAG, "onUpgradeSuccess with result: " + upgradeCheckResultString);
                    if (upgradeListenerV2 != null) {
                        upgradeListenerV2.onReceivedUpgrade(true, upgradeCheckResultString);
                    } else {
                        Logger.i(TAG, "onUpgradeSuccess listener is null");
                    }
                }
            });
        }

    }

    /**
     * Installs a dialog handler on the service when the listener is non-null, and passes null to
     * setCustomDialog otherwise. Dialog requests forward the check result as Gson JSON; download
     * updates are packed into a small three-key JSON object.
     */
    @Override
    public void setCustomUIUpgradeListener(CustomUIUpgradeListener listener) {
        Logger.d(TAG, "setCustomUIUpgradeListener: " + listener);
        customUIUpgradeListener = listener;
        IUpgradeService iUpgradeService = RocketCn.getInstance().getComponent(IUpgradeService.class);
        if (customUIUpgradeListener == null) {
            iUpgradeService.setCustomDialog(null);
        } else {
            iUpgradeService.setCustomDialog(new ICustomDialogUI() {
                @Override
                public void customDialog(UpgradeCheckResult upgradeCheckResult) {
                    String upgradeCheckResultString  = new Gson().toJson(upgradeCheckResult);
                    Logger.i(TAG, "customDialog: " + upgradeCheckResultString);
                    if (customUIUpgradeListener != null) {
                        customUIUpgradeListener.onCustomDialog(upgradeCheckResultString);
                    } else {
                        Logger.i(TAG, "onCustomDialog listener is null");
                    }
                }

                @Override
                public void downloadUpdate(long curBytes, long totalBytes, int status) {
                    if (customUIUpgradeListener != null) {
                        // For curBytes 512, totalBytes 2048 and status 1 this produces
                        // {"curBytes":512,"totalBytes":2048,"status":1}. The status value is
                        // passed through unchanged.
                        JSONObject jsonObject = new JSONObject();
                        // put only declares JSONException. With these literal keys, the catch just
                        // prints the stack trace, and the object filled so far is still sent.
                        try {
                            jsonObject.put("curBytes", curBytes);
                            jsonObject.put("totalBytes", totalBytes);
                            jsonObject.put("status", status);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String json = jsonObject.toString();
                        Logger.i(TAG, "onDownloadUpdate: " + json);
                        customUIUpgradeListener.onDownloadUpdate(json);
                    } else {
                        Logger.i(TAG, "onDownloadUpdate listener is null");
                    }
                }
            });
        }
    }



    /**
     * Static setup that registers result callbacks for the legacy upgradeListener: success sends
     * "0" and failure sends "-1", and the GSDKError itself is dropped. It always installs the
     * result callback first, then adds the custom dialog handler only when useCustomUI is true.
     * Because the callbacks read the static listener on each event, setUpgradeCallback may run
     * before or after this method.
     */
    public static void setUpgradeSDKCallback()
    {
        IUpgradeService iUpgradeService = RocketCn.getInstance().getComponent(IUpgradeService.class);
        iUpgradeService.setUpgradeCallBack(new IUpgradeCallBack() {
            @Override
            public void onUpgradeSuccess() {
                Logger.i(TAG, "onUpgradeSuccess");
                if(RocketCNUpgradeAgent.upgradeListener != null) {
                    RocketCNUpgradeAgent.upgradeListener.onReceivedUpgrade("0");
                } else {
                    Logger.i(TAG, "onUpgradeSuccess listener is null");
                }
            }

            @Override
            public void onUpgradeFailed(GSDKError gameError) {
                Logger.i(TAG, "onUpgradeFailed");

                if(RocketCNUpgradeAgent.upgradeListener != null) {
                    RocketCNUpgradeAgent.upgradeListener.onReceivedUpgrade("-1");
                } else {
                    Logger.i(TAG, "onUpgradeFailed listener is null");
                }
            }
        });

        Logger.i(TAG, "useCustomUI:" + useCustomUI);
        // When useCustomUI is false the method stops here, so no custom dialog is registered and
        // only the result callback above is installed.
        if (!useCustomUI){
            return;
        }

        iUpgradeService.setCustomDialog(new ICustomDialogUI() {
            @Override
            public void customDialog(UpgradeCheckResult upgradeCheckResult) {
                // Forwards the check result as Gson JSON, as setCustomUIUpgradeListener does, but
                // to the legacy listener's onCustomDialog.
                if(RocketCNUpgradeAgent.upgradeListener != null) {
                    String json = new Gson().toJson(upgradeCheckResult);
                    RocketCNUpgradeAgent.upgradeListener.onCustomDialog(json);
                } else {
                    Logger.i(TAG, "onCustomDialog listener is null");
                }
            }

            @Override
            public void downloadUpdate(long curBytes, long totalBytes, int status) {
                if(RocketCNUpgradeAgent.upgradeListener != null) {
                    // The JSON is built only when a listener exists, so no work is done for events
                    // that are only logged.
                    JSONObject jsonObject = new JSONObject();

                    try {
                        jsonObject.put("curBytes", curBytes);
                        jsonObject.put("totalBytes", totalBytes);
                        jsonObject.put("status", status);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // This text comes from jsonObject.toString(), as in
                    // setCustomUIUpgradeListener.
                    String json = jsonObject.toString();
                    RocketCNUpgradeAgent.upgradeListener.onDownloadUpdate(json);
                } else {
                    Logger.i(TAG, "onDownloadUpdate listener is null");
                }
            }
        });
    }

    /**
     * 尝试强制升级
     */
    @Override
    public void tryForceUpgrade()
    {
        // Passes to the service whatever Activity ActivityManager.getActivity() returns at call
        // time; no callback is passed with this call.
        Activity activity = ActivityManager.getActivity();
        IUpgradeService iUpgradeService = RocketCn.getInstance().getComponent(IUpgradeService.class);
        iUpgradeService.tryForceUpgrade(activity);

    }

    @Override
    public void tryForceUpgradeV2() {
        // Like the other force-upgrade methods, this looks up the service and the current Activity
        // on every call and does not cache them.
        Logger.d(TAG, "tryForceUpgradeV2");
        Activity activity = ActivityManager.getActivity();
        IUpgradeService iUpgradeService = RocketCn.getInstance().getComponent(IUpgradeService.class);
        iUpgradeService.tryForceUpgradeV2(activity);
    }


    /**
     * 开始强制升级
     */
    @Override
    public void startForceUpgrade()
    {
        // Same shape as tryForceUpgrade, but it calls startForceUpgrade on the service.
        Activity activity = ActivityManager.getActivity();
        IUpgradeService iUpgradeService = RocketCn.getInstance().getComponent(IUpgradeService.class);
        iUpgradeService.startForceUpgrade(activity);
    }

    @Override
    public void startForceUpgradeV2() {
        Logger.d(TAG, "startForceUpgradeV2");
        Activity activity = ActivityManager.getActivity();
        IUpgradeService iUpgradeService = RocketCn.getInstance().getComponent(IUpgradeService.class);
        iUpgradeService.startForceUpgradeV2(activity);
    }


    /**
     * cancelUpgrade
     */
    @Override
    public void cancelUpgrade() {
        // Delegates straight to the service. Unlike cancelExecution, it leaves the own-rule
        // controllers and bridge as they are.
        Logger.d(TAG, "cancelUpgrade");
        IUpgradeService iUpgradeService = RocketCn.getInstance().getComponent(IUpgradeService.class);
        iUpgradeService.cancelUpgrade();
    }







    // 自有升级规则

    @Override
    public void setOwnRuleRequestCallback(ICommonCallbackWithJudge callback) {
        // Stored per instance. queryForOwnRule's callbacks read it when the response arrives, so
        // the callback set last before then is invoked; if it is null, the result is logged and
        // dropped.
        this.ruleRequestCallback = callback;
        Logger.i(TAG, "setOwnRuleRequestCallback: ruleRequestCallback == " + callback);
    }

    @Override
    public void setUpgradeForOwnRuleCallback(IUpgradeForOwnRuleCallback callback, ITaskProgressListener progressListener) {
        // Both values are only stored here; progressListener is wrapped into a bridge later, by
        // startUpgradeForOwnRule.
        this.upgradeForOwnRuleCallback = callback;
        this.progressListener = progressListener;
        Logger.i(TAG, "setUpgradeForOwnRuleCallBack: callback == " + callback + ", processListener == " + progressListener);
    }

    /**
     * Queries upgrade info under the game's own rule and reports to ruleRequestCallback as a flag
     * plus a JSON string. Success sends the upgrade info, failure sends the GSDKError as JSON, and
     * a no-upgrade answer sends a fixed GSDKError. The success JSON is in the format that
     * startUpgradeForOwnRule accepts back.
     */
    @Override
    public void queryForOwnRule() {
        Logger.d(TAG, "queryForOwnRule");
        IUpgradeService iUpgradeService = RocketCn.getInstance().getComponent(IUpgradeService.class);
        iUpgradeService.queryUpgradeInfoForOwnRule(new IUpgradeRuleRequestCallback() {

            @Override
            public void onSuccess(UpgradeInfoWrapper upgradeInfoFromOwnRule) {
                try {
                    // Conversion runs before the null check, so the JSON is logged even when no
                    // callback is set. If conversion throws, the callback is not invoked at all.
                    String jsonStr = upgradeInfoWrapperToJsonObject(upgradeInfoFromOwnRule).toString();
                    Logger.i(TAG, "queryForOwnRule::onSuccess json == " + jsonStr);
                    if (ruleRequestCallback == null)
                        return;
                    ruleRequestCallback.invoke(true, jsonStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.e(TAG, "queryForOwnRule::onSuccess convert json has an exception: " + e);
                }
            }

            @Override
            public void onFiled(GSDKError gsdkError) {
                // The error is converted by RocketCNUtils.GSdkError2JsonString, not by Gson as in
                // setUpgradeCallbackV2.
                String asError = RocketCNUtils.GSdkError2JsonString(gsdkError);
                Logger.i(TAG, "queryForOwnRule::onFiled: gsdkError == " + asError);
                if (ruleRequestCallback == null)
                    return;
                ruleRequestCallback.invoke(false, asError);
            }

            @Override
            public void noNeedUpgrade() {
                // A no-upgrade answer is reported as a failure built from a fixed GSDKError. The
                // game therefore sees the same false-plus-error-JSON shape as a real failure and
                // can tell the two apart only by the error contents.
                String asError = RocketCNUtils.GSdkError2JsonString(new GSDKError(-999999, "no need upgrade!", -999999, "no need upgrade!", "oasis"));
                Logger.i(TAG, "queryForOwnRule::noNeedUpgrade: oasis gsdkError == " + asError);
                if (ruleRequestCallback == null)
                    return;
                ruleRequestCallback.invoke(false, asError);
            }
        });

    }

    /**
     * Parses the game's JSON, makes a fresh bridge around the current progressListener, and starts
     * the task with a lifecycle wrapper. Each prepare stage stores its controller, tags the bridge
     * with the stage ordinal and passes the id to the game, which answers through
     * continueExecution or cancelExecution. The other events are logged and forwarded with their
     * arguments unchanged.
     */
    @Override
    public void startUpgradeForOwnRule(String upgradeInfo) {
        Logger.i(TAG, "startUpgradeForOwnRule: upgradeInfoWrapper == " + upgradeInfo);
        IUpgradeService iUpgradeService = RocketCn.getInstance().getComponent(IUpgradeService.class);
        // Replaces any earlier bridge. A null progressListener gives a bridge that forwards
        // nothing, and a listener held only through the bridge's weak reference may be collected.
        listenerBridge = new ProcessListenerBridge(progressListener);
        iUpgradeService.startUpgradeForOwnRule(jsonToUpgradeInfoWrapper(upgradeInfo), new ThanosTaskLifecycleCallbacksWrapper(new InteractiveControllerWrapper()) {

            @Override
            public void onTaskStart() {
                Logger.i(TAG, "startUpgradeForOwnRule::onTaskStart");
                // Each override calls super so the base wrapper's own handling still runs
                // alongside the forwarding to the game.
                super.onTaskStart();
                upgradeForOwnRuleCallback.onTaskStart();
            }

            @Override
            public void onTaskStop(int upgradeStopCode, String upgradeStopMessage, int detailCode, String detailMessage) {
                super.onTaskStop(upgradeStopCode, upgradeStopMessage, detailCode, detailMessage);
                Logger.i(
                        TAG,
                        "startUpgradeForOwnRule::onTaskStop " +
                                "code == " + upgradeStopCode + ", " +
                                "message == " + upgradeStopMessage + ", " +
                                "detailCode == " + upgradeStopMessage + "," +
                                "detailCode == " + detailCode + ", " +
                                "detailMessage == " + detailMessage
                );
                upgradeForOwnRuleCallback.onTaskStop(upgradeStopCode, upgradeStopMessage, detailCode, detailMessage);
            }

            @Override
            public void onPrepareToDownload(boolean isWifi, long downloadLengthInBytes, InteractiveControllerWrapper controllerWrapper) {
                super.onPrepareToDownload(isWifi, downloadLengthInBytes, controllerWrapper);
                Logger.i(TAG, "startUpgradeForOwnRule::onPrepareToDownload isWifi == " + isWifi + ", downloadLengthInBytes == " + downloadLengthInBytes);
                // identityHashCode returns an int, which is widened to long; for example -12345
                // becomes the id -12345L. The same controller object always gives the same id, so
                // a repeated callback overwrites its own entry.
                long id = System.identityHashCode(controllerWrapper);
                controllerMap.put(id, controllerWrapper);
                // The stage type is set before the game is told, so progress reported after
                // continueExecution carries this stage's ordinal.
                listenerBridge.setType(UpgradeStageType.PrepareToDownload.ordinal());
                upgradeForOwnRuleCallback.onPrepareToDownload(isWifi, downloadLengthInBytes, id);
            }

            @Override
            public void onPrepareToSynthesize(InteractiveControllerWrapper controllerWrapper) {
                super.onPrepareToSynthesize(controllerWrapper);
                Logger.i(TAG, "startUpgradeForOwnRule::onPrepareToSynthesize");
                long id = System.identityHashCode(controllerWrapper);
                controllerMap.put(id, controllerWrapper);
                // Same registration as the download stage, tagged with the synthesize ordinal.
                listenerBridge.setType(UpgradeStageType.PrepareToSynthesize.ordinal());
                upgradeForOwnRuleCallback.onPrepareToSynthesize(id);
            }

            @Override
            public void onPrepareToHotUpdateInstall(int newApkVersionCode, InteractiveControllerWrapper controllerWrapper) {
                super.onPrepareToHotUpdateInstall(newApkVersionCode, controllerWrapper);
                Logger.i(TAG, "startUpgradeForOwnRule::onPrepareToHotUpdateInstall newApkVersionCode == " + newApkVersionCode);
                long id = System.identityHashCode(controllerWrapper);
                controllerMap.put(id, controllerWrapper);
                // The new version code goes to the game together with the id, through the same
                // continue-or-cancel handshake as the other prepare stages.
                listenerBridge.setType(UpgradeStageType.PrepareToHotUpdateInstall.ordinal());
                upgradeForOwnRuleCallback.onPrepareToHotUpdateInstall(newApkVersionCode, id);
            }

            @Override
            public void onReadyToOverwriteInstall(String apkFilePath) {
                super.onReadyToOverwriteInstall(apkFilePath);
                Logger.i(TAG, "startUpgradeForOwnRule::onReadyToOverwriteInstall apkPath == " + apkFilePath);
                // This event carries no controller, so nothing is stored; the game receives the
                // APK path, which it can pass to overwriteInstallApk.
                upgradeForOwnRuleCallback.onReadyToOverwriteInstall(apkFilePath);
            }

            @Override
            public void onHotUpdateInstalled() {
                super.onHotUpdateInstalled();
                Logger.i(TAG, "startUpgradeForOwnRule::onHotUpdateInstalled");
                upgradeForOwnRuleCallback.onHotUpdateInstalled();
            }

            @Override
            public void onDownloadFinished(String downloadedFilePath) {
                super.onDownloadFinished(downloadedFilePath);
                Logger.i(TAG, "startUpgradeForOwnRule::onDownloadFinished downloadedFilePath == " + downloadedFilePath);
                upgradeForOwnRuleCallback.onDownloadFinished(downloadedFilePath);
            }

            @Override
            public void onSynthesizeFinished(String synthesizedFilePath) {
                super.onSynthesizeFinished(synthesizedFilePath);
                Logger.i(TAG, "startUpgradeForOwnRule::onDownloadFinished onSynthesizeFinished == " + synthesizedFilePath);
                upgradeForOwnRuleCallback.onSynthesizeFinished(synthesizedFilePath);
            }
        });
    }

    /**
     * Finds the controller saved by a prepare callback and resumes it with the current bridge, so
     * progress for that stage reaches the game's listener. An unknown id, for example after the
     * map was cleared, is logged and ignored. The entry stays in the map, so the id remains valid
     * until a clearing call runs.
     */
    @Override
    public void continueExecution(long id) {
        Logger.d(TAG, "continueExecution: executorId == " + id);
        InteractiveControllerWrapper controller = controllerMap.get(id);
        if (controller == null) {
            Logger.e(TAG, "continueExecution error: not found InteractiveControllerWrapper which id is '" + id + "'!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            return;
        }
        try {
            // The controller call declares RemoteException; it is logged here and not reported to
            // the game.
            controller.continueExecution(this.listenerBridge);
        } catch (RemoteException e) {
            Logger.e(TAG, "continueExecution has an exception: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Checks the id first, so an unknown id leaves the current task state alone. For a known id,
     * the bridge and the whole map are cleared before the controller is cancelled, so every other
     * outstanding id also becomes invalid.
     */
    @Override
    public void cancelExecution(long id) {
        Logger.d(TAG, "cancelExecution: executorId == " + id);
        InteractiveControllerWrapper controller = controllerMap.get(id);
        if (controller == null) {
            Logger.e(TAG, "cancelExecution error: not found InteractiveControllerWrapper which id is '" + id + "'!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            return;
        }
        // The controller is already held in a local variable, so clearing the map first does not
        // lose it.
        listenerBridge = null;
        controllerMap.clear();
        controller.cancelExecution();
    }

    @Override
    public void restartApp() {
        Logger.d(TAG, "restartApp");
        IUpgradeService iUpgradeService = RocketCn.getInstance().getComponent(IUpgradeService.class);
        // State is cleared before the service call so that ids issued earlier are rejected by
        // continueExecution and cancelExecution afterwards.
        listenerBridge = null;
        controllerMap.clear();
        iUpgradeService.restartApp();
    }

    @Override
    public void overwriteInstallApk(String apkPath) {
        Logger.d(TAG, "overwriteInstallApk: apkPath == " + apkPath);
        IUpgradeService iUpgradeService = RocketCn.getInstance().getComponent(IUpgradeService.class);
        // Clears the own-rule state the same way restartApp does, then hands the path, such as the
        // one from onReadyToOverwriteInstall, to the service.
        listenerBridge = null;
        controllerMap.clear();
        iUpgradeService.overwriteInstallApk(apkPath);
    }


    /**
     * Serializes upgrade info for the game; a null input returns an empty object, so the caller
     * sends "{}". apkInfo and patchInfo are nested only when their wrappers are non-null, each
     * with a fileInfo object. The nested key names match those that jsonToUpgradeInfoWrapper
     * reads, so the result can go back to startUpgradeForOwnRule.
     */
    private JSONObject upgradeInfoWrapperToJsonObject(UpgradeInfoWrapper upgradeInfo) throws JSONException {
        JSONObject json = new JSONObject();
        if (upgradeInfo == null)
            return json;
        json.put("customRule", upgradeInfo.customRule);
        json.put("effectiveMode", upgradeInfo.effectiveMode);
        json.put("needUploadEntryInfo", upgradeInfo.needUploadEntryInfo);
        json.put("showPreDownloadNotifyDialog", upgradeInfo.showPreDownloadNotifyDialog);
        json.put("upgradeType", upgradeInfo.upgradeType);

        if (upgradeInfo.apkInfoWrapper != null) {
            ApkInfoWrapper apkInfo = upgradeInfo.apkInfoWrapper;
            JSONObject apkInfoJson = new JSONObject();
            apkInfoJson.put("packageName", apkInfo.packageName);
            apkInfoJson.put("versionCode", apkInfo.versionCode);
            apkInfoJson.put("versionName", apkInfo.versionName);
            apkInfoJson.put("apkIdentity", apkInfo.apkIdentity);
            // fileInfo is always written inside apkInfo; it is an empty object when the wrapper
            // has no file info.
            apkInfoJson.put("fileInfo", fileInfoWrapperToJsonObject(apkInfo.fileInfoWrapper));
            json.put("apkInfo", apkInfoJson);
        }

        if (upgradeInfo.patchInfoWrapper != null) {
            PatchInfoWrapper patchInfo = upgradeInfo.patchInfoWrapper;
            JSONObject patchInfoJson = new JSONObject();
            patchInfoJson.put("baseApkIdentity", patchInfo.baseApkIdentity);
            patchInfoJson.put("baseApkVersionCode", patchInfo.baseApkVersionCode);
            patchInfoJson.put("baseApkVersionName", patchInfo.baseApkVersionName);
            patchInfoJson.put("newApkIdentity", patchInfo.newApkIdentity);
            patchInfoJson.put("newApkVersionCode", patchInfo.newApkVersionCode);
            patchInfoJson.put("newApkVersionName", patchInfo.newApkVersionName);
            patchInfoJson.put("patchType", patchInfo.patchType);
            patchInfoJson.put("packageName", patchInfo.packageName);
            patchInfoJson.put("fileInfo", fileInfoWrapperToJsonObject(patchInfo.fileInfoWrapper));
            json.put("patchInfo", patchInfoJson);
        }
        return json;
    }

    /**
     * Returns an empty object for null. The wrapper's backupDownloadUrl list is written under the
     * plural key backupDownloadUrls, and only when it has at least one entry. Two backup URLs give
     * a two-element array in the same order; an empty list adds no key.
     */
    private JSONObject fileInfoWrapperToJsonObject(FileInfoWrapper fileInfo) throws JSONException {
        JSONObject json = new JSONObject();
        if (fileInfo == null)
            return json;
        json.put("fileLength", fileInfo.fileLength);
        json.put("md5", fileInfo.md5);
        json.put("crc32", fileInfo.crc32);
        json.put("downloadUrl", fileInfo.downloadUrl);
        if (fileInfo.backupDownloadUrl != null && !fileInfo.backupDownloadUrl.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < fileInfo.backupDownloadUrl.size(); i++) {
                jsonArray.put(fileInfo.backupDownloadUrl.get(i));
            }
            json.put("backupDownloadUrls", jsonArray);
        }

        return json;
    }

    /**
     * Rebuilds an UpgradeInfoWrapper from the game's JSON and never throws. Null or empty text is
     * treated as {}, and text that cannot be parsed is logged and gives a builder with nothing
     * set. Each field is applied only when its key is present, so absent keys keep the builder
     * defaults. Nested values of the wrong type are logged and skipped while the other fields
     * still apply.
     */
    private UpgradeInfoWrapper jsonToUpgradeInfoWrapper(String upgradeInfoJson) {
        if (upgradeInfoJson == null || upgradeInfoJson.isEmpty()) {
            upgradeInfoJson = "{}";
        }
        UpgradeInfoWrapper.Builder builder = new UpgradeInfoWrapper.Builder();

        JSONObject upgradeInfoJsonObject;
        try {
            upgradeInfoJsonObject = new JSONObject(upgradeInfoJson);
        } catch (JSONException e) {
            Logger.e(TAG, "RocketCNUpgradeAgent::jsonToUpgradeInfoWrapper parse json has an exception: " + e);
            return builder.build();
        }
        // has is checked before each opt call, so a missing key leaves the builder default in
        // place. A present key of the wrong type still gets opt's fallback; for example, optInt
        // returns 0 for "abc".
        if (upgradeInfoJsonObject.has("customRule")) {
            builder.customRule(upgradeInfoJsonObject.optString("customRule"));
        }
        if (upgradeInfoJsonObject.has("effectiveMode")) {
            builder.effectiveMode(upgradeInfoJsonObject.optInt("effectiveMode"));
        }
        if (upgradeInfoJsonObject.has("showPreDownloadNotifyDialog")) {
            builder.showPreDownloadNotifyDialog(upgradeInfoJsonObject.optBoolean("showPreDownloadNotifyDialog"));
        }
        if (upgradeInfoJsonObject.has("upgradeType")) {
            builder.upgradeType(upgradeInfoJsonObject.optInt("upgradeType"));
        }

        // For {"upgradeType":2,"apkInfo":"x"}, the result has upgradeType 2 and no apkInfo,
        // because optJSONObject returns null for the string and the else branch only logs.
        if (upgradeInfoJsonObject.has("apkInfo")) {
            ApkInfoWrapper.Builder apkInfoWrapperBuilder = new ApkInfoWrapper.Builder();
            JSONObject apkInfoJsonObject = upgradeInfoJsonObject.optJSONObject("apkInfo");
            if (apkInfoJsonObject != null) {
                if (apkInfoJsonObject.has("versionCode")) {
                    apkInfoWrapperBuilder.versionCode(apkInfoJsonObject.optInt("versionCode"));
                }
                if (apkInfoJsonObject.has("versionName")) {
                    apkInfoWrapperBuilder.versionName(apkInfoJsonObject.optString("versionName"));
                }
                if (apkInfoJsonObject.has("packageName")) {
                    apkInfoWrapperBuilder.packageName(apkInfoJsonObject.optString("packageName"));
                }
                if (apkInfoJsonObject.has("apkIdentity")) {
                    apkInfoWrapperBuilder.apkIdentity(apkInfoJsonObject.optString("apkIdentity"));
                }
                if (apkInfoJsonObject.has("fileInfo")) {
                    JSONObject fileInfoJsonObject = apkInfoJsonObject.optJSONObject("fileInfo");
                    if (fileInfoJsonObject != null) {
                        apkInfoWrapperBuilder.fileInfoWrapper(jsonObjectToFileInfoWrapper(fileInfoJsonObject));
                    } else {
                        Logger.e(TAG, "RocketCNUpgradeAgent::jsonToUpgradeInfoWrapper json has an wrong type of param 'apkInfo/fileInfo' (expect is JSONObject), " +
                                "to avoid crash, now will ignore this param!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                    }
                }
                // apkInfo is set even when none of its keys were present, giving a wrapper built
                // entirely from defaults.
                builder.apkInfo(apkInfoWrapperBuilder.build());
            } else {
                Logger.e(TAG, "RocketCNUpgradeAgent::jsonToUpgradeInfoWrapper json has an wrong type of param 'apkInfo' (expect is JSONObject), " +
                        "to avoid crash, now will ignore this param!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            }
        }

        if (upgradeInfoJsonObject.has("patchInfo")) {
            JSONObject patchInfoJsonObject = upgradeInfoJsonObject.optJSONObject("patchInfo");
            if (patchInfoJsonObject != null) {
                PatchInfoWrapper.Builder patchInfoWrapperBuilder = new PatchInfoWrapper.Builder();
                if (patchInfoJsonObject.has("fileInfo")) {
                    JSONObject fileInfoJsonObject = patchInfoJsonObject.optJSONObject("fileInfo");
                    if (fileInfoJsonObject != null) {
                        patchInfoWrapperBuilder.fileInfoWrapper(jsonObjectToFileInfoWrapper(fileInfoJsonObject));
                    } else {
                        Logger.e(TAG, "RocketCNUpgradeAgent::jsonToUpgradeInfoWrapper json has an wrong type of param 'patchInfo/fileInfo' (expect is JSONObject), " +
                                "to avoid crash, now will ignore this param!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                    }
                }

                if (patchInfoJsonObject.has("baseApkIdentity")) {
                    patchInfoWrapperBuilder.baseApkIdentity(patchInfoJsonObject.optString("baseApkIdentity"));
                }
                if (patchInfoJsonObject.has("baseApkVersionCode")) {
                    patchInfoWrapperBuilder.baseApkVersionCode(patchInfoJsonObject.optInt("baseApkVersionCode"));
                }
                if (patchInfoJsonObject.has("baseApkVersionName")) {
                    patchInfoWrapperBuilder.baseApkVersionName(patchInfoJsonObject.optString("baseApkVersionName"));
                }
                if (patchInfoJsonObject.has("newApkIdentity")) {
                    patchInfoWrapperBuilder.newApkIdentity(patchInfoJsonObject.optString("newApkIdentity"));
                }
                if (patchInfoJsonObject.has("newApkVersionCode")) {
                    patchInfoWrapperBuilder.newApkVersionCode(patchInfoJsonObject.optInt("newApkVersionCode"));
                }
                if (patchInfoJsonObject.has("newApkVersionName")) {
                    patchInfoWrapperBuilder.newApkVersionName(patchInfoJsonObject.optString("newApkVersionName"));
                }
                if (patchInfoJsonObject.has("packageName")) {
                    patchInfoWrapperBuilder.packageName(patchInfoJsonObject.optString("packageName"));
                }
                if (patchInfoJsonObject.has("patchType")) {
                    patchInfoWrapperBuilder.patchType(patchInfoJsonObject.optInt("patchType"));
                }
                // As with apkInfo, an object with no known keys still gives a patchInfo built from
                // defaults.
                builder.patchInfo(patchInfoWrapperBuilder.build());
            } else {
                Logger.e(TAG, "RocketCNUpgradeAgent::jsonToUpgradeInfoWrapper json has an wrong type of param 'patchInfo' (expect is JSONObject), " +
                        "to avoid crash, now will ignore this param!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            }
        }
        return builder.build();
    }

    /**
     * Expects a non-null object. Fields are copied only when present, and each element of
     * backupDownloadUrls is added in order through optString, so numbers and other non-string
     * elements are added in their string form.
     */
    private FileInfoWrapper jsonObjectToFileInfoWrapper(JSONObject fileInfoJsonObject) {
        FileInfoWrapper.Builder builder = new FileInfoWrapper.Builder();
        if (fileInfoJsonObject.has("crc32")) {
            builder.crc32(fileInfoJsonObject.optString("crc32"));
        }
        if (fileInfoJsonObject.has("downloadUrl")) {
            builder.downloadUrl(fileInfoJsonObject.optString("downloadUrl"));
        }
        if (fileInfoJsonObject.has("fileLength")) {
            builder.fileLength(fileInfoJsonObject.optLong("fileLength"));
        }
        if (fileInfoJsonObject.has("md5")) {
            builder.md5(fileInfoJsonObject.optString("md5"));
        }
        if (fileInfoJsonObject.has("backupDownloadUrls")) {
            JSONArray backupDownloadUrls = fileInfoJsonObject.optJSONArray("backupDownloadUrls");
            if (backupDownloadUrls != null) {
                for (int i = 0; i < backupDownloadUrls.length(); i++) {
                    builder.addBackupDownloadUrl(backupDownloadUrls.optString(i));
                }
            } else {
                // A backupDownloadUrls value that is not an array is logged and ignored, leaving
                // the builder with no backup URLs.
                Logger.e(TAG, "RocketCNUpgradeAgent::jsonObjectToFileInfoWrapper json has an wrong type of param 'backupDownloadUrls' (expect is JSONArray), " +
                        "to avoid crash, now will ignore this param!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            }
        }
        return builder.build();
    }


    /**
     * Adapts the service's progress callbacks to the game's ITaskProgressListener and stamps every
     * event with the stage type last set by a prepare callback. The listener is held weakly, so
     * once it is collected each event is silently dropped.
     */
    private static class ProcessListenerBridge implements IProgressListenerWrapper {
        /**
         * Stays -1 until the first prepare stage calls setType; after that it holds an
         * UpgradeStageType ordinal.
         */
        protected int type = -1;
        WeakReference<ITaskProgressListener> listener;

        public ProcessListenerBridge(ITaskProgressListener listener) {
            this.listener = new WeakReference<>(listener);
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Sends type, eventType and progress as JSON built by Utils.JsonStringBuilder; unlike
         * onProgress, the bundle is not included.
         */
        @Override
        public void onBegin(int eventType, float progress, Bundle bundle) {
            ITaskProgressListener progressListener = this.listener.get();
            if (progressListener != null) {
                JSONObject extras = new JSONObject();
                Utils.JsonStringBuilder jBuilder = new Utils.JsonStringBuilder(32);
                jBuilder.append("type", type);
                jBuilder.append("eventType", eventType);
                jBuilder.append("progress", progress);
                progressListener.onBegin(type, jBuilder.build());
            }
        }

        /**
         * The only event that includes the bundle, converted by Utils.bundleToJsonObject under the
         * key extras. A JSONException is ignored, so the listener still receives the keys added
         * before it.
         */
        @Override
        public final void onProgress(int eventType, float progress, Bundle bundle) {
            ITaskProgressListener progressListener = this.listener.get();
            if (progressListener != null) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("type", type);
                    jo.put("eventType", eventType);
                    jo.put("progress", progress);
                    jo.put("extras", Utils.bundleToJsonObject(bundle));
                } catch (JSONException ignored) {
                }
                progressListener.onProgress(type, jo.toString());
            }
        }

        /**
         * Reports endCode and endMessage with the stage and event types, without progress or the
         * bundle. In all three methods the first argument to the listener is the stored stage
         * type, not the service's eventType.
         */
        @Override
        public void onEnd(int eventType, float progress, int endCode, String endMessage, Bundle bundle) {
            ITaskProgressListener progressListener = this.listener.get();
            if (progressListener != null) {
                Utils.JsonStringBuilder jBuilder = new Utils.JsonStringBuilder(32);
                jBuilder.append("type", type);
                jBuilder.append("eventType", eventType);
                jBuilder.append("endCode", endCode);
                jBuilder.append("endMessage", endMessage);
                progressListener.onEnd(type, jBuilder.build());
            }
        }
    }
}
