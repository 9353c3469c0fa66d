/*
 * Adapts a screen-record API whose arguments and results are strings, numbers and booleans onto
 * the SDK's record-processing and share components. Most overrides first call the same method on
 * HighLightVideoAgent, then decode any JSON arguments with Gson. They call one of two services
 * that are looked up lazily and cached, and turn each callback payload back into JSON for the
 * matching listener. Download handlers can't be passed back as objects, so they are kept in a map
 * under string ids that later handler calls pass in. onApplicationCreate must run first, since it
 * sets the application and creates that map.
 */
package com.lannorio.rocketcn;

import android.app.Application;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.screenrecord.api.DeleteVideoRecordCallback;
import com.bytedance.ttgame.module.screenrecord.api.FetchMarketingCallback;
import com.bytedance.ttgame.module.screenrecord.api.FetchOtherVideoCallback;
import com.bytedance.ttgame.module.screenrecord.api.FetchVideoListCallback;
import com.bytedance.ttgame.module.screenrecord.api.FuncType;
import com.bytedance.ttgame.module.screenrecord.api.ICalculateCacheCallback;
import com.bytedance.ttgame.module.screenrecord.api.IDownloadCallback;
import com.bytedance.ttgame.module.screenrecord.api.IDownloadMaterialCallback;
import com.bytedance.ttgame.module.screenrecord.api.INeedUpdateCallback;
import com.bytedance.ttgame.module.screenrecord.api.IProgressCallback;
import com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService;
import com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService;
import com.bytedance.ttgame.module.screenrecord.api.IVideoDownloadHandler;
import com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback;
import com.bytedance.ttgame.module.screenrecord.api.PostProcessResult;
import com.bytedance.ttgame.module.screenrecord.api.ProcessConfig;
import com.bytedance.ttgame.module.screenrecord.api.QueryCollectionCallback;
import com.bytedance.ttgame.module.screenrecord.api.QueryKeyMomentCallback;
import com.bytedance.ttgame.module.screenrecord.api.QueryPictureListCallback;
import com.bytedance.ttgame.module.screenrecord.api.QueryShareInfoCallback;
import com.bytedance.ttgame.module.screenrecord.api.ReplayRangeInfo;
import com.bytedance.ttgame.module.screenrecord.api.ReplayVideoInfo;
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback;
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerResult;
import com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo;
import com.bytedance.ttgame.module.screenrecord.api.VideoInfoData;
import com.bytedance.ttgame.module.screenrecord.api.VideoStatusInfo;
import com.bytedance.ttgame.module.screenrecord.api.WebTrafficCallback;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareDownloadStatus;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTSharePermissionType;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.entity.TTShareStatus;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.screenrecord.HighLightVideoAgent;
import com.lannorio.screenrecord.IDownloadListener;
import com.lannorio.screenrecord.IDownloadListenerV2;
import com.lannorio.screenrecord.IProgressResultListener;
import com.lannorio.screenrecord.IResultListener;
import com.lannorio.screenrecord.IResultListenerV2;
import com.lannorio.screenrecord.IResultListenerV3;
import com.lannorio.screenrecord.IResultListenerV4;
import com.lannorio.screenrecord.ITTShareEventListener;
import com.lannorio.screenrecord.ITrafficListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No constructor sets any state. The application, the two cached services and the handler map are
 * all filled in later by onApplicationCreate or on first use.
 */
public class RocketCNHighLightVideoAgent extends HighLightVideoAgent {
    private static final String TAG = "RocketCNHighLightVideoAgent";
    /**
     * Set by onApplicationCreate. fetchLastPendingHighlightVideos and obtainDownloadHandler pass
     * it on directly, and fetchUserVideoList and deleteVideoRecord pass its application context,
     * so each of these throws a NullPointerException if called earlier.
     */
    private Application thisApp;

    /**
     * Stays null until getService first looks it up.
     */
    private IRecordProcessService service;
    /**
     * Used only by the three share methods, through getShareService.
     */
    private IScreenRecordService shareService;
    /**
     * Maps the id string that obtainDownloadHandler returns to its handler. It is created in
     * onApplicationCreate, so every handler method throws a NullPointerException before that call.
     */
    private HashMap<String, IVideoDownloadHandler> handlerDict;

