/*
 * Bridges the generic ThanosAgent interface to RocketCn's IThanosService for own-rule package
 * queries, download and hot-update installs, restart and replace-install. Component callbacks are
 * converted into JSON strings or plain strings for the generic listeners. The service is fetched
 * again on each call. onApplicationCreate must run before killAppDuringThanos, since that method
 * needs the stored Application and otherwise does nothing.
 */
package com.lannorio.rocketcn;

import android.app.Application;
import android.util.Log;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.thanos.api.IDownloadAndInstallCallback;
import com.bytedance.ttgame.module.thanos.api.IRuleRequestCallback;
import com.bytedance.ttgame.module.thanos.api.IThanosService;
import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.lannorio.thanos.ThanosAgent;
import com.lannorio.thanos.ThanosCommonListener;
import com.lannorio.thanos.ThanosDownloadListener;

import java.util.List;

import org.json.JSONObject;

public final class RocketCNThanosAgent extends ThanosAgent {

    private static String TAG = "RocketCNThanosAgent";

    /**
     * Static, so it is shared by all instances; it stays null until onApplicationCreate runs.
     */
    private static Application thisAppIns;

    public RocketCNThanosAgent() {
    }

    @Override
    public void onApplicationCreate(Application application) {
        thisAppIns = application;
    }

    @Override
    public void queryForOwnRule(final ThanosCommonListener listener) {
        Log.i(TAG, "queryForOwnRule");
        IThanosService thanosService = RocketCn.getInstance().getComponent(IThanosService.class);
        IRuleRequestCallback requestCallback = new IRuleRequestCallback() {
            @Override
            public void onFiled(GSDKError gsdkError) {
                try {
                    // The failure JSON holds code and msg, plus detailError, which is the whole
                    // error serialized by Gson as a string nested inside, so readers must parse
                    // that field a second time.
                    JSONObject jObj = new JSONObject();
                    jObj.put("code", gsdkError.getCode());
                    jObj.put("msg", gsdkError.getMessage());
                    jObj.put("detailError", new Gson().toJson(gsdkError));
                    listener.onFiled(jObj.toString());
                } catch (Exception e) {
                    // If building the JSON fails, the failure is only logged and the listener is
                    // never called.
                    Log.i(TAG, "queryForOwnRule onFailed json parse error.");
                }
            }

            @Override
            public void onSuccess(int installType, int useType, List<ThanosPackageInfo> thanosPackageInfoList) {
                try {
                    JSONObject jObj = new JSONObject();
                    // The component's installType and useType are renamed installVersion and
                    // useVersion; packages is a string holding the Gson JSON of the list, not a
                    // nested array.
                    jObj.put("installVersion", installType);
                    jObj.put("useVersion", useType);
                    jObj.put("packages", new Gson().toJson(thanosPackageInfoList));
                    listener.onSuccess(jObj.toString());
                } catch (Exception e) {
                    Log.i(TAG, "queryForOwnRule onSuccess json parse error.");
                }
            }
        };
        thanosService.queryForOwnRule(requestCallback);
    }

    @Override
    public void download(boolean rawInstall, boolean hotUpdate, String packageInfoJson, final ThanosDownloadListener listener) {
        Log.i(TAG, "download,packageInfo:" + packageInfoJson);
        IThanosService thanosService = RocketCn.getInstance().getComponent(IThanosService.class);
        try {
            // packageInfoJson is deserialized into ThanosPackageInfo before the call, so a parse
            // error or anything the service throws synchronously lands in the catch below; later
            // failures arrive through onFailed instead.
            thanosService.downloadAndHotUpdateInstallForOwnRule(rawInstall, hotUpdate, new Gson().fromJson(packageInfoJson, ThanosPackageInfo.class), new IDownloadAndInstallCallback() {
                @Override
                public void onDownloadProgress(int progress) {
                    // The listener may be null; each callback checks it, so the download still
                    // runs without reporting.
                    if(listener == null) {
                        return;
                    }
                    listener.onDownloadProgress(progress);
                }

                @Override
                public void onHotUpdateProgress(float progress) {
                    if(listener == null) {
                        return;
                    }
                    // The float progress is truncated by the cast, e.g. 99.9 becomes 99.
                    listener.onHotUpdateProgress((int)progress);
                }

                @Override
                public void onUnZipProgress(float progress) {
                    if(listener == null) {
                        return;
                    }
                    listener.onUnZipProgress((int)progress);
                }

                @Override
                public void onFailed(GSDKError gsdkError) {
                    if(listener == null) {
                        return;
                    }
                    // The numeric error code is passed as a string to match the listener's
                    // signature.
                    listener.onFailed(String.valueOf(gsdkError.getCode()),gsdkError.getMessage());
                }

                @Override
                public void onReadyToReplaceInstall(String apkPath) {
                    if(listener == null) {
                        return;
                    }
                    listener.onReadyToReplaceInstall(apkPath);
                }
            });
        } catch (Exception e) {
            Log.i(TAG, "download,params error");
            // Synchronous errors are reported with the fixed code "call download" and the
            // exception message.
            if(listener != null)
                listener.onFailed("call download", e.getMessage());
        }
    }

    @Override
    public void restartApp() {
        Log.i(TAG, "restartApp");
        IThanosService thanosService = RocketCn.getInstance().getComponent(IThanosService.class);
        thanosService.restartAppForOwnRule();
    }

    @Override
    public void replaceInstall(String apkPath) {
        Log.i(TAG, "apkPath:" + apkPath);
        IThanosService thanosService = RocketCn.getInstance().getComponent(IThanosService.class);
        thanosService.replaceInstallForOwnRule(apkPath);
    }

    @Override
    public void killAppDuringThanos() {
        IThanosService thanosService = RocketCn.getInstance().getComponent(IThanosService.class);
        // If onApplicationCreate has not run yet, the call is skipped silently.
        if(thisAppIns != null) {
            Log.i(TAG, "killAppDuringThanos");
            thanosService.killAppDuringThanos(thisAppIns.getApplicationContext());
        }
    }

}
