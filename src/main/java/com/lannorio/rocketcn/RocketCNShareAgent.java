/*
 * Adapts the generic share interface to the RocketCn share component. Each share request arrives
 * as a JSON string, which getShareDataBuilderWithParam parses into a TTShareData builder. The
 * share method then attaches result callbacks and hands the built data to IShareService. Results
 * come back as TTShareResult and are turned into a JSON string by TTShareResultSerializer plus
 * added code, message and shareType properties. That string goes to ShareListener, or to
 * PanelListener when the panel is closed. Activity-result and permission callbacks are passed
 * unchanged to the same component.
 */
package com.lannorio.rocketcn;

import android.content.Intent;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTDYAnchorAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTDYMicroAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentType;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareDouYinExtendModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.entity.TTWBExtra;
import com.bytedance.ttgame.module.share.api.panel.OnTTPanelActionCallback;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.share.PanelListener;
import com.lannorio.share.ShareAgent;
import com.lannorio.share.ShareListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RocketCNShareAgent extends ShareAgent {

    private final static String TAG = "RocketCNShareAgent";


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fetches the share component on every call and forwards the activity result as is; the
        // agent keeps no state of its own here.
        RocketCn.getInstance().getComponent(IShareService.class).handleShareResultOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the activity currently held by ActivityManager, not the one captured when the
        // share data was built, so the two can differ if the activity changed in between.
        RocketCn.getInstance().getComponent(IShareService.class).onRequestPermissionsResult(ActivityManager.getActivity(),requestCode,permissions,grantResults);
    }

    @Override
    public void shareContentV2(String params, boolean showPanel, final ShareListener shareListener, final PanelListener panelListener) {
        Logger.i(TAG, "shareContent: " + params);

        // Null means parsing threw JSONException, for example from malformed JSON or a non-array
        // tags value; the listener then gets a plain text message rather than a JSON result.
        TTShareData.Builder builder = getShareDataBuilderWithParam(params);

        if (builder == null) {
            shareListener.onShareFailed("shareContent: params error");
            Logger.i(TAG, "shareContent: params error");
            return;
        }

        builder.setEventCallback(new TTShareEventCallback.EmptyShareEventCallBack() {
            @Override
            public void onShareResultEvent(TTShareResult shareResult) {
                super.onShareResultEvent(shareResult);
                String shareResultStr ;
                // A Gson with the custom serializer is built for every result, so the tree at
                // first holds only error and detailErrorCode; the other properties are added
                // below.
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.registerTypeAdapter(TTShareResult.class,new TTShareResultSerializer());
                Gson gson = gsonBuilder.create();
                JsonElement shareResultElement = gson.toJsonTree(shareResult);
                // code and message are copied to the top level only when an error object exists,
                // giving a shape like
                // {"error":{...},"detailErrorCode":n,"code":c,"message":"m","shareType":...};
                // without an error, only detailErrorCode and shareType sit beside error.
                if (shareResult.error != null) {
                    shareResultElement.getAsJsonObject().addProperty("code",shareResult.error.getCode());
                    shareResultElement.getAsJsonObject().addProperty("message",shareResult.error.getMessage());
                }
                // The raw shareType from the result is mapped through TTShareItemType.getChannel,
                // so the listener sees the channel value rather than the item type.
                shareResultElement.getAsJsonObject().addProperty("shareType", TTShareItemType.getChannel(shareResult.shareType));
                shareResultStr =  gson.toJson(shareResultElement);
                // Success needs a non-null error object whose isSuccess is true; a result with a
                // null error is reported through onShareFailed.
                if (shareResult.error != null && shareResult.error.isSuccess()) {
                    shareListener.onShareSuccess(shareResultStr);
                } else {
                    shareListener.onShareFailed(shareResultStr);
                }
            }
        });
        // The cancel-by-close callback is attached only when the panel is shown, so without a
        // panel the PanelListener is never called.
        if (showPanel) {
            builder.setPanelActionCallback(new OnTTPanelActionCallback.EmptyPanelActionCallback() {
                @Override
                public void onPanelDismissByShareCanel(TTShareResult shareResult) {
                    super.onPanelDismissByShareCanel(shareResult);
                    String shareResultStr ;
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.registerTypeAdapter(TTShareResult.class,new TTShareResultSerializer());
                    Gson gson = gsonBuilder.create();
                    // Builds the same JSON shape as the result event above, so both listeners can
                    // parse one format.
                    JsonElement shareResultElement = gson.toJsonTree(shareResult);
                    if (shareResult.error != null) {
                        shareResultElement.getAsJsonObject().addProperty("code",shareResult.error.getCode());
                        shareResultElement.getAsJsonObject().addProperty("message",shareResult.error.getMessage());
                    }
                    shareResultElement.getAsJsonObject().addProperty("shareType", TTShareItemType.getChannel(shareResult.shareType));
                    shareResultStr =  gson.toJson(shareResultElement);
                    panelListener.onCancelShareByClosePanel(shareResultStr);
                    // 取消分享后不返回shareListener回调
                }
            });
        }

        TTShareData shareData = builder.build();

        // showPanel is passed on to the component as well as deciding whether the panel callback
        // was attached.
        RocketCn.getInstance().getComponent(IShareService.class).shareContent(shareData, showPanel);
    }

    @Override
    public void shareContentSilentV2(String params, boolean showPanel, final ShareListener shareListener) {
        Logger.i(TAG, "shareContentSilent: " + params);

        TTShareData.Builder builder = getShareDataBuilderWithParam(params);

        if (builder == null) {
            shareListener.onShareFailed("shareContentSilent: params error");
            Logger.i(TAG, "shareContentSilent: params error");
            return;
        }

        builder.setEventCallback(new TTShareEventCallback.EmptyShareEventCallBack() {
            @Override
            public void onShareResultEvent(TTShareResult shareResult) {
                super.onShareResultEvent(shareResult);
                String shareResultStr ;
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.registerTypeAdapter(TTShareResult.class,new TTShareResultSerializer());
                Gson gson = gsonBuilder.create();
                JsonElement shareResultElement = gson.toJsonTree(shareResult);
                if (shareResult.error != null) {
                    shareResultElement.getAsJsonObject().addProperty("code",shareResult.error.getCode());
                    shareResultElement.getAsJsonObject().addProperty("message",shareResult.error.getMessage());
                }
                shareResultElement.getAsJsonObject().addProperty("shareType", TTShareItemType.getChannel(shareResult.shareType));
                shareResultStr =  gson.toJson(shareResultElement);
                if (shareResult.error != null && shareResult.error.isSuccess()) {
                    shareListener.onShareSuccess(shareResultStr);
                } else {
                    shareListener.onShareFailed(shareResultStr);
                }
            }
        });

        TTShareData shareData = builder.build();

        RocketCn.getInstance().getComponent(IShareService.class).shareContentSilent(shareData, showPanel);
    }

    /**
     * Reads optional keys from the params JSON into local fields, then builds the content model;
     * absent keys stay null and their setters are skipped. Any JSONException discards the whole
     * request and returns null. The returned builder is not yet built, so callers can still add
     * callbacks.
     */
    private TTShareData.Builder getShareDataBuilderWithParam(String params) {
        String title = null, content = null, wpUrl = null, imageUrl = null, videoUrl = null;

        // 字节抖音扩展
        ArrayList<String> hasTags = null;
        TTDYMicroAppInfo microAppInfo = null;
        TTDYAnchorAppInfo anchorAppInfo = null;

        // 微博扩展
        String sgName = null, secName = null,sgExtParam = null;

        String contentTypeStr = null, shareTypeStr = null,panelId = null;

        try {
            // A malformed string throws JSONException here, which is caught at the end of the try
            // block.
            JSONObject object = new JSONObject(params);

            // common
            if (object.has("title")) {
                title = object.getString("title");
                Logger.i(TAG, "title: " + title);
            }

            if (object.has("content")) {
                content = object.getString("content");
                Logger.i(TAG, "content: " + content);
            }

            if (object.has("linkUrl")) {
                wpUrl = object.getString("linkUrl");
                Logger.i(TAG, "linkUrl: " + wpUrl);
            }

            if (object.has("imageUrl")) {
                imageUrl = object.getString("imageUrl");
                Logger.i(TAG, "imageUrl: " + imageUrl);
            }

            if (object.has("videoUrl")) {
                videoUrl = object.getString("videoUrl");
                Logger.i(TAG, "videoUrl: " + videoUrl);
            }

            // 抖音
            if (object.has("hasTags")) {
                // The mere presence of the hasTags key, whatever its value, turns on the Douyin
                // extension; all three objects are created here so the non-null check before
                // setShareDouYinExtendModel passes, even with no other Douyin keys. The anchor
                // business type is always set to 10.
                hasTags = new ArrayList<>();
                microAppInfo = new TTDYMicroAppInfo();
                anchorAppInfo = new TTDYAnchorAppInfo();
                anchorAppInfo.setAnchorBusinessType(10);

                // tags is read only inside this block, so a tags array without hasTags is ignored;
                // an empty array leaves an empty tag list.
                if (object.has("tags")) {
                    JSONArray array = object.getJSONArray("tags");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            hasTags.add(array.getString(i));
                        }
                    }
                    Logger.i(TAG, "hasTags: " + Arrays.toString(hasTags.toArray()));
                }

                if (object.has("microAppId")) {
                    microAppInfo.setAppId(object.getString("microAppId"));
                    Logger.i(TAG, "microAppId: " + object.getString("microAppId"));
                }

                if (object.has("microAppTitle")) {
                    microAppInfo.setAppTitle(object.getString("microAppTitle"));
                    Logger.i(TAG,"microAppTitle: " + object.getString("microAppTitle"));
                }

                if (object.has("microAppUrl")) {
                    microAppInfo.setAppUrl(object.getString("microAppUrl"));
                    Logger.i(TAG,"microAppUrl: " + object.getString("microAppUrl"));
                }

                if (object.has("microAppDescription")) {
                    microAppInfo.setDescription(object.getString("microAppDescription"));
                    Logger.i(TAG,"microAppDescription: " + object.getString("microAppDescription"));
                }

                if (object.has("anchorAppInfoExtra")) {
                    anchorAppInfo.setGameExtra(object.getJSONObject("anchorAppInfoExtra"));
                    // The pretty-printed copy with an indent of 4 is only for the log; the
                    // JSONObject itself is what goes to the anchor info.
                    String JsonExtraStr = object.getJSONObject("anchorAppInfoExtra").toString(4) + "\n";
                    Logger.i(TAG, "anchorAppInfoExtra:\n" + JsonExtraStr);
                }
            }

            // 微博
            if (object.has("sgName")) {
                // The Weibo extension is created only when sgName is present; secName or
                // sgExtParam alone are dropped, and when sgName is present but they are missing,
                // null is passed for them.
                sgName = object.getString("sgName");
                Logger.i(TAG, "sgName: " + sgName);
            }

            if (object.has("secName")) {
                secName = object.getString("secName");
                Logger.i(TAG, "secName:" + secName);
            }

            if (object.has("sgExtParam")) {
                sgExtParam = object.getString("sgExtParam");
                Logger.i(TAG, "sgExtParam:" + sgExtParam);
            }

            if (object.has("contentType")) {
                contentTypeStr = object.getString("contentType");
                Logger.i(TAG, "contentType: " + contentTypeStr);
            }

            if (object.has("shareType")) {
                shareTypeStr = object.getString("shareType");
                Logger.i(TAG, "shareType: " + shareTypeStr);
            }

            if (object.has("panelId")) {
                panelId = object.getString("panelId");
                Logger.i(TAG, "panelId: " + panelId);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            // One bad field fails the whole request; the callers turn null into a "params error"
            // failure.
            return null;
        }

        TTShareContentModel.Builder contentBuilder = new TTShareContentModel.Builder();
        if (title != null) {
            contentBuilder.setTitle(title);
        }

        if (content != null) {
            contentBuilder.setDesc(content);
        }

        if (wpUrl != null) {
            contentBuilder.setWebPageUrl(wpUrl);
        }

        if (imageUrl != null) {
            contentBuilder.setImageUrl(imageUrl);
        }

        if (videoUrl != null) {
            if (videoUrl.startsWith("http")) {
                Logger.d(TAG, "final set video url: " + videoUrl);
                contentBuilder.setVideoUrl(videoUrl);
            } else {
                Logger.d(TAG, "final set video path: " + videoUrl);
                contentBuilder.setVideoPath(videoUrl);
            }
        }

        if(hasTags != null && microAppInfo != null && anchorAppInfo != null) {
            contentBuilder.setShareDouYinExtendModel(new TTShareDouYinExtendModel(hasTags, microAppInfo, anchorAppInfo));
        }

        if (sgName != null) {
            TTWBExtra extra = new TTWBExtra();
            extra.setSgName(sgName);
            extra.setSecName(secName);
            extra.setSgExtParam(sgExtParam);
            contentBuilder.setWBExtra(extra);
        }

        // 分享渠道
        if(shareTypeStr != null && !shareTypeStr.isEmpty()) {
            // An empty shareType string is treated as absent and no channel is set.
            contentBuilder.setShareType(TTShareItemType.getShareItemType(shareTypeStr));//有需要，可为内容对象设置分享入口
        }

        // 分享内容类型设置，未传时使用默认值
        if (contentTypeStr == null) {
            // A switch on a null String throws NullPointerException, so a missing value is turned
            // into "" and lands in the default branch.
            contentTypeStr = "";
        }
        // Unknown values, not only missing ones, fall through to TEXT; "LINK" maps to the H5
        // content type.
        switch (contentTypeStr) {
            case "TEXT":
                contentBuilder.setShareContentType(TTShareContentType.TEXT);
                break;
            case "LINK":
                contentBuilder.setShareContentType(TTShareContentType.H5);
                break;
            case "IMAGE":
                contentBuilder.setShareContentType(TTShareContentType.IMAGE);
                break;
            case "VIDEO":
                contentBuilder.setShareContentType(TTShareContentType.VIDEO);
                break;
            case "TEXT_IMAGE":
                contentBuilder.setShareContentType(TTShareContentType.TEXT_IMAGE);
                break;
            case "SUPER_GROUP":
                contentBuilder.setShareContentType(TTShareContentType.SUPER_GROUP);
                break;
            default:
                Logger.w(TAG, "getShareDataBuilderWithParam: contentType in params is null, contentType is set to TEXT as default");
                contentBuilder.setShareContentType(TTShareContentType.TEXT);
                break;
        }

        // The activity is taken from ActivityManager when the request is parsed, not when the
        // share runs.
        TTShareData.Builder shareDataBuilder = new TTShareData.Builder();

        // 分享必需的数据设置
        shareDataBuilder.setActivity(ActivityManager.getActivity());
        shareDataBuilder.setShareContentModel(contentBuilder.build());

        // 面板展示时指定panelId
        if(panelId != null) {
            shareDataBuilder.setPanelId(panelId);
        }

        return shareDataBuilder;
    }


    /**
     * Writes only error, via the context's default serialization, and detailErrorCode; every other
     * TTShareResult field, including shareType, is left out, which is why callers add shareType
     * themselves.
     */
    private static class TTShareResultSerializer implements JsonSerializer<TTShareResult>{
        @Override
        public JsonElement serialize(TTShareResult src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("error",context.serialize(src.error));
            jsonObject.addProperty("detailErrorCode",src.detailErrorCode);
            return jsonObject;
        }
    }

}