    @Override
    public void onApplicationCreate(Application app) {
        Logger.d(TAG, "onApplicationCreate()");
        thisApp = app;
        // A second call replaces the map, so ids handed out earlier stop resolving.
        handlerDict = new HashMap<>();
    }

    @Override
    public String generateHighlightTask(String config) {
        // The base call's return value is dropped; only the service's task string is returned.
        super.generateHighlightTask(config);
        // config must be JSON whose keys match ProcessConfig fields. Gson skips unknown keys and
        // leaves absent fields at their defaults, and a null or empty config gives a null
        // ProcessConfig.
        ProcessConfig processConfig = new Gson().fromJson(config, ProcessConfig.class);
        return getService().generateHighlightTask(processConfig);
    }

    @Override
    public void hasKeyMoment(String aliasId, IResultListener listener) {
        super.hasKeyMoment(aliasId, listener);
        getService().hasKeyMoment(aliasId, new QueryKeyMomentCallback() {
            @Override
            public void onResult(GSDKError gsdkError, boolean hasKeyMoment, List<String> templateExtras, List<String> cover, List<ReplayRangeInfo> rangeInfos) {

                // Packs the five callback values into one object. The boolean goes under result,
                // cover under coverInfos and rangeInfos under rangeList, so the receiver must read
                // these keys, not the parameter names.
                JsonObject result = new JsonObject();
                // toJsonTree turns a null error into JSON null, and JsonObject.toString writes
                // nulls, so the gsdkError key is always present.
                result.add("gsdkError", new Gson().toJsonTree(gsdkError));
                result.addProperty("result", hasKeyMoment);
                result.add("templateExtras", new Gson().toJsonTree(templateExtras));
                result.add("coverInfos", new Gson().toJsonTree(cover));
                result.add("rangeList", new Gson().toJsonTree(rangeInfos));
                listener.onResult(result.toString());
            }
        });
    }

    @Override
    public void postRecordProcess(String postConfig, IProgressResultListener listener) {
        super.postRecordProcess(postConfig, listener);

        // postConfig is passed on as raw text, with no Gson decoding. Progress floats go through
        // unchanged, and the final result is serialized by Gson, which leaves out null fields by
        // default.
        getService().postRecordProcess(postConfig, new PostProcessCallback() {
            @Override
            public void onResult(PostProcessResult postProcessResult) {
                listener.onResult(new Gson().toJson(postProcessResult));
            }

            @Override
            public void onProgress(float progress) {
                listener.onProgress(progress);
            }
        });
    }

    @Override
    public String fetchLastPendingHighlightVideos(IProgressResultListener listener) {
        super.fetchLastPendingHighlightVideos(listener);
        // Two channels report here. The list the service returns at once becomes this method's
        // JSON result, while PostProcessResult updates reach the listener later. A null list comes
        // back as the text null.
        List result = getService().fetchLastPendingHighlightVideos(thisApp, new PostProcessCallback() {
            @Override
            public void onResult(PostProcessResult postProcessResult) {
                listener.onResult(new Gson().toJson(postProcessResult));
            }

            @Override
            public void onProgress(float progress) {
                listener.onProgress(progress);
            }
        });
        return new Gson().toJson(result);
    }

    @Override
    public void saveToServer(String taskId, IProgressResultListener listener) {
        super.saveToServer(taskId, listener);
        // Same pattern as postRecordProcess: progress is forwarded as is, and the result object
        // becomes Gson JSON when the service reports it.
        getService().saveToServer(taskId, new SaveToServerCallback() {
            @Override
            public void onResult(SaveToServerResult saveToServerResult) {
                listener.onResult(new Gson().toJson(saveToServerResult));
            }

            @Override
            public void onProgress(float progress) {
                listener.onProgress(progress);
            }
        });
    }

