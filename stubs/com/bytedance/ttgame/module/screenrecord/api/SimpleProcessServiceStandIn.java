// Stand-in implementation of the vendor game SDK's simple video editing service. The renderer is
// not rebuilt: an edit checks what the call gives it (every named file exists, ranges are spans,
// indexes name videos, effects are known, the output has a size and frame rate), then writes its
// output as a copy of the edit's first video, in <external files>/cache/gsdk_video/edit/, and
// reports progress per output and the result on the main thread. Assets are the files that the
// highlight service's downloadMaterial put in material/<type>/.
package com.bytedance.ttgame.module.screenrecord.api;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ttgame.base.GSDKError;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

public class SimpleProcessServiceStandIn implements ISimpleProcessService {
    public static final int ERROR_NO_FILE = -100;
    public static final int ERROR_BAD_EDIT = -101;
    public static final int ERROR_IO = -102;
    public static final int ERROR_NO_ASSET = -103;

    private final Handler main = new Handler(Looper.getMainLooper());
    private int count;

    @Override
    public String sampleProcessVideo(String videoPath, String audioPath, long audioOffset, long videoOffset, List<ReplayRangeInfo> ranges, SampleCutResultCallback callback) {
        SampleCutResult result = new SampleCutResult();
        result.ranges = ranges;
        for (ReplayRangeInfo range : ranges) {
            result.duration += range.endTime - range.startTime;
        }
        return edit(result, files(videoPath, audioPath), ranges(ranges), 1, callback::onProgress, paths -> callback.onResult(result));
    }

    @Override
    public String sampleProcessVideo(String videoPath, String audioPath, List<ReplayRangeInfo> ranges, SampleCutResultCallback callback) {
        return sampleProcessVideo(videoPath, audioPath, 0, 0, ranges, callback);
    }

    @Override
    public String sampleProcessVideo(String videoPath, List<ReplayRangeInfo> ranges, SampleCutResultCallback callback) {
        return sampleProcessVideo(videoPath, null, 0, 0, ranges, callback);
    }

    @Override
    public String sampleClipVideo(String videoPath, String audioPath, long audioOffset, long videoOffset, List<ReplayRangeInfo> ranges, SampleClipResultCallback callback) {
        SampleClipResult result = new SampleClipResult();
        result.ranges = ranges;
        return edit(result, files(videoPath, audioPath), ranges(ranges), ranges.size(), callback::onProgress, paths -> {
            result.outputPaths = paths;
            callback.onResult(result);
        });
    }

    @Override
    public String sampleClipVideo(String videoPath, String audioPath, List<ReplayRangeInfo> ranges, SampleClipResultCallback callback) {
        return sampleClipVideo(videoPath, audioPath, 0, 0, ranges, callback);
    }

    @Override
    public String sampleClipVideo(String videoPath, List<ReplayRangeInfo> ranges, SampleClipResultCallback callback) {
        return sampleClipVideo(videoPath, null, 0, 0, ranges, callback);
    }

    @Override
    public String simpleAddSticker(String videoPath, List<?> stickers, SampleAddStickerCallback callback) {
        SampleStickerResult result = new SampleStickerResult();
        result.stickerCount = stickers.size();
        List<String> files = files(videoPath, null);
        String problem = stickers.isEmpty() ? "no sticker" : stickers(stickers, files);
        return edit(result, files, problem, 1, callback::onProgress, paths -> callback.onResult(result));
    }

    @Override
    public String simpleAddBGM(List<SimpleVideoInfo> videos, List<SimpleBGMInfo> bgms, SimpleOutputInfo output, SimpleProcessCallback callback) {
        LightProcessInfo info = new LightProcessInfo();
        info.setVideoInfoList(videos);
        info.setBgmInfoList(bgms);
        info.setOutputInfo(output);
        info.setStickerInfoList(new ArrayList<>());
        return lightProcess(info, callback);
    }

