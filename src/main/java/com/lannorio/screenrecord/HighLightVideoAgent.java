package com.lannorio.screenrecord;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

/**
 * Base for the highlight video agent: highlight tasks, uploads, video lists, sharing, downloads
 * and material cache, with requests and results as JSON text. One process-wide instance, chosen at
 * startup from the high_light_video_agent_class string resource. Not abstract: this class is its
 * own fallback, and its methods do nothing and return "", false or nothing.
 */
public class HighLightVideoAgent implements ApplicationListener, ActivityListener {

    private static HighLightVideoAgent instance;

    private static boolean useDefault = false;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public HighLightVideoAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. An empty class name, or any failure loading or instantiating
     * it, falls back to this base class.
     */
    public static HighLightVideoAgent createInstance(Context context) {
        assert (instance == null);

        try {
            String agentName = context.getString(R.string.high_light_video_agent_class);
            if (agentName.length() > 0) {
                Class<?> agentClass = Class.forName(agentName);
                Logger.i("HighLightVideoAgent", "Create the HighLightVideoAgent:" + agentName);
                instance = (HighLightVideoAgent) agentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("HighLightVideoAgent", "Create HighLightVideo agent failed.", e);
        }

        if (instance == null) {
            Logger.i("HighLightVideoAgent", "Create default HighLightVideoAgent.");
            instance = new HighLightVideoAgent();
            useDefault = true;
        }

        return instance;
    }

    public static HighLightVideoAgent getInstance() {
        assert (instance != null);
        return instance;
    }

    @Override
    public void finalize() {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    public boolean isUseDefault() {
        return useDefault;
    }

    public String generateHighlightTask(String config) {
        return "";
    }

    public void hasKeyMoment(String aliasId, IResultListener listener) {}

    public void postRecordProcess(String postConfig, IProgressResultListener listener) {}

    public String fetchLastPendingHighlightVideos(IProgressResultListener listener) {
        return "";
    }

    public void saveToServer(String taskId, IProgressResultListener listener) {}

    public void fetchUserVideoList(String jsonParams, IResultListenerV2 listener) {}

    public void deleteVideoRecord(String jsonParams, IResultListener listener) {}

    public void getWebTraffic(String url, int funcTypeOrdinal, ITrafficListener listener) {}

    public void shareVideo(String jsonParams, ITTShareEventListener listener) {}

    public void shareVideoBehind(String jsonParams, ITTShareEventListener listener) {}

    public boolean shareBehindEnable() {
        return false;
    }

    public String obtainDownloadHandler(String config) {
        return "";
    }

    public void handlerStart(String handlerId) {}

    public void handlerDelete(String handlerId) {}

    public void handlerSubscribe(String handlerId, IDownloadListener listener) {}

    public void handlerUnSubscribe(String handlerId) {}

    public String handlerQueryDownloadInfo(String handlerId) {
        return "";
    }

    public void queryVideoProgress(String taskId, IResultListener listener) {}

    public boolean deleteLocalFile(String aliasIdOrPath) {
        return false;
    }

    public boolean setUploadMaxSpeed(int speed, String taskId) {
        return false;
    }

    public boolean pauseTaskWithTaskId(String aliasIdOrTaskId) {
        return false;
    }

    public boolean deleteTaskWithTaskId(String aliasIdOrTaskId) {
        return false;
    }

    public boolean resumeTaskWithTaskId(String aliasIdOrTaskId) {
        return false;
    }

    public void requestNeedUpdate(IResultListenerV3 listener) {}

    public void downloadMaterial(IDownloadListenerV2 listener) {}

    public void calculateCacheSize(IResultListenerV4 listener) {}

    public void clearCache() {}

    public String getReplayTrackIdForTask(String taskId) {
        return "";
    }

    public void hasPictureList(String aliasId, IResultListener listener) {}

    public void hasCollection(String aliasId, IResultListener listener) {}

    public void queryShareInfo(String shareId, int playerId, String roleId, String serverId, IResultListener listener) {}

    public void fetchOtherVideoList(int serverId, String roleId, int type, String updateTime, String nexId, int count, IResultListener listener) {}

    public void fetchVideoListWithAliasIds(int serverId, String roleId, String jsonAliasIds, IResultListener listener) {}
}