    @Override
    public void fetchUserVideoList(String jsonParams, IResultListenerV2 listener) {
        super.fetchUserVideoList(jsonParams, listener);
        // Gson decodes into untyped values, so JSON numbers arrive as Double. For example
        // {"count":10} gives the service a map with count -> 10.0, and nested objects become maps.
        HashMap<String, Object> params = new Gson().fromJson(jsonParams, new TypeToken<HashMap<String, Object>>(){}.getType());
        // Success and failure reach the listener through separate methods. A success map is
        // serialized whole; a failure sends only the GSDKError as JSON.
        getService().fetchUserVideoList(thisApp.getApplicationContext(), params, new FetchMarketingCallback() {
            @Override
            public void onSuccess(Map<String, ?> map) {
                listener.onSuccess(new Gson().toJson(map));
            }

            @Override
            public void onFail(GSDKError gsdkError) {
                listener.onFail(new Gson().toJson(gsdkError));
            }
        });
    }

    @Override
    public void deleteVideoRecord(String jsonParams, IResultListener listener) {
        super.deleteVideoRecord(jsonParams, listener);
        // Decoded the same way as in fetchUserVideoList, so numeric values become Double.
        HashMap<String, Object> params = new Gson().fromJson(jsonParams, new TypeToken<HashMap<String, Object>>(){}.getType());

        // The only callback carries just an error object, so the listener gets its JSON either
        // way; Gson writes a null error as the text null.
        getService().deleteVideoRecord(thisApp.getApplicationContext(), params, new DeleteVideoRecordCallback() {
            @Override
            public void onResult(GSDKError gsdkError) {
                listener.onResult(new Gson().toJson(gsdkError));
            }
        });
    }

    @Override
    public void getWebTraffic(String url, int funcTypeOrdinal, ITrafficListener listener) {
        super.getWebTraffic(url, funcTypeOrdinal, listener);
        // The int is an index into FuncType's declaration order. 0 picks the first declared
        // constant, and a negative or too large value throws ArrayIndexOutOfBoundsException before
        // the service is called.
        getService().getWebTraffic(url, FuncType.values()[funcTypeOrdinal], new WebTrafficCallback() {
            @Override
            public void onResult(boolean success, float megabytes) {
                listener.onResult(success, megabytes);
            }
        });
    }

    @Override
    public void shareVideo(String jsonP, ITTShareEventListener listener) {
        super.shareVideo(jsonP, listener);
        JsonParser parser = new JsonParser();
        // parse throws if jsonP is not valid JSON, and getAsJsonObject throws if its top level is
        // not an object.
        JsonObject jsonParams = parser.parse(jsonP).getAsJsonObject();
        // Every key read below is required. get returns null for a missing key, the next getAs
        // call then throws a NullPointerException, and nothing is shared.
        String path = jsonParams.get("path").getAsString();
        String aid = jsonParams.get("aid").getAsString();
        String shareId = jsonParams.get("shareId").getAsString();
        // getAsInt also parses string primitives, so both 12 and "12" give 12.
        int serverId = jsonParams.get("serverId").getAsInt();
        String roleId = jsonParams.get("roleId").getAsString();

        JsonArray hashTagJsonArray = jsonParams.get("hashTags").getAsJsonArray();
        // The TypeToken keeps the element type as String, so Gson builds an ArrayList<String>;
        // numbers in the array come through as their text.
        Type listType = new TypeToken<ArrayList<String>>(){}.getType();
        ArrayList<String> hashTags = new Gson().fromJson(hashTagJsonArray, listType);

        // Subclassing EmptyShareEventCallBack lets the code override just these four events; any
        // other event keeps that class's implementation.
        getShareService().shareVideo(ActivityManager.getActivity(), path, aid, shareId, serverId, roleId, hashTags, new TTShareEventCallback.EmptyShareEventCallBack(){
            @Override
            public void onShareResultEvent(TTShareResult shareResult) {
                // Only the result's error field reaches the listener here, whereas
                // shareVideoBehind serializes the whole TTShareResult.
                listener.onShareResult(new Gson().toJson(shareResult.error));
            }

            @Override
            public void onDownloadEvent(TTShareDownloadStatus status, String url, TTShareModel model) {
                JsonObject result = new JsonObject();
                // Enums are sent as ordinals, so the receiver must decode them in
                // TTShareDownloadStatus's declaration order; reordering that enum changes the
                // numbers sent.
                result.addProperty("status", status.ordinal());
                result.addProperty("url", url);
                result.add("shareContent", new Gson().toJsonTree(model));
                listener.onDownload(result.toString());
            }

            @Override
            public void onPermissionGrantedEvent(TTSharePermissionType permissionType, TTShareModel model, String permission) {
                JsonObject result = new JsonObject();
                // Same ordinal encoding as the download event, here in TTSharePermissionType's
                // declaration order.
                result.addProperty("permissionType", permissionType.ordinal());
                result.add("shareContent", new Gson().toJsonTree(model));
                result.addProperty("permission", permission);
                listener.onPermissionGranted(result.toString());
            }

            @Override
            public void onStatusEvent(TTShareStatus status) {
                // The status goes out as its mValue field, not its ordinal as in the download and
                // permission events.
                listener.onStatus(status.mValue);
            }
        });
    }

