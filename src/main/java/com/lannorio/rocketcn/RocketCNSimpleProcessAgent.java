/*
 * Converts JSON request strings into calls on a screen-record editing service obtained from the
 * RocketCn component registry, and reports results back as JSON. Each public override parses its
 * input with Gson, checks or reads the expected keys, builds the service's range, sticker, video,
 * BGM, output or effect objects, and passes them to the matching service method with a callback.
 * Each callback forwards progress values unchanged and serializes the result object to JSON before
 * handing it to the caller's listener. The shared getEffectList helper turns effect arrays into
 * animation and effect objects for stickers and videos. The service instance is fetched on first
 * use through getService and cached in a static field.
 */
package com.lannorio.rocketcn;

import com.bytedance.ttgame.module.screenrecord.api.ISimpleAnimation;
import com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService;
import com.bytedance.ttgame.module.screenrecord.api.LightProcessInfo;
import com.bytedance.ttgame.module.screenrecord.api.ReplayRangeInfo;
import com.bytedance.ttgame.module.screenrecord.api.SampleAddStickerCallback;
import com.bytedance.ttgame.module.screenrecord.api.SampleClipResult;
import com.bytedance.ttgame.module.screenrecord.api.SampleClipResultCallback;
import com.bytedance.ttgame.module.screenrecord.api.SampleCutResult;
import com.bytedance.ttgame.module.screenrecord.api.SampleCutResultCallback;
import com.bytedance.ttgame.module.screenrecord.api.SampleStickerInfo;
import com.bytedance.ttgame.module.screenrecord.api.SampleStickerResult;
import com.bytedance.ttgame.module.screenrecord.api.SimpleAssetInfo;
import com.bytedance.ttgame.module.screenrecord.api.SimpleAssetType;
import com.bytedance.ttgame.module.screenrecord.api.SimpleBGMInfo;
import com.bytedance.ttgame.module.screenrecord.api.SimpleGaussianBlurFilterEffect;
import com.bytedance.ttgame.module.screenrecord.api.SimpleGrayFilterEffect;
import com.bytedance.ttgame.module.screenrecord.api.SimpleOutputInfo;
import com.bytedance.ttgame.module.screenrecord.api.SimpleProcessCallback;
import com.bytedance.ttgame.module.screenrecord.api.SimpleProcessResult;
import com.bytedance.ttgame.module.screenrecord.api.SimpleRotationAnimation;
import com.bytedance.ttgame.module.screenrecord.api.SimpleScaleAnimation;
import com.bytedance.ttgame.module.screenrecord.api.SimpleTextAlignmentMode;
import com.bytedance.ttgame.module.screenrecord.api.SimpleTextInfo;
import com.bytedance.ttgame.module.screenrecord.api.SimpleTimePauseEffect;
import com.bytedance.ttgame.module.screenrecord.api.SimpleTimeSpeedScaleEffect;
import com.bytedance.ttgame.module.screenrecord.api.SimpleTranslationAnimation;
import com.bytedance.ttgame.module.screenrecord.api.SimpleVideoInfo;
import com.bytedance.ttgame.module.screenrecord.api.SimpleVideoScaleType;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannorio.Logger.Logger;
import com.lannorio.screenrecord.IProgressResultListener;
import com.lannorio.screenrecord.SimpleProcessVideoAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Every override returns whatever string the service method returns straight away, while the
 * actual outcome arrives later through the listener. Missing required keys are either checked up
 * front (returning an empty string) or left to fail when Gson returns null for the absent member.
 */
public class RocketCNSimpleProcessAgent extends SimpleProcessVideoAgent {
    /**
     * Lazily filled by getService and static, so one instance is shared by every agent object once
     * any of them has fetched it.
     */
    private static ISimpleProcessService service;
    /**
     * Log tag passed to every Logger call in this class.
     */
    private final static String TAG = "RocketCNSimpleProcessAgent";

