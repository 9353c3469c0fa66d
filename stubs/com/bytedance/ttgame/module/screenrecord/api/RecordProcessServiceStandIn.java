// Stand-in implementation of the vendor game SDK's highlight video service. There is no video
// server or renderer:
// - a task is the config the game gives (a highlight's alias id, its recorded video, ranges and
//   pictures), kept for the run; making its video copies the recorded one into
//   <external files>/cache/gsdk_video/highlight/;
// - an upload copies that video to <files>/gsdk_highlight/<user id>/<alias id>.mp4, the signed-in
//   local account's list of uploaded videos, at most setUploadMaxSpeed KB a second (unlimited by
//   default), with progress after each second's part; it can be paused, resumed and deleted;
// - other players' videos come from the run's highlight_videos.json (a JSON array of videos);
// - a download copies the video's url (file: or http:) into the cache's download/; downloads are
//   numbered 1, 2, ... in a run (their hash code); the data cost of a url is its content length;
// - the editing material is the run's video_materials.json ({"version", "assets": [{"type",
//   "name", "file"}]}, files relative to the run's data directory), copied into the cache's
//   material/<type>/.
// Failures come back through the SDK's error; uploads, video making and downloads answer on the
// main thread.
package com.bytedance.ttgame.module.screenrecord.api;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.RunData;
import com.bytedance.ttgame.rocketapi.account.AccountServiceStandIn;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RecordProcessServiceStandIn implements IRecordProcessService {
    public static final int ERROR_UNKNOWN_TASK = -104;
    public static final int ERROR_BAD_REQUEST = -105;
    public static final int ERROR_NOT_MADE = -106;
    public static final int ERROR_UPLOADING = -107;
    public static final int ERROR_NO_DATA = -108;
    public static final int ERROR_NOT_FOUND = -109;
    public static final int ERROR_IO = -102;

    private static final int PENDING = 0, MADE = 1, UPLOADING = 2, PAUSED = 3, SAVED = 4;
    private static final GSDKError SUCCESS = new GSDKError(0, "success");

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private final Gson gson = new Gson();
    private int count;

    private final class Task {
        final String id;
        final ProcessConfig config;
        final Runnable upload = () -> upload(this);
        int state = PENDING;
        float progress;
        int maxSpeed;
        long uploaded;
        File video;
        File saved;
        SaveToServerCallback uploadCallback;

        Task(String id, ProcessConfig config) {
            this.id = id;
            this.config = config;
        }

        List<ReplayRangeInfo> ranges() {
            return config.ranges == null ? Collections.emptyList() : config.ranges;
        }

        /**
         * The task's pictures that are files.
         */
        List<String> pictures() {
            List<String> pictures = new ArrayList<>();
            for (String picture : config.pictures == null ? Collections.<String>emptyList() : config.pictures) {
                if (new File(picture).isFile()) {
                    pictures.add(picture);
                }
            }
            return pictures;
        }
    }

    private Task byAlias(String aliasId) {
        Task found = null;
        for (Task task : tasks.values()) {
            if (task.config.aliasId.equals(aliasId)) {
                found = task;
            }
        }
        return found;
    }

    private static GSDKError unknown(String what) {
        return new GSDKError(ERROR_UNKNOWN_TASK, "no highlight task " + what);
    }

    // ---- highlight tasks

    @Override
    public String generateHighlightTask(ProcessConfig config) {
        if (config == null || config.aliasId == null || config.aliasId.isEmpty() || VideoFiles.missing(Arrays.asList(config.videoPath)) != null) {
            Log.w("gsdk.Highlight", "a highlight task needs an alias id and a recorded video file");
            return "";
        }
        Task task = new Task("highlight_" + ++count, config);
        tasks.put(task.id, task);
        return task.id;
    }

    @Override
    public void hasKeyMoment(String aliasId, QueryKeyMomentCallback callback) {
        Task task = byAlias(aliasId);
        if (task == null) {
            callback.onResult(unknown("for " + aliasId), false, Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
            return;
        }
        List<String> names = new ArrayList<>();
        for (ReplayRangeInfo range : task.ranges()) {
            if (range.highlightName != null) {
                names.add(range.highlightName);
            }
        }
        callback.onResult(SUCCESS, !task.ranges().isEmpty(), names, task.pictures(), task.ranges());
    }

    @Override
    public void postRecordProcess(String postConfig, PostProcessCallback callback) {
        GSDKError error;
        try {
            JsonObject config = JsonParser.parseString(postConfig).getAsJsonObject();
            String id = config.has("taskId") ? config.get("taskId").getAsString() : null;
            if (tasks.containsKey(id)) {
                make(tasks.get(id), callback);
                return;
            }
            error = unknown(id);
        } catch (RuntimeException e) {
            error = new GSDKError(ERROR_BAD_REQUEST, "the post config is not a JSON object with a taskId: " + e.getMessage());
        }
        PostProcessResult result = new PostProcessResult();
        result.gsdkError = error;
        main.post(() -> callback.onResult(result));
    }

    @Override
    public List<String> fetchLastPendingHighlightVideos(Application application, PostProcessCallback callback) {
        List<String> pending = new ArrayList<>();
        for (Task task : tasks.values()) {
            if (task.state == PENDING) {
                pending.add(task.id);
                make(task, callback);
            }
        }
        return pending;
    }

    /**
     * Makes the task's video: a copy of its recorded video.
     */
    private void make(Task task, PostProcessCallback callback) {
        main.post(() -> {
            PostProcessResult result = new PostProcessResult();
            result.taskId = task.id;
            result.aliasId = task.config.aliasId;
            result.ranges = task.ranges();
            File video = new File(VideoFiles.dir("highlight"), task.id + ".mp4");
            try {
                VideoFiles.copy(new File(task.config.videoPath), video);
                task.video = video;
                task.state = Math.max(task.state, MADE);
                task.progress = 1;
                callback.onProgress(1);
                result.videoPath = video.getPath();
                result.gsdkError = SUCCESS;
            } catch (IOException e) {
                result.gsdkError = new GSDKError(ERROR_IO, "the highlight video cannot be made: " + e.getMessage());
            }
            callback.onResult(result);
        });
    }

    @Override
    public void queryVideoProgress(String taskId, IProgressCallback callback) {
        Task task = tasks.get(taskId);
        if (task == null) {
            callback.onResult(unknown(taskId), null, 0);
        } else {
            callback.onResult(SUCCESS, task.config.aliasId, task.progress);
        }
    }

    @Override
    public String getReplayTrackIdForTask(String taskId) {
        Task task = tasks.get(taskId);
        return task == null || task.config.trackId == null ? "" : task.config.trackId;
    }

    @Override
    public void hasPictureList(String aliasId, QueryPictureListCallback callback) {
        Task task = byAlias(aliasId);
        List<String> names = new ArrayList<>();
        for (String picture : task == null ? Collections.<String>emptyList() : task.pictures()) {
            names.add(new File(picture).getName());
        }
        callback.onResult(task == null ? unknown("for " + aliasId) : SUCCESS, !names.isEmpty(), aliasId, names);
    }

    /**
     * A highlight's collection is its ranges, once its video is made.
     */
    @Override
    public void hasCollection(String aliasId, QueryCollectionCallback callback) {
        Task task = byAlias(aliasId);
        if (task == null) {
            callback.onResult(unknown("for " + aliasId), false, aliasId, "", Collections.emptyList());
            return;
        }
        boolean made = task.state >= MADE && task.video != null && task.video.isFile();
        List<String> pictures = task.pictures();
        callback.onResult(SUCCESS, made && !task.ranges().isEmpty(), aliasId, pictures.isEmpty() ? "" : pictures.get(0),
                made ? task.ranges() : Collections.emptyList());
    }

    // ---- uploads

    private static String userId() {
        JSONObject account = ((AccountServiceStandIn) ModuleManager.INSTANCE.getService(IAccountService.class)).current();
        return account == null ? null : account.optString("userId");
    }

    private static File userDir(String userId) {
        File dir = new File(ModuleManager.INSTANCE.getAppContext().getFilesDir(), "gsdk_highlight/" + userId);
        dir.mkdirs();
        return dir;
    }

    @Override
    public void saveToServer(String taskId, SaveToServerCallback callback) {
        Task task = tasks.get(taskId);
        String user = userId();
        GSDKError error = null;
        if (task == null) {
            error = unknown(taskId);
        } else if (user == null) {
            error = new GSDKError(AccountServiceStandIn.ERROR_NOT_LOGGED_IN, "not logged in");
        } else if (task.state == UPLOADING || task.state == PAUSED) {
            error = new GSDKError(ERROR_UPLOADING, "the task is being uploaded");
        } else if (task.video == null || !task.video.isFile()) {
            error = new GSDKError(ERROR_NOT_MADE, "the highlight video is not made: postRecordProcess first");
        }
        if (error != null) {
            SaveToServerResult result = new SaveToServerResult();
            result.taskId = taskId;
            result.gsdkError = error;
            main.post(() -> callback.onResult(result));
            return;
        }
        task.state = UPLOADING;
        task.uploaded = 0;
        task.progress = 0;
        task.uploadCallback = callback;
        task.saved = new File(userDir(user), task.config.aliasId + ".mp4");
        new File(task.saved.getPath() + ".part").delete();
        main.post(task.upload);
    }

    /**
     * Uploads the next second's part of the task's video.
     */
    private void upload(Task task) {
        SaveToServerResult result = new SaveToServerResult();
        result.taskId = task.id;
        result.aliasId = task.config.aliasId;
        File part = new File(task.saved.getPath() + ".part");
        try (RandomAccessFile in = new RandomAccessFile(task.video, "r"); OutputStream out = new FileOutputStream(part, true)) {
            long size = in.length();
            byte[] bytes = new byte[(int) Math.min(size - task.uploaded, task.maxSpeed > 0 ? task.maxSpeed * 1024L : size)];
            in.seek(task.uploaded);
            in.readFully(bytes);
            out.write(bytes);
            task.uploaded += bytes.length;
            task.progress = size == 0 ? 1 : (float) task.uploaded / size;
            task.uploadCallback.onProgress(task.progress);
            if (task.uploaded < size) {
                main.postDelayed(task.upload, 1000);
                return;
            }
        } catch (IOException e) {
            task.state = MADE;
            result.gsdkError = new GSDKError(ERROR_IO, "the upload failed: " + e.getMessage());
            task.uploadCallback.onResult(result);
            return;
        }
        task.state = SAVED;
        part.renameTo(task.saved);
        result.url = "file:" + task.saved.getPath();
        result.gsdkError = SUCCESS;
        task.uploadCallback.onResult(result);
    }

    @Override
    public boolean setUploadMaxSpeed(int speed, String taskId) {
        Task task = tasks.get(taskId);
        if (task == null || speed < 0) {
            return false;
        }
        task.maxSpeed = speed;
        return true;
    }

    @Override
    public boolean pauseTaskWithId(String taskId) {
        Task task = tasks.get(taskId);
        if (task == null || task.state != UPLOADING) {
            return false;
        }
        task.state = PAUSED;
        main.removeCallbacks(task.upload);
        return true;
    }

    @Override
    public boolean resumeTaskWithId(String taskId) {
        Task task = tasks.get(taskId);
        if (task == null || task.state != PAUSED) {
            return false;
        }
        task.state = UPLOADING;
        main.post(task.upload);
        return true;
    }

    /**
     * Forgets the task, stops its upload and deletes its video and unfinished upload; an uploaded
     * video stays on the server.
     */
    @Override
    public boolean deleteTaskWithId(String taskId) {
        Task task = tasks.remove(taskId);
        if (task == null) {
            return false;
        }
        main.removeCallbacks(task.upload);
        if (task.saved != null) {
            new File(task.saved.getPath() + ".part").delete();
        }
        if (task.video != null) {
            task.video.delete();
        }
        return true;
    }

    /**
     * Deletes the made video of the highlight with that alias id (not while it uploads), else the
     * file at that path.
     */
    @Override
    public boolean deleteLocalFile(String aliasIdOrPath) {
        Task task = byAlias(aliasIdOrPath);
        if (task == null) {
            File file = new File(aliasIdOrPath);
            return file.isFile() && file.delete();
        }
        return task.state != UPLOADING && task.state != PAUSED && task.video != null && task.video.delete();
    }

    // ---- video lists

    @Override
    public void fetchUserVideoList(Context context, HashMap<String, Object> params, FetchMarketingCallback callback) {
        String user = userId();
        if (user == null) {
            callback.onFail(new GSDKError(AccountServiceStandIn.ERROR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        File[] files = userDir(user).listFiles((dir, name) -> name.endsWith(".mp4"));
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        int count = params != null && params.get("count") instanceof Number ? ((Number) params.get("count")).intValue() : files.length;
        List<Map<String, Object>> videos = new ArrayList<>();
        for (int i = 0; i < Math.min(count, files.length); i++) {
            Map<String, Object> video = new LinkedHashMap<>();
            video.put("aliasId", files[i].getName().replaceAll("\\.mp4$", ""));
            video.put("url", "file:" + files[i].getPath());
            video.put("size", files[i].length());
            video.put("time", files[i].lastModified());
            videos.add(video);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("videos", videos);
        result.put("total", files.length);
        callback.onSuccess(result);
    }

    @Override
    public void deleteVideoRecord(Context context, HashMap<String, Object> params, DeleteVideoRecordCallback callback) {
        String user = userId();
        Object aliasId = params == null ? null : params.get("aliasId");
        if (user == null) {
            callback.onResult(new GSDKError(AccountServiceStandIn.ERROR_NOT_LOGGED_IN, "not logged in"));
        } else if (!(aliasId instanceof String)) {
            callback.onResult(new GSDKError(ERROR_BAD_REQUEST, "no aliasId to delete"));
        } else if (!new File(userDir(user), aliasId + ".mp4").delete()) {
            callback.onResult(new GSDKError(ERROR_NOT_FOUND, "no uploaded video " + aliasId));
        } else {
            callback.onResult(SUCCESS);
        }
    }

    /**
     * The run's videos, or null when it gives none.
     */
    private List<ReplayVideoInfo> serverVideos() {
        String text = RunData.read("highlight_videos.json");
        return text == null ? null : gson.fromJson(text, new TypeToken<List<ReplayVideoInfo>>() { }.getType());
    }

    private static GSDKError noVideos() {
        return new GSDKError(ERROR_NO_DATA, "no videos: the run gives no highlight_videos.json");
    }

    /**
     * The role's videos of that type, updated at updateTime or later, after the video nextId.
     */
    @Override
    public void fetchOtherVideoList(int serverId, String roleId, int type, String updateTime, String nextId, int count, FetchOtherVideoCallback callback) {
        List<ReplayVideoInfo> all = serverVideos();
        if (all == null || count <= 0) {
            callback.onResult(all == null ? noVideos() : new GSDKError(ERROR_BAD_REQUEST, "count must be positive"), null);
            return;
        }
        List<ReplayVideoInfo> found = new ArrayList<>();
        boolean after = nextId == null || nextId.isEmpty();
        for (ReplayVideoInfo video : all) {
            if (video.serverId == serverId && video.roleId.equals(roleId) && video.type == type
                    && (updateTime == null || updateTime.isEmpty() || video.updateTime.compareTo(updateTime) >= 0)) {
                if (after) {
                    found.add(video);
                }
                after |= video.aliasId.equals(nextId);
            }
        }
        VideoInfoData data = new VideoInfoData();
        data.hasMore = found.size() > count;
        data.videos = found.subList(0, Math.min(count, found.size()));
        data.nextId = data.hasMore ? data.videos.get(count - 1).aliasId : "";
        callback.onResult(SUCCESS, data);
    }

    @Override
    public void fetchVideoListWithAliasIds(int serverId, String roleId, List<String> aliasIds, FetchVideoListCallback callback) {
        List<ReplayVideoInfo> all = serverVideos();
        if (all == null || aliasIds == null) {
            callback.onResult(all == null ? noVideos() : new GSDKError(ERROR_BAD_REQUEST, "no alias ids"), null);
            return;
        }
        List<ReplayVideoInfo> found = new ArrayList<>();
        for (ReplayVideoInfo video : all) {
            if (video.serverId == serverId && video.roleId.equals(roleId) && aliasIds.contains(video.aliasId)) {
                found.add(video);
            }
        }
        callback.onResult(SUCCESS, found);
    }

    @Override
    public void queryShareInfo(String shareId, int playerId, String roleId, JSONObject server, QueryShareInfoCallback callback) {
        List<ReplayVideoInfo> all = serverVideos();
        for (ReplayVideoInfo video : all == null ? Collections.<ReplayVideoInfo>emptyList() : all) {
            if (shareId.equals(video.shareId)) {
                callback.onResult(SUCCESS, gson.toJson(video), shareId);
                return;
            }
        }
        callback.onResult(all == null ? noVideos() : new GSDKError(ERROR_NOT_FOUND, "no video shared as " + shareId), null, shareId);
    }

    // ---- downloads

    @Override
    public IVideoDownloadHandler obtainDownloadHandler(Application application, VideoFileInfo info) {
        return info == null || info.url == null || info.url.isEmpty() ? null : new Download(info);
    }

    private int downloads;

    private final class Download implements IVideoDownloadHandler {
        private final VideoStatusInfo status = new VideoStatusInfo();
        private final int number = ++downloads;
        private IDownloadCallback callback;

        /**
         * The download's number in the run, which tells it from the others.
         */
        @Override
        public int hashCode() {
            return number;
        }

        Download(VideoFileInfo info) {
            status.url = info.url;
            status.aliasId = info.aliasId;
            String name = info.aliasId != null ? info.aliasId + ".mp4" : new File(info.url).getName();
            status.path = new File(VideoFiles.dir("download"), name).getPath();
            status.status = "waiting";
        }

        @Override
        public void start() {
            if (status.status.equals("downloading") || status.status.equals("done")) {
                return;
            }
            status.status = "downloading";
            status.message = null;
            main.post(() -> {
                try {
                    VideoFiles.copy(new URL(status.url).openStream(), new File(status.path));
                    status.size = new File(status.path).length();
                    status.progress = 1;
                    status.status = "done";
                    if (callback != null) {
                        callback.onProgress(queryDownloadInfo());
                        callback.onSuccess(queryDownloadInfo());
                    }
                } catch (IOException e) {
                    status.status = "failed";
                    status.message = "the download failed: " + e;
                    if (callback != null) {
                        callback.onFailed(queryDownloadInfo());
                    }
                }
            });
        }

        @Override
        public void delete() {
            new File(status.path).delete();
            status.status = "deleted";
            status.progress = 0;
            status.size = 0;
            if (callback != null) {
                callback.onDeleted(queryDownloadInfo());
            }
        }

        @Override
        public void subscribe(IDownloadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void unSubscribe() {
            callback = null;
        }

        @Override
        public VideoStatusInfo queryDownloadInfo() {
            return gson.fromJson(gson.toJson(status), VideoStatusInfo.class);
        }
    }

    @Override
    public void getWebTraffic(String url, FuncType funcType, WebTrafficCallback callback) {
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.connect();
            long length = connection.getContentLengthLong();
            callback.onResult(length >= 0, Math.max(length, 0) / 1048576f);
        } catch (IOException e) {
            callback.onResult(false, 0);
        }
    }

    // ---- material and cache

    private static File versionFile() {
        return new File(VideoFiles.dir("material"), "version");
    }

    private static int installedVersion() {
        try {
            return Integer.parseInt(new String(Files.readAllBytes(versionFile().toPath()), StandardCharsets.UTF_8).trim());
        } catch (IOException | NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The run's material, or null when it gives none.
     */
    private static JsonObject material() {
        String text = RunData.read("video_materials.json");
        return text == null ? null : JsonParser.parseString(text).getAsJsonObject();
    }

    private static File source(JsonObject asset) {
        return new File(System.getProperty("gsdk.data"), asset.get("file").getAsString());
    }

    private static GSDKError noMaterial() {
        return new GSDKError(ERROR_NO_DATA, "no material: the run gives no video_materials.json");
    }

    @Override
    public void requestNeedUpdate(INeedUpdateCallback callback) {
        JsonObject material = material();
        if (material == null) {
            callback.onError(noMaterial());
            return;
        }
        boolean need = material.get("version").getAsInt() != installedVersion();
        long size = 0;
        for (JsonElement asset : material.getAsJsonArray("assets")) {
            size += source(asset.getAsJsonObject()).length();
        }
        callback.onResult(need, need ? size : 0);
    }

    @Override
    public void downloadMaterial(IDownloadMaterialCallback callback) {
        main.post(() -> {
            JsonObject material = material();
            if (material == null) {
                callback.onError(noMaterial());
                return;
            }
            JsonArray assets = material.getAsJsonArray("assets");
            try {
                for (int i = 0; i < assets.size(); i++) {
                    JsonObject asset = assets.get(i).getAsJsonObject();
                    SimpleAssetType type = SimpleAssetType.valueOf(asset.get("type").getAsString().toUpperCase(Locale.ROOT));
                    File dir = VideoFiles.dir("material/" + type.name().toLowerCase(Locale.ROOT));
                    VideoFiles.copy(source(asset), new File(dir, asset.get("name").getAsString()));
                    callback.onProgress((i + 1f) / assets.size());
                }
                Files.write(versionFile().toPath(), material.get("version").getAsString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException | IllegalArgumentException e) {
                callback.onError(new GSDKError(ERROR_IO, "the material cannot be installed: " + e));
                return;
            }
            callback.onSuccess();
        });
    }

    @Override
    public void calculateCacheSize(ICalculateCacheCallback callback) {
        callback.onResult(VideoFiles.size(VideoFiles.root()));
    }

    @Override
    public void clearCache() {
        VideoFiles.delete(VideoFiles.root());
    }
}