    @Override
    public void shareVideoBehind(String jsonP, ITTShareEventListener listener) {
        super.shareVideoBehind(jsonP, listener);
        JsonParser parser = new JsonParser();
        JsonObject jsonParams = parser.parse(jsonP).getAsJsonObject();
        String path = jsonParams.get("path").getAsString();
        String aid = jsonParams.get("aid").getAsString();
        String shareId = jsonParams.get("shareId").getAsString();
        int serverId = jsonParams.get("serverId").getAsInt();
        String roleId = jsonParams.get("roleId").getAsString();
        // Beyond the keys shareVideo needs, text and withAnchor are required too, and a missing
        // key throws in the same way before anything is shared.
        String text = jsonParams.get("text").getAsString();

        JsonArray hashTagJsonArray = jsonParams.get("hashTags").getAsJsonArray();
        Type listType = new TypeToken<ArrayList<String>>(){}.getType();
        ArrayList<String> hashTags = new Gson().fromJson(hashTagJsonArray, listType);

        // getAsBoolean parses string primitives with Boolean.parseBoolean, so "true" gives true,
        // while 1 or "1" gives false.
        boolean withAnchor = jsonParams.get("withAnchor").getAsBoolean();

        getShareService().shareVideoBehind(ActivityManager.getActivity(), path, aid, shareId, serverId, roleId, text, hashTags, withAnchor, new TTShareEventCallback.EmptyShareEventCallBack(){
            @Override
            public void onShareResultEvent(TTShareResult shareResult) {
                // The whole TTShareResult is serialized here, with Gson leaving out its null
                // fields.
                listener.onShareResult(new Gson().toJson(shareResult));
            }

            @Override
            public void onDownloadEvent(TTShareDownloadStatus status, String url, TTShareModel model) {
                JsonObject result = new JsonObject();
                result.addProperty("status", status.ordinal());
                result.addProperty("url", url);
                result.add("shareContent", new Gson().toJsonTree(model));
                listener.onDownload(result.toString());
            }

            @Override
            public void onPermissionGrantedEvent(TTSharePermissionType permissionType, TTShareModel model, String permission) {
                JsonObject result = new JsonObject();
                result.addProperty("permissionType", permissionType.ordinal());
                result.add("shareContent", new Gson().toJsonTree(model));
                result.addProperty("permission", permission);
                listener.onPermissionGranted(result.toString());
            }

            @Override
            public void onStatusEvent(TTShareStatus status) {
                listener.onStatus(status.mValue);
            }
        });

    }

    @Override
    public boolean shareBehindEnable() {
        super.shareBehindEnable();
        // Asks the share component, not the record-process one; the base result is ignored.
        return getShareService().shareBehindEnable();
    }