    /**
     * Cuts the video at videoPath into the listed time ranges, optionally merging an audio track,
     * and streams SampleCutResult back to the listener as JSON.
     */
    @Override
    public String simpleProcessVideo(String videoInfo, IProgressResultListener listener) {
        // The superclass method runs first with the same arguments, and its return value is
        // ignored; the string returned here comes only from the service call below.
        super.simpleProcessVideo(videoInfo, listener);
        JsonParser jsonParser = new JsonParser();
        // JsonParser.parse throws on malformed JSON, and getAsJsonObject throws if the top level
        // is not an object, so this method never reaches its empty-string returns for such input.
        JsonObject jsonObject = jsonParser.parse(videoInfo).getAsJsonObject();

        // Only key presence is checked; a present but non-string videoPath or non-array ranges
        // would still throw below.
        if (!jsonObject.has("videoPath")) {
            Logger.w(TAG, "videoPath is null.");
            return "";
        }
        if (!jsonObject.has("ranges")) {
            Logger.w(TAG, "ranges is null.");
            return "";
        }
        String filePath = jsonObject.get("videoPath").getAsString();
        JsonArray rangesArray = jsonObject.getAsJsonArray("ranges");
        List<ReplayRangeInfo> rangesInfos = new ArrayList<>();
        for (int i = 0; i < rangesArray.size(); i++) {
            JsonObject rangeInfoObject = rangesArray.get(i).getAsJsonObject();
            // The richer five-argument constructor is used only when all three labels exist. For
            // example, {"startTime":1.5,"endTime":4} falls through to the two-argument form, while
            // adding uniqueName, aliasId and highlightName selects the five-argument one. Either
            // way startTime and endTime are read, so a range without them throws a
            // NullPointerException from calling getAsFloat on null.
            if (rangeInfoObject.has("uniqueName") && rangeInfoObject.has("aliasId") && rangeInfoObject.has("highlightName")) {
                rangesInfos.add(new ReplayRangeInfo(rangeInfoObject.get("startTime").getAsFloat(), rangeInfoObject.get("endTime").getAsFloat(),
                    rangeInfoObject.get("uniqueName").getAsString(), rangeInfoObject.get("aliasId").getAsString(),
                    rangeInfoObject.get("highlightName").getAsString()));
            } else {
                rangesInfos.add(new ReplayRangeInfo(rangeInfoObject.get("startTime").getAsFloat(), rangeInfoObject.get("endTime").getAsFloat()));
            }
        }
        // The request selects one of three service overloads: audio with explicit offsets, audio
        // without offsets, or video only.
        if (jsonObject.has("audioPath")) {
            String audioFilePath = jsonObject.get("audioPath").getAsString();
            // Both offsets must be present to use the offset overload; with only one of them the
            // offsets are ignored and the plain audio overload below is used.
            if (jsonObject.has("audioOffset") && jsonObject.has("videoOffset")) {
                long audioOffset = jsonObject.get("audioOffset").getAsLong();
                long videoOffset = jsonObject.get("videoOffset").getAsLong();
                // The service's immediate return value is passed back unchanged; the callback
                // delivers the real outcome later.
                return getService().sampleProcessVideo(filePath, audioFilePath, audioOffset, videoOffset, rangesInfos,
                    new SampleCutResultCallback() {
                        @Override
                        public void onResult(SampleCutResult sampleCutResult) {
                            // A new Gson is created per result and the whole result object is
                            // serialized with default Gson field mapping.
                            listener.onResult(new Gson().toJson(sampleCutResult));
                        }

                        @Override
                        public void onProgress(float progress) {
                            listener.onProgress(progress);
                        }
                    });
            }
            // Reached when audioPath exists but at least one offset is missing.
            return getService().sampleProcessVideo(filePath, audioFilePath, rangesInfos,
                new SampleCutResultCallback() {
                    @Override
                    public void onResult(SampleCutResult sampleCutResult) {
                        listener.onResult(new Gson().toJson(sampleCutResult));
                    }

                    @Override
                    public void onProgress(float progress) {
                        listener.onProgress(progress);
                    }
                });
        }
        // Reached when no audioPath key exists, so only the video and ranges are sent.
        return getService().sampleProcessVideo(filePath, rangesInfos,
            new SampleCutResultCallback() {
                @Override
                public void onResult(SampleCutResult sampleCutResult) {
                    listener.onResult(new Gson().toJson(sampleCutResult));
                }

                @Override
                public void onProgress(float progress) {
                    listener.onProgress(progress);
                }
            });
    }