    @Override
    public String lightProcess(LightProcessInfo info, SimpleProcessCallback callback) {
        SimpleProcessResult result = new SimpleProcessResult();
        List<String> files = new ArrayList<>();
        String problem = info.videoInfoList.isEmpty() ? "no video" : null;
        for (int i = 0; i < info.videoInfoList.size() && problem == null; i++) {
            files.add(info.videoInfoList.get(i).filePath);
            problem = effects(info.videoInfoList.get(i).effectList, "video " + i);
        }
        int videos = info.videoInfoList.size();
        for (int i = 0; i < info.bgmInfoList.size() && problem == null; i++) {
            SimpleBGMInfo bgm = info.bgmInfoList.get(i);
            files.add(bgm.filePath);
            int end = bgm.endVideoIndex == -1 ? videos - 1 : bgm.endVideoIndex;
            if (bgm.startVideoIndex < 0 || bgm.startVideoIndex > end || end >= videos) {
                problem = String.format(Locale.ROOT, "music %d plays over videos %d to %d of %d", i, bgm.startVideoIndex, bgm.endVideoIndex, videos);
            }
        }
        SimpleOutputInfo output = info.outputInfo;
        if (problem == null && output.fps <= 0) {
            problem = "the output has no frame rate";
        } else if (problem == null && output.sizeIndex < 0 && (output.width <= 0 || output.height <= 0)) {
            problem = "the output has no size";
        } else if (problem == null && !info.stickerInfoList.isEmpty()) {
            problem = stickers(info.stickerInfoList, files);
        }
        return edit(result, files, problem, 1, callback::onProgress, paths -> callback.onResult(result));
    }

    @Override
    public SimpleAssetInfo assetInfoForType(SimpleAssetType type, String name) {
        SimpleAssetInfo info = new SimpleAssetInfo();
        info.type = type;
        info.name = name;
        File file = type == null ? null : new File(VideoFiles.dir("material/" + type.name().toLowerCase(Locale.ROOT)), name);
        if (file == null || !file.isFile()) {
            info.gsdkError = new GSDKError(ERROR_NO_ASSET, type == null ? "unknown asset type" : "no " + type + " asset " + name + ": download the material first");
            return info;
        }
        info.path = file.getPath();
        info.size = file.length();
        info.gsdkError = new GSDKError(0, "success");
        return info;
    }

    private static List<String> files(String videoPath, String audioPath) {
        return audioPath == null ? new ArrayList<>(Arrays.asList(videoPath)) : new ArrayList<>(Arrays.asList(videoPath, audioPath));
    }

    private static String ranges(List<ReplayRangeInfo> ranges) {
        if (ranges.isEmpty()) {
            return "no range";
        }
        for (int i = 0; i < ranges.size(); i++) {
            ReplayRangeInfo range = ranges.get(i);
            if (range.startTime < 0 || range.endTime <= range.startTime) {
                return "range " + i + " is not a span: " + range.startTime + " to " + range.endTime;
            }
        }
        return null;
    }

    /**
     * Adds the stickers' files to files; the problem of the first bad sticker, or null.
     */
    private static String stickers(List<?> stickers, List<String> files) {
        for (int i = 0; i < stickers.size(); i++) {
            Object sticker = stickers.get(i);
            if (sticker instanceof SampleStickerInfo) {
                files.add(((SampleStickerInfo) sticker).imagePath);
                String problem = effects(((SampleStickerInfo) sticker).effectList, "sticker " + i);
                if (problem != null) {
                    return problem;
                }
            } else if (sticker instanceof SimpleTextInfo && !((SimpleTextInfo) sticker).text.isEmpty()) {
                if (((SimpleTextInfo) sticker).fontPath != null) {
                    files.add(((SimpleTextInfo) sticker).fontPath);
                }
            } else {
                return "sticker " + i + " has no image or text";
            }
        }
        return null;
    }

    private static String effects(List<ISimpleAnimation> effects, String of) {
        return effects != null && effects.contains(null) ? "effect " + effects.indexOf(null) + " of " + of + " has an unknown type" : null;
    }

    /**
     * Checks the files and the problem found, then writes the outputs (copies of the first file),
     * each followed by its progress, and hands their paths to done: all on the main thread.
     */
    private String edit(SimpleProcessResult result, List<String> files, String problem, int outputs, Consumer<Float> progress, Consumer<List<String>> done) {
        String id = "edit_" + ++count;
        result.taskId = id;
        main.post(() -> {
            List<String> paths = new ArrayList<>();
            String missing = VideoFiles.missing(files);
            if (missing != null) {
                result.gsdkError = new GSDKError(ERROR_NO_FILE, "no such file: " + missing);
            } else if (problem != null) {
                result.gsdkError = new GSDKError(ERROR_BAD_EDIT, problem);
            } else {
                try {
                    for (int i = 0; i < outputs; i++) {
                        File out = new File(VideoFiles.dir("edit"), id + (outputs > 1 ? "_" + i : "") + ".mp4");
                        VideoFiles.copy(new File(files.get(0)), out);
                        paths.add(out.getPath());
                        progress.accept((i + 1f) / outputs);
                    }
                    result.outputPath = paths.get(0);
                    result.gsdkError = new GSDKError(0, "success");
                } catch (IOException e) {
                    result.gsdkError = new GSDKError(ERROR_IO, "the output cannot be written: " + e.getMessage());
                }
            }
            done.accept(paths);
        });
        return id;
    }
}
