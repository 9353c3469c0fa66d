// Stand-in for the vendor game SDK's highlight video service interface: highlight tasks and their
// videos, uploads, the video lists on the server, downloads, and the editing material and cache.
package com.bytedance.ttgame.module.screenrecord.api;

import android.app.Application;
import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

public interface IRecordProcessService extends IModuleApi {
    /**
     * Gives the new task's id, or "" when the config names no highlight or video.
     */
    String generateHighlightTask(ProcessConfig config);

    void hasKeyMoment(String aliasId, QueryKeyMomentCallback callback);

    void postRecordProcess(String postConfig, PostProcessCallback callback);

    /**
     * Gives the ids of the tasks whose video is not made yet, and makes them.
     */
    List<String> fetchLastPendingHighlightVideos(Application application, PostProcessCallback callback);

    void queryVideoProgress(String taskId, IProgressCallback callback);

    String getReplayTrackIdForTask(String taskId);

    void hasPictureList(String aliasId, QueryPictureListCallback callback);

    void hasCollection(String aliasId, QueryCollectionCallback callback);

    void saveToServer(String taskId, SaveToServerCallback callback);

    boolean setUploadMaxSpeed(int speed, String taskId);

    boolean pauseTaskWithId(String taskId);

    boolean resumeTaskWithId(String taskId);

    boolean deleteTaskWithId(String taskId);

    boolean deleteLocalFile(String aliasIdOrPath);

    void fetchUserVideoList(Context context, HashMap<String, Object> params, FetchMarketingCallback callback);

    void deleteVideoRecord(Context context, HashMap<String, Object> params, DeleteVideoRecordCallback callback);

    void queryShareInfo(String shareId, int playerId, String roleId, JSONObject server, QueryShareInfoCallback callback);

    void fetchOtherVideoList(int serverId, String roleId, int type, String updateTime, String nextId, int count, FetchOtherVideoCallback callback);

    void fetchVideoListWithAliasIds(int serverId, String roleId, List<String> aliasIds, FetchVideoListCallback callback);

    IVideoDownloadHandler obtainDownloadHandler(Application application, VideoFileInfo info);

    void getWebTraffic(String url, FuncType funcType, WebTrafficCallback callback);

    void requestNeedUpdate(INeedUpdateCallback callback);

    void downloadMaterial(IDownloadMaterialCallback callback);

    void calculateCacheSize(ICalculateCacheCallback callback);

    void clearCache();
}