    /**
     * Same request format and branch logic as simpleProcessVideo, but it calls the service's clip
     * methods and reports SampleClipResult instead of SampleCutResult.
     */
    @Override
    public String simpleClipVideo(String videoInfo, IProgressResultListener listener) {
        super.simpleClipVideo(videoInfo, listener);
        JsonParser jsonParser = new JsonParser();
        JsonObject jsonObject = jsonParser.parse(videoInfo).getAsJsonObject();

        if (!jsonObject.has("videoPath")) {
            Logger.w(TAG, "videoPath is null.");
            return "";
        }
        if (!jsonObject.has("ranges")) {
            Logger.w(TAG, "ranges is null.");
            return "";
        }
        String filePath = jsonObject.get("videoPath").getAsString();
        JsonArray rangesArray = jsonObject.getAsJsonArray("ranges");
        List<ReplayRangeInfo> rangesInfos = new ArrayList<>();
        for (int i = 0; i < rangesArray.size(); i++) {
            JsonObject rangeInfoObject = rangesArray.get(i).getAsJsonObject();
            // Same rule as the cut path: all three labels or none are used, and startTime and
            // endTime are always read.
            if (rangeInfoObject.has("uniqueName") && rangeInfoObject.has("aliasId") && rangeInfoObject.has("highlightName")) {
                rangesInfos.add(new ReplayRangeInfo(rangeInfoObject.get("startTime").getAsFloat(), rangeInfoObject.get("endTime").getAsFloat(),
                    rangeInfoObject.get("uniqueName").getAsString(), rangeInfoObject.get("aliasId").getAsString(),
                    rangeInfoObject.get("highlightName").getAsString()));
            } else {
                rangesInfos.add(new ReplayRangeInfo(rangeInfoObject.get("startTime").getAsFloat(), rangeInfoObject.get("endTime").getAsFloat()));
            }
        }
        // Overload choice mirrors simpleProcessVideo: offsets overload only when audioOffset and
        // videoOffset both exist.
        if (jsonObject.has("audioPath")) {
            String audioFilePath = jsonObject.get("audioPath").getAsString();
            if (jsonObject.has("audioOffset") && jsonObject.has("videoOffset")) {
                long audioOffset = jsonObject.get("audioOffset").getAsLong();
                long videoOffset = jsonObject.get("videoOffset").getAsLong();
                return getService().sampleClipVideo(filePath, audioFilePath, audioOffset, videoOffset, rangesInfos,
                    new SampleClipResultCallback() {
                        @Override
                        public void onResult(SampleClipResult sampleClipResult) {
                            listener.onResult(new Gson().toJson(sampleClipResult));
                        }

                        @Override
                        public void onProgress(float progress) {
                            listener.onProgress(progress);
                        }
                    });
            }
            return getService().sampleClipVideo(filePath, audioFilePath, rangesInfos,
                new SampleClipResultCallback() {
                    @Override
                    public void onResult(SampleClipResult sampleClipResult) {
                        listener.onResult(new Gson().toJson(sampleClipResult));
                    }

                    @Override
                    public void onProgress(float progress) {
                        listener.onProgress(progress);
                    }
                });
        }
        return getService().sampleClipVideo(filePath, rangesInfos,
            new SampleClipResultCallback() {
                @Override
                public void onResult(SampleClipResult sampleClipResult) {
                    listener.onResult(new Gson().toJson(sampleClipResult));
                }

                @Override
                public void onProgress(float progress) {
                    listener.onProgress(progress);
                }
            });
    }

