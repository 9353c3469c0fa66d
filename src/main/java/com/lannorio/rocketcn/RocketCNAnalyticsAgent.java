/*
 * Implements the app's AnalyticsAgent on top of RocketCn: emulator detection, the debug switch,
 * launch and custom events, and a network diagnosis web view. The Application passed to
 * onApplicationCreate is kept in a static field, and openDebug and closeDebug use it. Those calls
 * therefore depend on onApplicationCreate having run first. Event methods take JSON strings from
 * the caller, parse them with org.json and pass event names and parameter objects to the SDK's
 * onEvent.
 */
package com.lannorio.rocketcn;

import android.app.Application;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.lannorio.Logger.Logger;
import com.lannorio.analytics.AnalyticsAgent;
import com.lannorio.analytics.EmulatorListener;
import com.lannorio.android.ActivityManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class RocketCNAnalyticsAgent extends AnalyticsAgent {
    private static final String TAG = "RocketCNAnalyticsAgent";
    /**
     * Static so the value set in onApplicationCreate is visible to the debug toggles.
     */
    private static Application thisApp;

    @Override
    public void onApplicationCreate(Application app) {
        thisApp = app;
    }

    @Override
    public void isEmulator(EmulatorListener listener) {
        Logger.i(TAG, "isEmulator");
        // The listener is called from the SDK callback, not before this method returns.
        RocketCn.getInstance().isEmulator(new IEmulatorCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean emulator, String type) {
                // On success the listener gets (true, 1) for an emulator and (true, 0) otherwise;
                // on failure it gets (false, error code), so the second value means different
                // things depending on the first.
                int isEmulator = 0;
                if (emulator) {
                    Logger.i(TAG, "this is emulator, type is " + type);
                    isEmulator = 1;
                }
                listener.onEmulatorResult(true, isEmulator);
            }

            @Override
            public void onFailed(GSDKError gsdkError) {
                listener.onEmulatorResult(false, gsdkError.getCode());
            }
        });
    }

    @Override
    public void openDebug() {
        Logger.i(TAG, "open Analytics debug.");
        RocketCn.getInstance().setDebug(thisApp,true);
    }

    @Override
    public void closeDebug() {
        Logger.i(TAG, "close Analytics debug.");
        RocketCn.getInstance().setDebug(thisApp,false);
    }

    @Override
    public boolean getDebugStatus() {
        boolean debugStatus = RocketCn.getInstance().isDebugEnable();
        Logger.i(TAG, "switchStatus of the debug switch is: " + debugStatus);
        return debugStatus;
    }

    @Override
    public void onLaunchEvent() {
        Logger.i(TAG, "On Launch Event");

        // Uses the activity current at call time.
        RocketCn.getInstance()
                .getComponent(IRocketCnApi.class)
                .onLaunchEvent(ActivityManager.getActivity());
    }

    @Override
    public void customizeLaunchEvent(String msg) {
        JSONObject params;

        try{
            // The whole message becomes the parameters of the fixed event "mgame_launch_log"; text
            // that is not a JSON object is printed and no event is sent.
            params = new JSONObject(msg);
            Logger.i(TAG, "Customize Launch Event msg is :" + params);
            RocketCn.getInstance()
                    .getComponent(IRocketCnApi.class)
                    .onEvent("mgame_launch_log", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportEvent(String msg) {
        JSONObject jsonData = null;
        try {
            Logger.i(TAG, "reportEvent: " + msg);
            // Expects {"event":"name","params":{...}}; a missing event or params key, or params
            // not being an object, throws JSONException, so nothing is sent.
            jsonData = new JSONObject(msg);
            String event = jsonData.getString("event");
            Logger.i(TAG, "reportEvent: event: " + event);
            // Only the params object is forwarded, so this removal leaves the event name out of
            // the sent data.
            jsonData.remove("event");
            JSONObject params = jsonData.getJSONObject("params");
            RocketCn.getInstance().getComponent(IRocketCnApi.class).onEvent(event, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void reportEvent(String event, JSONObject params) {
        // The superclass sees the event before the SDK does.
        super.reportEvent(event,params);
        RocketCn.getInstance().getComponent(IRocketCnApi.class).onEvent(event, params);

    }

    @Override
    public void netDetect() {
        // Shows the diagnosis page inside the current activity, under a fixed title.
        RocketCn.getInstance().getComponent(IWebViewService.class)
                .showWebView(
                        ActivityManager.getActivity(),
                        "网络诊断工具",
                        "https://gsdk.vasnssdk.com/network_diagnosis?orientation=portrait"
                );
    }

    @Override
    public void reportCreateRole(String data) {

    }

    @Override
    public void reportEnterZone(String data) {

    }

    @Override
    public void reportLoginRole(String data) {

    }

    @Override
    public void reportLogoutRole(String data) {

    }

    @Override
    public void reportRoleLevelUp(String data) {

    }
}