    @Override
    public String obtainDownloadHandler(String config) {
        super.obtainDownloadHandler(config);
        // config must be JSON matching VideoFileInfo. A null or empty config makes Gson return
        // null, which is passed to the service as is.
        IVideoDownloadHandler handler = getService().obtainDownloadHandler(thisApp, new Gson().fromJson(config, VideoFileInfo.class));
        if (handler == null) {
            // A null handler gives a null id and nothing is stored, so this method never puts a
            // null value in the map.
            return null;
        }
        // The id is the handler's hash code as decimal text, so it stays valid only while this map
        // holds the handler. Entries are added here and removed by handlerDelete, so every
        // handler obtained stays reachable from the map until it is deleted.
        String handlerId = String.valueOf(handler.hashCode());
        handlerDict.put(handlerId, handler);
        return handlerId;
    }

    @Override
    public void handlerStart(String handlerId) {
        super.handlerStart(handlerId);
        // The same two checks open each handler method below. Here an unknown id, or one already
        // removed by handlerDelete, just returns.
        if (!handlerDict.containsKey(handlerId)) {
            return;
        }
        IVideoDownloadHandler handler = handlerDict.get(handlerId);
        if (handler == null) {
            return;
        }

        handler.start();
    }

    @Override
    public void handlerDelete(String handlerId) {
        super.handlerDelete(handlerId);
        if (!handlerDict.containsKey(handlerId)) {
            return;
        }
        IVideoDownloadHandler handler = handlerDict.get(handlerId);
        if (handler == null) {
            return;
        }

        handler.delete();
        // delete runs before the entry is removed, so if it throws, the id still resolves. After
        // removal, handler calls with this id are ignored and queries return {}.
        handlerDict.remove(handlerId);
    }

    @Override
    public void handlerSubscribe(String handlerId, IDownloadListener listener) {
        super.handlerSubscribe(handlerId, listener);
        if (!handlerDict.containsKey(handlerId)) {
            return;
        }
        IVideoDownloadHandler handler = handlerDict.get(handlerId);
        if (handler == null) {
            return;
        }

        // Each call wraps the listener in a new callback. Every event sends the VideoStatusInfo as
        // Gson JSON, and which listener method runs tells the event kind.
        handler.subscribe(new IDownloadCallback() {
            @Override
            public void onSuccess(VideoStatusInfo videoStatusInfo) {
                listener.onSuccess(new Gson().toJson(videoStatusInfo));
            }

            @Override
            public void onFailed(VideoStatusInfo videoStatusInfo) {
                listener.onFailed(new Gson().toJson(videoStatusInfo));
            }

            @Override
            public void onProgress(VideoStatusInfo videoStatusInfo) {
                listener.onProgress(new Gson().toJson(videoStatusInfo));
            }

            @Override
            public void onDeleted(VideoStatusInfo videoStatusInfo) {
                listener.onDeleted(new Gson().toJson(videoStatusInfo));
            }
        });
    }

    @Override
    public void handlerUnSubscribe(String handlerId) {
        super.handlerUnSubscribe(handlerId);
        if (!handlerDict.containsKey(handlerId)) {
            return;
        }
        IVideoDownloadHandler handler = handlerDict.get(handlerId);
        if (handler == null) {
            return;
        }

        // No listener is passed, so only the id picks what is unsubscribed; the map entry stays,
        // and handlerStart or handlerSubscribe can still use it.
        handler.unSubscribe();
    }

    @Override
    public String handlerQueryDownloadInfo(String handlerId) {
        super.handlerQueryDownloadInfo(handlerId);
        if (!handlerDict.containsKey(handlerId)) {
            // An unknown id gives an empty JSON object instead of null, so the caller still gets
            // text it can parse.
            return "{}";
        }
        IVideoDownloadHandler handler = handlerDict.get(handlerId);
        if (handler == null) {
            return "{}";
        }

        // A null download info is written as the text null.
        return new Gson().toJson(handler.queryDownloadInfo());
    }

    @Override
    public void queryVideoProgress(String taskId, IResultListener listener) {
        super.queryVideoProgress(taskId, listener);

        getService().queryVideoProgress(taskId, new IProgressCallback() {
            @Override
            public void onResult(GSDKError gsdkError, String aliasId, float progress) {
                // Builds one object from the three callback values, with error, aliasId and
                // progress under keys named after them.
                JsonObject result = new JsonObject();
                result.add("gsdkError", new Gson().toJsonTree(gsdkError));
                result.addProperty("aliasId", aliasId);
                result.addProperty("progress", progress);
                listener.onResult(result.toString());
            }
        });
    }