    /**
     * Builds image and text stickers from the stickerInfo array and asks the service to overlay
     * them on the video at videoPath, reporting SampleStickerResult as JSON.
     */
    @Override
    public String simpleAddSticker(String stickerInfo, IProgressResultListener listener) {
        super.simpleAddSticker(stickerInfo, listener);
        JsonParser jsonParser = new JsonParser();
        JsonObject stickerInfoObject = jsonParser.parse(stickerInfo).getAsJsonObject();
        if (!stickerInfoObject.has("videoPath")) {
            // Unlike the other missing-key checks in this class, this one logs at debug level;
            // both paths still return an empty string without calling the service.
            Logger.d(TAG, "videoPath is null.");
            return "";
        }
        if (!stickerInfoObject.has("stickerInfo")) {
            Logger.w(TAG, "stickerInfo is null.");
            return "";
        }
        String videoPath = stickerInfoObject.get("videoPath").getAsString();
        // Each element is treated as an image sticker if it has imagePath, otherwise as a text
        // sticker if it has text.
        JsonArray stickerInfoArray = stickerInfoObject.getAsJsonArray("stickerInfo");
        // holds both image stickers and text stickers
        List simpleStickerInfos = new ArrayList<>();
        for (int i = 0; i < stickerInfoArray.size(); i++) {
            JsonObject sampleStickerInfoObject = stickerInfoArray.get(i).getAsJsonObject();
            // imagePath takes precedence, so an element carrying both imagePath and text becomes
            // an image sticker and its text fields are ignored. Every property after the path is
            // optional and only set when its key is present, leaving the sticker's own defaults
            // otherwise.
            if (sampleStickerInfoObject.has("imagePath")) {
                SampleStickerInfo info = new SampleStickerInfo(sampleStickerInfoObject.get("imagePath").getAsString());
                if (sampleStickerInfoObject.has("offsetX")) {
                    info.setOffsetX(sampleStickerInfoObject.get("offsetX").getAsInt());
                }
                if (sampleStickerInfoObject.has("offsetY")) {
                    info.setOffsetY(sampleStickerInfoObject.get("offsetY").getAsInt());
                }
                if (sampleStickerInfoObject.has("imageWidth")) {
                    info.setImageWidth(sampleStickerInfoObject.get("imageWidth").getAsInt());
                }
                if (sampleStickerInfoObject.has("imageHeight")) {
                    info.setImageHeight(sampleStickerInfoObject.get("imageHeight").getAsInt());
                }
                if (sampleStickerInfoObject.has("startTime")) {
                    info.setStartTime(sampleStickerInfoObject.get("startTime").getAsFloat());
                }
                if (sampleStickerInfoObject.has("duration")) {
                    info.setDuration(sampleStickerInfoObject.get("duration").getAsFloat());
                }
                if (sampleStickerInfoObject.has("scaleType")) {
                    // The integer code is mapped through the enum's fromInt lookup; how unknown
                    // codes are handled is decided there.
                    info.setScaleType(SimpleVideoScaleType.Companion.fromInt(sampleStickerInfoObject.get("scaleType").getAsInt()));
                }
                if (sampleStickerInfoObject.has("angle")) {
                    info.setAngle(sampleStickerInfoObject.get("angle").getAsFloat());
                }
                if (sampleStickerInfoObject.has("effectList")) {
                    // Delegates to getEffectList, so each effect entry must carry effectType,
                    // startTime and duration.
                    info.setEffectList(getEffectList(sampleStickerInfoObject.get("effectList").getAsJsonArray()));
                }
                if (sampleStickerInfoObject.has("alpha")) {
                    info.setAlpha(sampleStickerInfoObject.get("alpha").getAsFloat());
                }
                simpleStickerInfos.add(info);
            } else if (sampleStickerInfoObject.has("text")) {
                SimpleTextInfo info = new SimpleTextInfo(sampleStickerInfoObject.get("text").getAsString());
                if (sampleStickerInfoObject.has("startTime")) {
                    info.setStartTime(sampleStickerInfoObject.get("startTime").getAsFloat());
                }
                if (sampleStickerInfoObject.has("duration")) {
                    info.setDuration(sampleStickerInfoObject.get("duration").getAsFloat());
                }
                if (sampleStickerInfoObject.has("offsetX")) {
                    info.setOffsetX(sampleStickerInfoObject.get("offsetX").getAsInt());
                }
                if (sampleStickerInfoObject.has("offsetY")) {
                    info.setOffsetY(sampleStickerInfoObject.get("offsetY").getAsInt());
                }
                if (sampleStickerInfoObject.has("textSize")) {
                    info.setTextSize(sampleStickerInfoObject.get("textSize").getAsFloat());
                }
                if (sampleStickerInfoObject.has("textColor")) {
                    info.setTextColor(sampleStickerInfoObject.get("textColor").getAsString());
                }
                if (sampleStickerInfoObject.has("textWidth")) {
                    info.setTextWidth(sampleStickerInfoObject.get("textWidth").getAsInt());
                }
                if (sampleStickerInfoObject.has("fontPath")) {
                    info.setFontPath(sampleStickerInfoObject.get("fontPath").getAsString());
                }
                if (sampleStickerInfoObject.has("textAlignmentModel")) {
                    info.setTextAlignmentModel(SimpleTextAlignmentMode.Companion.fromInt(sampleStickerInfoObject.get("textAlignmentModel").getAsInt()));
                }
                simpleStickerInfos.add(info);
            }
        }
        // The raw list mixes SampleStickerInfo and SimpleTextInfo objects in the order they
        // appeared in the input.
        return getService().simpleAddSticker(videoPath, simpleStickerInfos,
            new SampleAddStickerCallback() {
                @Override
                public void onResult(SampleStickerResult sampleStickerResult) {
                    listener.onResult(new Gson().toJson(sampleStickerResult));
                }

                @Override
                public void onProgress(float progress) {
                    listener.onProgress(progress);
                }
            });

    }

