/*
 * Bridges the app's CrashAgent chain to RocketCn's crash reporting and file upload services. Calls
 * that carry user identity, scene, user data or log lines are logged locally and passed to
 * nextAgent. postException both reports to the SDK and passes the exception on. Methods taking
 * JSON strings flatten them into String maps, using org.json or Gson, before calling the SDK. File
 * uploads answer the CrashListener with "0" for success, "-1" for unparsable params and "-2" for a
 * failed upload.
 */
package com.lannorio.rocketcn;

import android.app.Activity;
import android.util.Log;

import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.module.fileupload.api.Callback;
import com.bytedance.ttgame.module.fileupload.api.IFileUploadService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.channel.CrashListener;
import com.lannorio.crash.CrashAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RocketCNCrashAgent extends CrashAgent {
    private static final String TAG = "RocketCNCrashAgent";

    @Override
    public void setUserID(String userID) {
        Logger.i(TAG, "RocketCNCrashAgent.setUserID");
        // nextAgent comes from CrashAgent; a null value ends the chain here.
        if (nextAgent != null) {
            nextAgent.setUserID(userID);
        }
    }

    @Override
    public void setUserSceneTag(int sceneTag) {
        if (nextAgent != null) {
            nextAgent.setUserSceneTag(sceneTag);
        }
    }

    @Override
    public void putUserData(String key, String value) {
        if (nextAgent != null) {
            nextAgent.putUserData(key, value);
        }
    }

    @Override
    public void removeUserData(String key) {
        if (nextAgent != null) {
            nextAgent.removeUserData(key);
        }
    }

    @Override
    public void postException (String category, String type, String message) {
        Logger.i(TAG, "RocketCNCrashAgent.postException" + category + type + message);
        // The SDK call takes type before category, the reverse of this method's parameter order.
        RocketCn.getInstance().getComponent(ICrashService.class).reportCrash(type, category, message);
        if (nextAgent != null) {
            nextAgent.postException(category, type, message);
        }
    }

    @Override
    public void postExceptionWithParam(String category, String type, String message,String customParams, String filter) {
        Log.i(TAG, "postExceptionWithParam: "+message + ", with filters:" + customParams + ",and params: "+filter);
        Gson gson = new Gson();

        HashMap<String,String> customParam = null;
        HashMap<String,String> filterParam = null;

        // Null or empty strings leave the map null; otherwise Gson reads a flat object, e.g.
        // {"scene":"login"} becomes a one-entry map.
        if (customParams != null && !customParams.isEmpty()) {
            customParam = gson.fromJson(customParams, new TypeToken<HashMap<String, String>>(){}.getType());
        }

        if (filter != null && !filter.isEmpty()) {
            filterParam = gson.fromJson(filter, new TypeToken<HashMap<String, String>>(){}.getType());
        }

        RocketCn.getInstance().getComponent(ICrashService.class).
                reportCrash(type, category, message, customParam, filterParam);
    }

    @Override
    public void addCustomCrashParams(String msg) {

        Logger.i(TAG, "addCustomCrashParams" + msg);
        JSONObject params ;
        // Filled key by key; the SDK only receives it after the whole object has parsed.
        Map<String, String> hashMap = new HashMap<>();

        try {
            params = new JSONObject(msg);
            Iterator iterator = params.keys();

            while (iterator.hasNext()) {

                String key = (String)iterator.next();
                // getString turns non-string values into text, so {"level":3} stores "3"; a
                // JSONException at any key returns without adding anything.
                String value = params.getString(key);
                Logger.i(TAG, "map key:" + key + "  value:" + value);
                hashMap.put(key,value);
            }
        }catch (JSONException e) {
            e.printStackTrace();
            Logger.i(TAG, "wrong parameter");
            return;
        }

        Logger.i(TAG, "addCustomCrashParams");
        RocketCn.getInstance().getComponent(ICrashService.class).addCustomParams(hashMap);
    }

    @Override
    public void setPatchVersion(String version) {
        Activity activity = ActivityManager.getActivity();
        // Uses the activity current at call time together with the given version string.
        RocketCn.getInstance().setPatchVersion(activity,version);
    }

    @Override
    public void addTags(String msg) {
        Logger.i(TAG, "addTags:" + msg);
        // Null or empty input returns before Gson runs, so the SDK is not called.
        if(msg == null || msg.isEmpty()) {
            return;
        }
        Gson gson = new Gson();
        Map<String,String> tags = gson.fromJson(msg, new TypeToken<HashMap<String, String>>(){}.getType());
        RocketCn.getInstance()
                .getComponent(ICrashService.class)
                .addTags(tags);
    }

    @Override
    public void verbose(String key, String content) {
        // The key is used as the log tag, and the line is also passed to the next agent.
        Logger.v(key,content);
        if(this.nextAgent != null) {
            this.nextAgent.verbose(key,content);
        }
    }

    @Override
    public void debug(String key, String content) {
        Logger.d(key,content);
        if(this.nextAgent != null) {
            this.nextAgent.debug(key,content);
        }
    }

    @Override
    public void info(String key, String content) {
        Logger.i(key,content);
        if(this.nextAgent != null) {
            this.nextAgent.info(key,content);
        }
    }

    @Override
    public void warn(String key, String content) {
        Logger.w(key,content);
        if(this.nextAgent != null) {
            this.nextAgent.warn(key,content);
        }
    }

    @Override
    public void error(String key, String content) {
        Logger.e(key,content);
        if(this.nextAgent != null) {
            this.nextAgent.error(key,content);
        }
    }

    @Override
    public void uploadFileAtPath(String fileType, String scene, String params,
                                 String filePath, final CrashListener listener) {

        Logger.i(TAG, "uploadFileAtPath");
        JSONObject jsonParams ;
        Map<String, String> hashMap = new HashMap<>();
        try {
            // Flattens params the same way as addCustomCrashParams; a parse failure reports "-1"
            // and skips the upload.
            jsonParams = new JSONObject(params);
            Iterator iterator = jsonParams.keys();

            while (iterator.hasNext()) {
                String key = (String)iterator.next();
                String value = jsonParams.getString(key);
                Logger.i(TAG, "map key:" + key + "  value:" + value);
                hashMap.put(key,value);
            }
        }catch (JSONException e) {
            e.printStackTrace();
            Logger.i(TAG, "onResult:-1");
            listener.onUploadFile("-1");
            return;
        }

        Logger.i(TAG, "uploadFileAtPath fileType:" + fileType + "  scene:" + scene + " filePath:" + filePath);
        RocketCn.getInstance().getComponent(IFileUploadService.class).
                uploadFileAtPath(fileType, scene,hashMap, filePath, new Callback() {
            @Override
            public void onResult(boolean success) {
                // "0" means success and "-2" a failed upload, keeping both apart from the "-1"
                // used for bad params.
                String result = "0";
                if (!success) {
                    //fail
                    result = "-2";
                }
                Logger.i(TAG, "onResult:" + result);
                listener.onUploadFile(result);
            }
        });
    }
}