    @Override
    public boolean deleteLocalFile(String aliasIdOrPath) {
        super.deleteLocalFile(aliasIdOrPath);
        // From here through resumeTaskWithTaskId, each boolean comes straight from the service,
        // and the base call's own result is dropped.
        return getService().deleteLocalFile(aliasIdOrPath);
    }

    @Override
    public boolean setUploadMaxSpeed(int speed, String taskId) {
        super.setUploadMaxSpeed(speed, taskId);
        // speed is passed on with no range check or conversion.
        return getService().setUploadMaxSpeed(speed, taskId);
    }

    @Override
    public boolean pauseTaskWithTaskId(String aliasIdOrTaskId) {
        super.pauseTaskWithTaskId(aliasIdOrTaskId);
        return getService().pauseTaskWithId(aliasIdOrTaskId);
    }

    @Override
    public boolean deleteTaskWithTaskId(String aliasIdOrTaskId) {
        super.deleteTaskWithTaskId(aliasIdOrTaskId);
        return getService().deleteTaskWithId(aliasIdOrTaskId);
    }

    @Override
    public boolean resumeTaskWithTaskId(String aliasIdOrTaskId) {
        super.resumeTaskWithTaskId(aliasIdOrTaskId);
        return getService().resumeTaskWithId(aliasIdOrTaskId);
    }

    @Override
    public void requestNeedUpdate(IResultListenerV3 listener) {
        super.requestNeedUpdate(listener);
        // needUpdate and size reach the listener as primitives; only a failure is turned into
        // JSON.
        getService().requestNeedUpdate(new INeedUpdateCallback() {
            @Override
            public void onResult(boolean needUpdate, long size) {
                listener.onResult(needUpdate, size);
            }

            @Override
            public void onError(GSDKError gsdkError) {
                listener.onError(new Gson().toJson(gsdkError));
            }
        });
    }