    /**
     * Maps the integer type to SimpleAssetType and returns the service's asset info serialized to
     * JSON. This is synchronous; no listener is involved.
     */
    @Override
    public String assetInfoForType(int type, String name) {
        super.assetInfoForType(type, name);
        SimpleAssetInfo info = getService().assetInfoForType(SimpleAssetType.Companion.fromInt(type), name);
        return new Gson().toJson(info);
    }

    /**
     * Concatenates videos and background music into one output using the videoInfoList,
     * bgmInfoList and outputInfo keys, reporting SimpleProcessResult as JSON. None of those three
     * keys are checked first, so a missing one throws a NullPointerException rather than returning
     * an empty string.
     */
    @Override
    public String simpleAddBGM(String bgmInfo, IProgressResultListener listener) {
        super.simpleAddBGM(bgmInfo, listener);
        JsonParser jsonParser = new JsonParser();
        JsonObject bgmInfoObject = jsonParser.parse(bgmInfo).getAsJsonObject();
        List<SimpleVideoInfo> videoInfoList = new ArrayList<>();
        List<SimpleBGMInfo> bgmInfoList = new ArrayList<>();
        JsonArray videoInfoListObject = bgmInfoObject.get("videoInfoList").getAsJsonArray();
        for (int i = 0; i < videoInfoListObject.size(); i++) {
            JsonObject object = videoInfoListObject.get(i).getAsJsonObject();
            SimpleVideoInfo info;
            // The constructor is chosen by which keys exist. With effectList, the full constructor
            // also needs filePath, trimStartTime, trimDuration, volume and scaleType. With volume
            // but no effectList, the same fields are read without animations. With neither, only
            // filePath is used and all other fields keep their defaults.
            if (object.has("effectList")) {
                List<ISimpleAnimation> animations = getEffectList(object.get("effectList").getAsJsonArray());
                info = new SimpleVideoInfo(object.get("filePath").getAsString(),
                    object.get("trimStartTime").getAsDouble(), object.get("trimDuration").getAsDouble(),
                    object.get("volume").getAsFloat(), SimpleVideoScaleType.Companion.fromInt(object.get("scaleType").getAsInt()), animations);
            } else if (object.has("volume")) {
                info = new SimpleVideoInfo(object.get("filePath").getAsString(),
                    object.get("trimStartTime").getAsDouble(), object.get("trimDuration").getAsDouble(),
                    object.get("volume").getAsFloat(), SimpleVideoScaleType.Companion.fromInt(object.get("scaleType").getAsInt()));

            } else {
                info = new SimpleVideoInfo(object.get("filePath").getAsString());
            }
            videoInfoList.add(info);
        }
        JsonArray bgmInfoListObject = bgmInfoObject.get("bgmInfoList").getAsJsonArray();
        for (int i = 0; i < bgmInfoListObject.size(); i++) {
            JsonObject object = bgmInfoListObject.get(i).getAsJsonObject();
            SimpleBGMInfo info;
            // Both indices must exist to use the full constructor, which then also requires volume
            // and isLoop; if either index is missing, only filePath is used and any volume or
            // isLoop keys are ignored.
            if (object.has("startVideoIndex") && object.has("endVideoIndex")) {
                info = new SimpleBGMInfo(object.get("filePath").getAsString(), object.get("startVideoIndex").getAsInt(),
                    object.get("endVideoIndex").getAsInt(), object.get("volume").getAsFloat(), object.get("isLoop").getAsBoolean());
            } else {
                info = new SimpleBGMInfo(object.get("filePath").getAsString());
            }
            bgmInfoList.add(info);
        }
        JsonObject outputInfoObject = bgmInfoObject.get("outputInfo").getAsJsonObject();
        SimpleOutputInfo outputInfo;
        // outputSizeIndex wins when present, and width and height are then ignored. For example,
        // {"width":720,"height":1280,"fps":30} takes the three-argument path, while
        // {"outputSizeIndex":1,"fps":30} takes the two-argument path. fps is required in both
        // cases.
        if (outputInfoObject.has("outputSizeIndex")) {
            outputInfo = new SimpleOutputInfo(outputInfoObject.get("outputSizeIndex").getAsInt(), outputInfoObject.get("fps").getAsInt());
        } else {
            outputInfo = new SimpleOutputInfo(outputInfoObject.get("width").getAsInt(), outputInfoObject.get("height").getAsInt(), outputInfoObject.get("fps").getAsInt());
        }
        return getService().simpleAddBGM(videoInfoList, bgmInfoList, outputInfo,
            new SimpleProcessCallback() {
                @Override
                public void onResult(SimpleProcessResult simpleProcessResult) {
                    listener.onResult(new Gson().toJson(simpleProcessResult));
                }

                @Override
                public void onProgress(float progress) {
                    listener.onProgress(progress);
                }
            });

    }

    /**
     * Converts each effect object into one animation or effect instance according to its
     * effectType, keeping input order. The result is built as a raw list because the effect
     * classes are added through an Object variable.
     */
    private List<ISimpleAnimation> getEffectList(JsonArray jsonArray) {
        List animations = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject object = jsonArray.get(i).getAsJsonObject();
            // effectType, startTime and duration are read for every entry; a missing effectType
            // throws before the switch.
            int type = object.get("effectType").getAsInt();
            Object animation = null;
            // Codes 0 to 2 are motion animations needing extra fields (offsetX and offsetY; angle;
            // scaleX and scaleY). Codes 100 and 101 change playback time, with 100 also needing
            // speedScale as a double. Codes 200 and 201 are filters that need only startTime and
            // duration.
            switch (type) {
                case 0: {
                    animation = new SimpleTranslationAnimation(object.get("startTime").getAsFloat(), object.get("duration").getAsFloat(),
                        object.get("offsetX").getAsInt(), object.get("offsetY").getAsInt());
                    break;
                }
                case 1: {
                    animation = new SimpleRotationAnimation(object.get("startTime").getAsFloat(), object.get("duration").getAsFloat(),
                        object.get("angle").getAsFloat());
                    break;
                }
                case 2: {
                    animation = new SimpleScaleAnimation(object.get("startTime").getAsFloat(), object.get("duration").getAsFloat(),
                        object.get("scaleX").getAsFloat(), object.get("scaleY").getAsFloat());
                    break;
                }
                case 100: {
                    animation = new SimpleTimeSpeedScaleEffect(object.get("startTime").getAsFloat(), object.get("duration").getAsFloat(),
                        object.get("speedScale").getAsDouble());
                    break;
                }
                case 101: {
                    animation = new SimpleTimePauseEffect(object.get("startTime").getAsFloat(), object.get("duration").getAsFloat());
                    break;
                }
                case 200: {
                    animation = new SimpleGrayFilterEffect(object.get("startTime").getAsFloat(), object.get("duration").getAsFloat());
                    break;
                }
                case 201: {
                    animation = new SimpleGaussianBlurFilterEffect(object.get("startTime").getAsFloat(), object.get("duration").getAsFloat());
                    break;
                }
                // An unrecognized effectType leaves animation as null, and the add below still
                // appends it, so the returned list keeps one slot per input entry.
                default:
                    break;
            }
            animations.add(animation);
        }
        return animations;
    }

    /**
     * Builds a single LightProcessInfo from output settings, videos, background music and
     * stickers, then submits it to the service in one call. Unlike the other overrides, it does
     * not call the superclass method first. Video and BGM objects are built with the path
     * constructor plus setters, so each optional field is applied independently instead of
     * choosing between constructor variants.
     */
    @Override
    public String lightProcess(String editInfo, IProgressResultListener listener) {
        JsonParser jsonParser = new JsonParser();
        JsonObject editInfoObject = jsonParser.parse(editInfo).getAsJsonObject();
        ArrayList<SimpleVideoInfo> videoInfos = new ArrayList<SimpleVideoInfo>();
        ArrayList<SimpleBGMInfo> bgmInfos = new ArrayList<>();
        // holds both image stickers and text stickers
        ArrayList stickerInfos = new ArrayList<>();

        // outputInfo, videoInfoList, bgmInfoList and stickerInfoList must all exist; any missing
        // key throws a NullPointerException, since nothing here returns early.
        JsonObject outputInfoObject = editInfoObject.get("outputInfo").getAsJsonObject();
        SimpleOutputInfo outputInfo;
        if (outputInfoObject.has("outputSizeIndex")) {
            outputInfo = new SimpleOutputInfo(outputInfoObject.get("outputSizeIndex").getAsInt(), outputInfoObject.get("fps").getAsInt());
        } else {
            outputInfo = new SimpleOutputInfo(outputInfoObject.get("width").getAsInt(), outputInfoObject.get("height").getAsInt(),
                outputInfoObject.get("fps").getAsInt());
        }

        JsonArray videoArray = editInfoObject.get("videoInfoList").getAsJsonArray();
        for (int i = 0; i < videoArray.size(); i++) {
            JsonObject videoObject = videoArray.get(i).getAsJsonObject();
            // Only filePath is required per video; trim, volume, scale type and effects are each
            // applied only if their key exists.
            SimpleVideoInfo info = new SimpleVideoInfo(videoObject.get("filePath").getAsString());
            if (videoObject.has("trimStartTime")) {
                info.setTrimStartTime(videoObject.get("trimStartTime").getAsDouble());
            }
            if (videoObject.has("trimDuration")) {
                info.setTrimDuration(videoObject.get("trimDuration").getAsDouble());
            }
            if (videoObject.has("volume")) {
                info.setVolume(videoObject.get("volume").getAsFloat());
            }
            if (videoObject.has("scaleType")) {
                info.setScaleType(SimpleVideoScaleType.Companion.fromInt(videoObject.get("scaleType").getAsInt()));
            }
            if (videoObject.has("effectList")) {
                info.setEffectList(getEffectList(videoObject.get("effectList").getAsJsonArray()));
            }
            videoInfos.add(info);
        }

        JsonArray bgmArray = editInfoObject.get("bgmInfoList").getAsJsonArray();
        for (int i = 0; i < bgmArray.size(); i++) {
            JsonObject bgmObject = bgmArray.get(i).getAsJsonObject();
            // Each BGM field is optional here. For example, a startVideoIndex without an
            // endVideoIndex is still applied, whereas simpleAddBGM would fall back to the
            // path-only constructor in that case.
            SimpleBGMInfo info = new SimpleBGMInfo(bgmObject.get("filePath").getAsString());
            if (bgmObject.has("startVideoIndex")) {
                info.setStartVideoIndex(bgmObject.get("startVideoIndex").getAsInt());
            }
            if (bgmObject.has("endVideoIndex")) {
                info.setEndVideoIndex(bgmObject.get("endVideoIndex").getAsInt());
            }
            if (bgmObject.has("volume")) {
                info.setVolume(bgmObject.get("volume").getAsFloat());
            }
            if (bgmObject.has("isLoop")) {
                info.setLoop(bgmObject.get("isLoop").getAsBoolean());
            }
            bgmInfos.add(info);
        }

        JsonArray stickerArray = editInfoObject.get("stickerInfoList").getAsJsonArray();
        for (int i = 0; i < stickerArray.size(); i++) {
            JsonObject stickerObject = stickerArray.get(i).getAsJsonObject();
            // Same precedence and skipping rules as simpleAddSticker: imagePath first, then text,
            // and elements with neither are dropped.
            if (stickerObject.has("imagePath")) {
                SampleStickerInfo info = new SampleStickerInfo(stickerObject.get("imagePath").getAsString());
                if (stickerObject.has("offsetX")) {
                    info.setOffsetX(stickerObject.get("offsetX").getAsInt());
                }
                if (stickerObject.has("offsetY")) {
                    info.setOffsetY(stickerObject.get("offsetY").getAsInt());
                }
                if (stickerObject.has("imageWidth")) {
                    info.setImageWidth(stickerObject.get("imageWidth").getAsInt());
                }
                if (stickerObject.has("imageHeight")) {
                    info.setImageHeight(stickerObject.get("imageHeight").getAsInt());
                }
                if (stickerObject.has("startTime")) {
                    info.setStartTime(stickerObject.get("startTime").getAsFloat());
                }
                if (stickerObject.has("duration")) {
                    info.setDuration(stickerObject.get("duration").getAsFloat());
                }
                if (stickerObject.has("scaleType")) {
                    info.setScaleType(SimpleVideoScaleType.Companion.fromInt(stickerObject.get("scaleType").getAsInt()));
                }
                if (stickerObject.has("angle")) {
                    info.setAngle(stickerObject.get("angle").getAsFloat());
                }
                if (stickerObject.has("effectList")) {
                    info.setEffectList(getEffectList(stickerObject.get("effectList").getAsJsonArray()));
                }
                if (stickerObject.has("alpha")) {
                    info.setAlpha(stickerObject.get("alpha").getAsFloat());
                }
                stickerInfos.add(info);
            } else if (stickerObject.has("text")) {
                SimpleTextInfo info = new SimpleTextInfo(stickerObject.get("text").getAsString());
                if (stickerObject.has("startTime")) {
                    info.setStartTime(stickerObject.get("startTime").getAsFloat());
                }
                if (stickerObject.has("duration")) {
                    info.setDuration(stickerObject.get("duration").getAsFloat());
                }
                if (stickerObject.has("offsetX")) {
                    info.setOffsetX(stickerObject.get("offsetX").getAsInt());
                }
                if (stickerObject.has("offsetY")) {
                    info.setOffsetY(stickerObject.get("offsetY").getAsInt());
                }
                if (stickerObject.has("textSize")) {
                    info.setTextSize(stickerObject.get("textSize").getAsFloat());
                }
                if (stickerObject.has("textColor")) {
                    info.setTextColor(stickerObject.get("textColor").getAsString());
                }
                if (stickerObject.has("textWidth")) {
                    info.setTextWidth(stickerObject.get("textWidth").getAsInt());
                }
                if (stickerObject.has("fontPath")) {
                    info.setFontPath(stickerObject.get("fontPath").getAsString());
                }
                if (stickerObject.has("textAlignmentModel")) {
                    info.setTextAlignmentModel(SimpleTextAlignmentMode.Companion.fromInt(stickerObject.get("textAlignmentModel").getAsInt()));
                }
                stickerInfos.add(info);
            }
        }

        // The parsed parts are attached with setters before the single service call. The sticker
        // list is raw and mixes image and text sticker objects.
        LightProcessInfo info = new LightProcessInfo();
        info.setOutputInfo(outputInfo);
        info.setVideoInfoList(videoInfos);
        info.setBgmInfoList(bgmInfos);
        info.setStickerInfoList(stickerInfos);

        // The service's immediate return string is passed back unchanged; the processing outcome
        // arrives through the callback as serialized SimpleProcessResult.
        return getService().lightProcess(info, new SimpleProcessCallback() {
            @Override
            public void onResult(SimpleProcessResult simpleProcessResult) {
                listener.onResult(new Gson().toJson(simpleProcessResult));
            }

            @Override
            public void onProgress(float progress) {
                listener.onProgress(progress);
            }
        });
    }


    /**
     * Returns the cached service, looking it up through the RocketCn singleton's component
     * registry on first use. Because the lookup is repeated while the field is null, a null result
     * is not cached, and later calls try again.
     */
    private ISimpleProcessService getService() {
        if (service == null) {
            service = RocketCn.getInstance().getComponent(ISimpleProcessService.class);
        }
        return service;
    }


}