    @Override
    public void downloadMaterial(IDownloadListenerV2 listener) {
        super.downloadMaterial(listener);
        // Success carries no payload, progress stays a float, and errors become GSDKError JSON.
        getService().downloadMaterial(new IDownloadMaterialCallback() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onError(GSDKError gsdkError) {
                listener.onError(new Gson().toJson(gsdkError));
            }

            @Override
            public void onProgress(float progress) {
                listener.onProgress(progress);
            }
        });
    }

    @Override
    public void calculateCacheSize(IResultListenerV4 listener) {
        super.calculateCacheSize(listener);
        getService().calculateCacheSize(new ICalculateCacheCallback() {
            @Override
            public void onResult(long size) {
                // The size is forwarded as a raw long, with no JSON wrapping.
                listener.onResult(size);
            }
        });
    }

    @Override
    public void clearCache() {
        super.clearCache();
        getService().clearCache();
    }

    @Override
    public String getReplayTrackIdForTask(String taskId) {
        super.getReplayTrackIdForTask(taskId);
        return getService().getReplayTrackIdForTask(taskId);
    }

    @Override
    public void hasPictureList(String aliasId, IResultListener listener) {
        super.hasPictureList(aliasId, listener);
        getService().hasPictureList(aliasId, new QueryPictureListCallback() {
            @Override
            public void onResult(GSDKError gsdkError, boolean hasPictures, String aliasId, List<String> pictureNames) {
                // aliasId here is the callback parameter, which shadows the method's argument, so
                // the JSON reports the value the service gave back. The names go under
                // pictureNameList.
                JsonObject result = new JsonObject();
                result.add("gsdkError", new Gson().toJsonTree(gsdkError));
                result.addProperty("result", hasPictures);
                result.addProperty("aliasId", aliasId);
                result.add("pictureNameList", new Gson().toJsonTree(pictureNames));
                listener.onResult(result.toString());
            }
        });
    }

    @Override
    public void hasCollection(String aliasId, IResultListener listener) {
        super.hasCollection(aliasId, listener);
        getService().hasCollection(aliasId, new QueryCollectionCallback() {
            @Override
            public void onResult(GSDKError gsdkError, boolean hasCollection, String aliasId, String coverInfo, List<ReplayRangeInfo> ranges) {
                // The ranges are forwarded as collectionList.
                JsonObject result = new JsonObject();
                result.add("gsdkError", new Gson().toJsonTree(gsdkError));
                result.addProperty("result", hasCollection);
                // aliasId is the callback parameter and shadows the argument of hasCollection.
                result.addProperty("aliasId", aliasId);
                result.addProperty("coverInfo", coverInfo);
                result.add("collectionList", new Gson().toJsonTree(ranges));
                listener.onResult(result.toString());
            }
        });
    }

    @Override
    public void queryShareInfo(String shareId, int playerId, String roleId, String serverId, IResultListener listener) {
        super.queryShareInfo(shareId, playerId, roleId, serverId, listener);

        JSONObject server = null;
        try {
            // serverId must be the text of a JSON object, such as {"id":1}. A bare number like "3"
            // makes the constructor throw JSONException before the service is called.
            server = new JSONObject(serverId);
            getService().queryShareInfo(shareId, playerId, roleId, server, new QueryShareInfoCallback() {
                @Override
                public void onResult(GSDKError gsdkError, String info, String shareId) {
                    JsonObject result = new JsonObject();
                    result.add("gsdkError", new Gson().toJsonTree(gsdkError));
                    result.addProperty("info", info);
                    // shareId comes from the callback and shadows this method's argument.
                    result.addProperty("shareId", shareId);
                    listener.onResult(result.toString());
                }
            });
        } catch (JSONException e) {
            // Only a stack trace is printed and the listener is never called, so the caller gets
            // no result for bad serverId text.
            e.printStackTrace();
        }

    }

    @Override
    public void fetchOtherVideoList(int serverId, String roleId, int type, String updateTime, String nexId, int count, IResultListener listener) {
        // Unlike most overrides here, it doesn't call the base method first; all arguments go to
        // the service unchanged.
        getService().fetchOtherVideoList(serverId, roleId, type, updateTime, nexId, count, new FetchOtherVideoCallback() {
            @Override
            public void onResult(GSDKError gsdkError, VideoInfoData videoInfoData) {
                JsonObject result = new JsonObject();
                result.add("gsdkError", new Gson().toJsonTree(gsdkError));
                result.add("videoInfoData", new Gson().toJsonTree(videoInfoData));
                listener.onResult(result.toString());
            }
        });
    }

    @Override
    public void fetchVideoListWithAliasIds(int serverId, String roleId, String jsonAliasIds, IResultListener listener) {
        // jsonAliasIds must be a JSON array of strings; ["a1","b2"] becomes a two-item list. Null
        // or empty text gives a null list, and the base method is not called.
        List<String> aliasIds = new Gson().fromJson(jsonAliasIds, new TypeToken<List<String>>(){}.getType());
        getService().fetchVideoListWithAliasIds(serverId, roleId, aliasIds, new FetchVideoListCallback() {
            @Override
            public void onResult(GSDKError gsdkError, List<ReplayVideoInfo> list) {
                JsonObject result = new JsonObject();
                result.add("gsdkError", new Gson().toJsonTree(gsdkError));
                result.add("data", new Gson().toJsonTree(list));
                listener.onResult(result.toString());
            }
        });
    }

    private IRecordProcessService getService() {
        // Looked up on the first call and then cached. If the lookup gives null, the field stays
        // null and the next call tries again.
        if (service == null) {
            service = RocketCn.getInstance().getComponent(IRecordProcessService.class);
        }
        return service;
    }

    private IScreenRecordService getShareService() {
        // Same lazy lookup and caching as getService, for the share component.
        if (shareService == null) {
            shareService = RocketCn.getInstance().getComponent(IScreenRecordService.class);
        }
        return shareService;
    }
}
