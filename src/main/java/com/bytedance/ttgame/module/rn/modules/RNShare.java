/*
 * Passes share requests from the React Native layer to the SDK share service. It turns loosely
 * typed HashMap params into share models and reports outcomes through an IRNCallback. share builds
 * an H5 link model and opens a share panel. shareContent and shareBehind check a nested
 * shareContentModel map, build a TTShareContentModel on the activity's UI thread, and hand it to
 * IShareService, either normally or silently; both report results through shareCallbackAction,
 * which answers with onSuccess and puts the outcome in a numeric code. Every log key begins with
 * the text stored by setName, so keys read "null-share" and the like until setName has been
 * called.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.rn.RNEngineService;
import com.bytedance.ttgame.module.rn.utils.FilePathUtil;
import com.bytedance.ttgame.module.rn.utils.ShareContent;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTDYAnchorAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTDYMicroAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentType;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareDouYinExtendModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContentBuilder;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.sdk.module.utils.NumberUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Keeps no per-call state: the only instance field is the log-name prefix, and each request
 * carries its own params, activity and callback into the runnables and event callbacks it creates.
 */
public class RNShare implements IShareInterface {

    /**
     * Prefix for every BridgeLogUtil key, written only by setName and read only through getName;
     * string concatenation turns a never-set value into the text "null".
     */
    private String MODULE_NAME;
    /**
     * Static hook handed to every PatchProxy.proxy call in this class, including those inside the
     * anonymous runnables and event callbacks, which all read this one outer field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Checks params and activity on the calling thread, logs the begin event, then posts model and
     * panel building to the UI thread; the callback is answered later from the share event, or at
     * once on a failed check.
     */
    @Override
    public void share(HashMap params, Activity currentActivity, IRNCallback callback) {
        // A non-null result from PatchProxy.proxy means another implementation handled the call,
        // so the whole body is skipped; every method below starts with the same guard.
        if(PatchProxy.proxy(new Object[]{params,currentActivity,callback},this,changeQuickRedirect,false,"798fac36b7e52d2fa578caf6b007e1be") != null){
            return;
        }else{
            // The callback is used without a null check, so callers must always pass one; a null
            // params map is rejected with "-1" before any begin event is logged.
            if(params == null) {
                callback.onError("-1", "params is null");
                BridgeLogUtil.reportError(getName() + "-share", "params is null", "");
                return;
            }
            // The text form of params is taken once here and reused as the log payload by the
            // UI-thread runnable and the result callback.
            String paramsText = params.toString();
            BridgeLogUtil.reportBegin(getName()+"-share", paramsText);
            Timber.tag("rn_share").i("call native method : share, request:" + paramsText);


            // A null activity gets "-1" with no reportError call, unlike the null-params branch
            // above.
            if(currentActivity == null) {
                callback.onError("-1", "share faile");
                return ;
            }
            // The runnable runs later on the main thread and this method returns before the panel
            // is shown, so nothing after this call can depend on the share outcome.
            currentActivity.runOnUiThread(new Runnable() {


                @Override
                public void run() {
                    if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"b421490a0f1172194028623ae40acc28") != null){
                        return;
                    }else{
                        // The four request fields become the model's title, link, thumbnail and
                        // text; setIsOnlyShareH5(true) below fixes this path to a link share.
                        String title = RNSafeMapUtils.getString(params, "title");
                        String url = RNSafeMapUtils.getString(params, "url");
                        String imageUrl = RNSafeMapUtils.getString(params, "image");
                        String desc = RNSafeMapUtils.getString(params, "desc");

                        TTShareModel shareModel = new TTShareModel.Builder().setTitle(title).setLinkUrl(url).
                                setThumbnailUrl(imageUrl).setText(desc).setIsOnlyShareH5(true).
                                setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {

                                    @Override
                                    public void onShareResultEvent(TTShareResult result) {
                                        if(PatchProxy.proxy(new Object[]{result},this,changeQuickRedirect,false,"3d46d0dff063ad02c27b9695a7e39837") != null){
                                            return;
                                        }else{
                                            // The reply map holds only "channel"; error details
                                            // from a failed share go to the log, not to the
                                            // caller.
                                            HashMap<String, Object> hashMap = new HashMap();
                                            if(result != null) {

                                                // The channel name comes from the numeric shareType
                                                // in the result, so the caller learns which channel
                                                // the user picked in the panel.
                                                String channel = TTShareItemType.getChannel(result.shareType);
                                                Timber.tag("gsdk_rn").i("shareType");
                                                Timber.tag("rn_share").i(channel);
                                                hashMap.put("channel",channel);
                                                // Success answers onSuccess with the channel and
                                                // logs an end event; failure answers onError "-1"
                                                // and puts the extra error code and message only in
                                                // the error report.
                                                if(result.error.isSuccess()){
                                                    callback.onSuccess(hashMap);
                                                    BridgeLogUtil.reportEnd(getName()+"-share", paramsText);
                                                }else{
                                                    BridgeLogUtil.reportError(getName()+"-share", paramsText, "errorcode:"+result.error.getExtraErrorCode()+"&errorMessage:"+result.error.getExtraErrorMessage());
                                                    callback.onError("-1","share fail");
                                                }
                                            } else {
                                                // A null result is logged as an error but still
                                                // answered with onSuccess and an empty channel, so
                                                // the script side cannot tell it apart from a
                                                // success without a channel.
                                                BridgeLogUtil.reportError(getName()+"-share", paramsText, "result is null");
                                                hashMap.put("channel","");
                                                callback.onSuccess(hashMap);
                                            }
                                        }
                                    }
                                }).build();

                        // Reads the "share" object from the raw SDK config, calling getSdkConfig
                        // twice; with no config or no "share" key this is null, and the panel id
                        // below is then null too.
                        JSONObject shareConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() == null ? null : ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig.optJSONObject("share");
                        // org.json optString returns "" when the key is missing, so {"share":{}}
                        // gives an empty panel id while a missing "share" object gives null.
                        String panelId = shareConfig != null ? shareConfig.optString("panelId") : null;
                        TTPanelContent panelContent = new TTPanelContentBuilder(currentActivity).withShareContent(shareModel).withPanelId(panelId).build();
                        // The service is looked up twice; when it is absent no panel opens and the
                        // caller gets "-1" with a logged error.
                        if(ModuleManager.INSTANCE.getService(IShareService.class)!=null){
                            ModuleManager.INSTANCE.getService(IShareService.class).showPanel(currentActivity,panelContent);
                        }else{
                            BridgeLogUtil.reportError(getName()+"-share", paramsText, "not have ShareService");
                            callback.onError("-1","not have ShareService");
                        }

                    }
                }
            });
            // Logged right after posting, so this end event marks dispatch, not the share result;
            // a successful share logs a second end event from the callback.
            BridgeLogUtil.reportEnd(getName()+"-share", paramsText);
        }
    }

    private String getName() {
        return MODULE_NAME;
    }


    /**
     * Always answers onSuccess. The map from RNEngineService.getBindCode is used when present;
     * otherwise a new map with an empty "invite_code" stands in. In both cases "host_gsdk_open_id"
     * is put into that map before it is returned.
     */
    @Override
    public void getBindCode(IRNCallback callback) {
        if(PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect,false,"710b61de3b3b873bf0e4d2f2adece45b") != null){
            return;
        }else{
            BridgeLogUtil.reportBegin(getName()+"getClipCodeInfo", "");
            HashMap clipHashMap = RNEngineService.getBindCode();
            if(clipHashMap == null) {
                clipHashMap = new HashMap();
                clipHashMap.put("invite_code","");
            }
            // The device id is put into the map getBindCode returned, so the caller always
            // receives this key even when no bind code exists.
            clipHashMap.put("host_gsdk_open_id",BRNManager.newInstance().getServerDeviceId());
            callback.onSuccess(clipHashMap);
        }
    }

    /**
     * Checks run in a fixed order: params, share service, activity, shareContentModel, then
     * shareType; the first failure answers onError and logs under "-shareContent". Code "-1" means
     * no share service; every other check uses "-2".
     */
    @Override
    public void shareContent(HashMap params, boolean usePanel, Activity currentActivity, IRNCallback callback) {
        // The boolean is passed as byte 1 or 0 in the argument array.
        if(PatchProxy.proxy(new Object[]{params,(byte) (usePanel ? 1 : 0),currentActivity,callback},this,changeQuickRedirect,false,"5485415c8decc470644786df1e95fdfd") != null){
            return;
        }else{
            if(params == null) {
                callback.onError("-2", "content is null");
                BridgeLogUtil.reportError(getName()+"-shareContent", "", "content is null");
                return;
            }
            IShareService shareService = ModuleManager.INSTANCE.getService(IShareService.class);
            if(shareService == null) {
                callback.onError("-1", "not support share");
                BridgeLogUtil.reportError(getName()+"-shareContent", "", "not support share");
                return;
            }

            if(currentActivity == null) {
                callback.onError("-2", "activity is null");
                BridgeLogUtil.reportError(getName()+"-shareContent", "", "activity is null");
                return;
            }
            // The key must be present with a non-null value; the cast below throws
            // ClassCastException if the value is not a HashMap.
            if (!params.containsKey("shareContentModel") || params.get("shareContentModel") == null) {
                callback.onError("-2", "content is null");
                BridgeLogUtil.reportError(getName()+"-shareContent", "", "shareContentModel is null");
                return;
            }
            final HashMap shareContentModelMap = (HashMap) params.get("shareContentModel");
            final ShareContent shareContent = new ShareContent(shareContentModelMap);
            // An unrecognised or missing shareType is rejected only when usePanel is false; in
            // panel mode it passes and no concrete channel is required.
            if (TTShareItemType.getShareItemType(shareContent.getShareType()) == null && !usePanel) {
                callback.onError("-2", "shareType invalid");
                BridgeLogUtil.reportError(getName()+"-shareContent", "", "shareType invalid");
                return;
            }

            if(currentActivity == null) {
                callback.onError("-1", "share faile");
                return ;
            }

            // The model is built and sent on the UI thread; shareContentModelMap and shareContent
            // are final so the runnable can capture them.
            currentActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"66c9b0df13e3058eba8468e19f191d83") != null){
                        return;
                    }else{
                        String shareContentType = shareContent.getShareContentType();
                        TTShareContentModel.Builder builder = new TTShareContentModel.Builder();

                        // An image string with a scheme, such as a content or file Uri, is
                        // resolved to a local path through FilePathUtil. A bare path like
                        // "/sdcard/a.png" has no scheme and is used as given, as is the original
                        // string when resolution yields an empty path.
                        if (!TextUtils.isEmpty(shareContent.getImageUrl())) {

                            String imagePath = null;
                            Uri uri = null;
                            // A parse failure leaves uri null, which leads to the same fallback of
                            // passing the original string.
                            try {
                                uri = Uri.parse(shareContent.getImageUrl());
                            } catch (Exception e) {
                                //这里抛异常的话不重要
                            }
                            if (uri != null && !TextUtils.isEmpty(uri.getScheme())) {
                                imagePath = FilePathUtil.INSTANCE.getRealPathFromUri(currentActivity, uri);
                            }
                            builder.setImageUrl(TextUtils.isEmpty(imagePath) ? shareContent.getImageUrl() : imagePath);
                        }

                        // videoUrl wins over videoPath: with videoUrl "" and videoPath "/a.mp4"
                        // the model gets "/a.mp4", and with both empty no video is set.
                        String videoPath = TextUtils.isEmpty(shareContent.getVideoUrl()) ? shareContent.getVideoPath() : shareContent.getVideoUrl();
                        if (!TextUtils.isEmpty(videoPath)) {
                            builder.setVideoUrl(videoPath);
                        }
                        // Empty title, web URL and description are skipped rather than set, so the
                        // builder keeps whatever it has for them by default.
                        if (!TextUtils.isEmpty(shareContent.getTitle())) {
                            builder.setTitle(shareContent.getTitle());
                        }

                        if (!TextUtils.isEmpty(shareContent.getWebUrl())) {
                            builder.setWebPageUrl(shareContent.getWebUrl());
                        }

                        if (!TextUtils.isEmpty(shareContent.getDesc())) {
                            builder.setDesc(shareContent.getDesc());
                        }

                        // The Douyin extension is added only when the request carries that nested
                        // map.
                        if (shareContent.getDouyinModel() != null) {
                            builder.setShareDouYinExtendModel(convertShareDouyinModel(shareContent.getDouyinModel()));
                        }
                        // The content type is always set; a missing or unknown value becomes H5 in
                        // convertShareContentType.
                        builder.setShareContentType(convertShareContentType(shareContentType));

                        // In panel mode a non-empty but unknown shareType still reaches this call
                        // and sets a null item type.
                        if (!TextUtils.isEmpty(shareContent.getShareType())) {
                            builder.setShareType(TTShareItemType.getShareItemType(shareContent.getShareType()));
                        }

                        TTShareContentModel model = builder.build();
                        // The event callback sends every result through shareCallbackAction with
                        // the original params and usePanel, which end up in the success log.
                        TTShareData.Builder dataBuilder = new TTShareData.Builder().setActivity(currentActivity)
                                .setShareContentModel(model)
                                .setEventCallback(new TTShareEventCallback.EmptyShareEventCallBack() {
                                    @Override
                                    public void onShareResultEvent(TTShareResult result) {
                                        if(PatchProxy.proxy(new Object[]{result},this,changeQuickRedirect,false,"84db9240801232d2ad954e578391cc4f") != null){
                                            return;
                                        }else{
                                            shareCallbackAction(params, result, callback, usePanel);
                                        }

                                    }
                                });
                        // Only panel mode takes a panel id, read from the SDK config by
                        // getPanelId.
                        if (usePanel) {
                            dataBuilder.setPanelId(getPanelId());
                        }
                        // An optional "shareStrategy" string is passed through unchanged when the
                        // request has one.
                        if(RNSafeMapUtils.getString(params,"shareStrategy") != null){
                            dataBuilder.setShareStrategy(RNSafeMapUtils.getString(params,"shareStrategy"));
                        }
                        TTShareData shareData = dataBuilder.build();
                        // The same usePanel flag goes to the service, which chooses between panel
                        // and direct share.
                        shareService.shareContent(shareData,usePanel);
                    }
                }
            });
        }
    }

    @Override
    public void setName(String name){
        this.MODULE_NAME = name;
    }

    /**
     * Reports false when no share service is registered; otherwise returns the service's own
     * answer, and a proxied result is unboxed from its Boolean.
     */
    @Override
    public boolean shareBehindEnable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"acf0d2a2d34e7550014b6394135f2dcd");
        if(proxyResult != null){
            return (Boolean) proxyResult.result;
        }else{
            IShareService shareService = ModuleManager.INSTANCE.getService(IShareService.class);
            return shareService != null ? shareService.shareBehindEnable() : false;
        }
    }

    /**
     * Runs the same checks and error codes as shareContent, also logged under "-shareContent", but
     * always requires a known shareType. Only video, Douyin extension, content type and share type
     * reach the model, which goes to shareContentSilent instead of a panel.
     */
    @Override
    public void shareBehind(HashMap params, Activity currentActivity, IRNCallback callback) {
        if(PatchProxy.proxy(new Object[]{params,currentActivity,callback},this,changeQuickRedirect,false,"c049278b9a142e9dfa689c85e34e718e") != null){
            return;
        }else{
            if(params == null) {
                callback.onError("-2", "content is null");
                BridgeLogUtil.reportError(getName()+"-shareContent", "", "content is null");
                return;
            }
            IShareService shareService = ModuleManager.INSTANCE.getService(IShareService.class);
            if(shareService == null) {
                callback.onError("-1", "not support share");
                BridgeLogUtil.reportError(getName()+"-shareContent", "", "not support share");
                return;
            }

            if(currentActivity == null) {
                callback.onError("-2", "activity is null");
                BridgeLogUtil.reportError(getName()+"-shareContent", "", "activity is null");
                return;
            }
            if (!params.containsKey("shareContentModel") || params.get("shareContentModel") == null) {
                callback.onError("-2", "content is null");
                BridgeLogUtil.reportError(getName()+"-shareContent", "", "shareContentModel is null");
                return;
            }
            final HashMap shareContentModelMap = (HashMap) params.get("shareContentModel");
            final ShareContent shareContent = new ShareContent(shareContentModelMap);
            if (TTShareItemType.getShareItemType(shareContent.getShareType()) == null) {
                callback.onError("-2", "shareType invalid");
                BridgeLogUtil.reportError(getName()+"-shareContent", "", "shareType invalid");
                return;
            }

            if(currentActivity == null) {
                callback.onError("-1", "share faile");
                return ;
            }

            // Inside a lambda, this still means the RNShare instance, so the captured values are
            // passed to PatchProxy explicitly as the argument array.
            currentActivity.runOnUiThread(() -> {
                if(PatchProxy.proxy(new Object[]{shareContent,currentActivity,params,callback,shareService},this,changeQuickRedirect,false,"71792508a703b41dead5d82cbb1b042f") != null){
                    return;
                }else{
                    String shareContentType = shareContent.getShareContentType();
                    TTShareContentModel.Builder builder = new TTShareContentModel.Builder();

                    // Same choice as in shareContent: a non-empty videoUrl is used, otherwise
                    // videoPath.
                    String videoPath = TextUtils.isEmpty(shareContent.getVideoUrl()) ? shareContent.getVideoPath() : shareContent.getVideoUrl();
                    if (!TextUtils.isEmpty(videoPath)) {
                        builder.setVideoUrl(videoPath);
                    }

                    // Image, title, web URL and description from the request are not read on this
                    // path; only the Douyin extension and type fields follow.
                    if (shareContent.getDouyinModel() != null) {
                        builder.setShareDouYinExtendModel(convertShareDouyinModel(shareContent.getDouyinModel()));
                    }
                    builder.setShareContentType(convertShareContentType(shareContentType));

                    if (!TextUtils.isEmpty(shareContent.getShareType())) {
                        builder.setShareType(TTShareItemType.getShareItemType(shareContent.getShareType()));
                    }

                    TTShareContentModel model = builder.build();
                    TTShareData.Builder dataBuilder = new TTShareData.Builder().setActivity(currentActivity)
                            .setShareContentModel(model)
                            .setEventCallback(new TTShareEventCallback.EmptyShareEventCallBack() {
                                @Override
                                public void onShareResultEvent(TTShareResult result) {
                                    if(PatchProxy.proxy(new Object[]{result},this,changeQuickRedirect,false,"89708169a906c43edc0681b86bd8934e") != null){
                                        return;
                                    }else{
                                        // usePanel is always false here, so the success log
                                        // records "&usePanel:false".
                                        shareCallbackAction(params, result, callback, false);
                                    }

                                }
                            });

                    TTShareData shareData = dataBuilder.build();
                    // Sends the data through the silent entry point, always with true as its
                    // second argument.
                    shareService.shareContentSilent(shareData,true);
                }
            });
        }

    }

    /**
     * Turns a TTShareResult into the reply map and always answers with onSuccess, even on failure.
     * "code" is 0 on success and the negated extra error code on failure, so an extraErrorCode of
     * 5 yields code -5. A null result yields code -10003 and detailErrorCode -9999.
     */
    final void shareCallbackAction(HashMap params, TTShareResult result, IRNCallback callback, boolean usePanel){
        if(PatchProxy.proxy(new Object[]{params,result,callback,(byte) (usePanel ? 1 : 0)},this,changeQuickRedirect,false,"f0a3bc67b736d253f663b57469bdd604") != null){
            return;
        }else{
            HashMap<String, Object> hashMap = new HashMap();
            if(result != null) {

                // The channel is found from the numeric shareType in the same way as in share.
                String channel = TTShareItemType.getChannel(result.shareType);
                Timber.tag("gsdk_rn").i("shareType");
                Timber.tag("gsdk_rn").i(channel);
                hashMap.put("channel",channel);
                // "originCode" keeps the raw extra error code unnegated, next to the signed "code"
                // set below.
                hashMap.put("originCode",result.error.getExtraErrorCode());

                // The nested "shareResult" map mirrors the error object; null or empty text fields
                // become "" so the script side always gets strings.
                HashMap<String, Object> resultMap = new HashMap();
                resultMap.put("code",result.error.getCode());
                resultMap.put("message",TextUtils.isEmpty(result.error.getMessage()) ? "":result.error.getMessage());
                resultMap.put("extraErrorCode",result.error.getExtraErrorCode());
                resultMap.put("extraErrorMessage",TextUtils.isEmpty(result.error.getExtraErrorMessage()) ? "":result.error.getExtraErrorMessage());
                resultMap.put("additionalInfo",TextUtils.isEmpty(result.error.getAdditionalInfo())? "":result.error.getAdditionalInfo());
                hashMap.put("shareResult",resultMap);
                if(result.error.isSuccess()){
                    BridgeLogUtil.reportEnd(getName()+"-share", params.toString()+"&usePanel:"+usePanel);
                    hashMap.put("code",0);
                    callback.onSuccess(hashMap);
                }else{
                    // Failure is signalled by a negative code plus "detailErrorCode" and
                    // "errorMsg"; the error report omits params, unlike the success log.
                    hashMap.put("code",-(result.error.getExtraErrorCode()));
                    hashMap.put("detailErrorCode",result.detailErrorCode);
                    hashMap.put("errorMsg",result.error.getExtraErrorMessage());
                    BridgeLogUtil.reportError(getName()+"-share", "", "errorcode:"+result.error.getExtraErrorCode()+"&errorMessage:"+result.error.getExtraErrorMessage());
                    callback.onSuccess(hashMap);
                }
            } else {
                BridgeLogUtil.reportError(getName()+"-share", "", "result is null");
                // With no result, "shareResult" is a React Native WritableMap from
                // Arguments.createMap, not a HashMap as in the branch above, holding the same
                // -10003 code and a fixed message.
                WritableMap writableMap = Arguments.createMap();
                writableMap.putInt("code", -10003);
                writableMap.putString("message", "分享发生未知错误，结果返回为空");
                hashMap.put("shareResult",writableMap);
                hashMap.put("code", -10003);
                hashMap.put("detailErrorCode", -9999);
                hashMap.put("errorMsg", "result is null");
                callback.onSuccess(hashMap);
            }
        }
    }

    /**
     * Maps a string to the enum by exact constant name. A null or empty value gives H5, and so
     * does any name that matches no constant, since valueOf throws IllegalArgumentException, which
     * is caught; matching is case-sensitive.
     */
    private static TTShareContentType convertShareContentType(String shareContentType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareContentType},null,changeQuickRedirect,true,"db73686cbdcb556a3dd5bc8b03165d2e");
        if (proxyResult != null){
            return (TTShareContentType) proxyResult.result;
        }else{
            if (TextUtils.isEmpty(shareContentType)) {
                return TTShareContentType.H5;
            }
            TTShareContentType type = TTShareContentType.H5;
            try {
                type = TTShareContentType.valueOf(shareContentType);
            } catch (Exception e) {
                type = TTShareContentType.H5;
            }
            return type;
        }
    }

    /**
     * Builds the Douyin extension from a nested map; each of its three parts is set only when its
     * key is present. Hash tags are turned into strings and null items dropped, so ["a", null, 3]
     * becomes ["a", "3"]. Micro-app info copies four string fields.
     */
    public static TTShareDouYinExtendModel convertShareDouyinModel(HashMap shareDouyinModelMap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareDouyinModelMap},null,changeQuickRedirect,true,"ad397dbe2c3015f1d4dc8f2371a9551e");
        if(proxyResult != null){
            return (TTShareDouYinExtendModel) proxyResult.result;
        }else{
            TTShareDouYinExtendModel douYinExtendModel = new TTShareDouYinExtendModel();
            List<Object> hashTagsList = RNSafeMapUtils.getArray(shareDouyinModelMap, "hashTag");
            if(hashTagsList != null) {
                ArrayList<String> tags = new ArrayList<String>();
                for(Object obj: hashTagsList) {
                    if(obj != null) {
                        tags.add(obj.toString());
                    }
                }
                douYinExtendModel.setHashTag(tags);
            }
            // getMap is called twice, once to test and once to read the nested micro-app map.
            if(RNSafeMapUtils.getMap(shareDouyinModelMap, "dyMicroAppInfo") != null) {
                HashMap dymicroInfo = RNSafeMapUtils.getMap(shareDouyinModelMap, "dyMicroAppInfo");
                TTDYMicroAppInfo myMicroAppInfo = new TTDYMicroAppInfo();
                myMicroAppInfo.setAppId(RNSafeMapUtils.getString(dymicroInfo, "appId"));
                myMicroAppInfo.setAppTitle(RNSafeMapUtils.getString(dymicroInfo, "appTitle"));
                myMicroAppInfo.setAppUrl(RNSafeMapUtils.getString(dymicroInfo, "appUrl"));
                myMicroAppInfo.setDescription(RNSafeMapUtils.getString(dymicroInfo, "description"));
                douYinExtendModel.setDyMicroAppInfo(myMicroAppInfo);
            }
            if(RNSafeMapUtils.getMap(shareDouyinModelMap, "dyAnchorAppInfo") != null) {
                TTDYAnchorAppInfo anchorAppInfo = new TTDYAnchorAppInfo();
                HashMap dyAnchorInfo = RNSafeMapUtils.getMap(shareDouyinModelMap, "dyAnchorAppInfo");
                // A missing "anchorBusinessType" gives 10; a present value is turned into text
                // with String.valueOf and passed to NumberUtils.getInteger with 10 as its second
                // argument.
                anchorAppInfo.setAnchorBusinessType(dyAnchorInfo.containsKey("anchorBusinessType") ? NumberUtils.getInteger(String.valueOf(dyAnchorInfo.get("anchorBusinessType")), 10) : 10);
                // gameExtra, when present, is wrapped in a JSONObject built from the nested map.
                if(RNSafeMapUtils.getMap(dyAnchorInfo, "gameExtra") != null) {
                    anchorAppInfo.setGameExtra(new JSONObject(RNSafeMapUtils.getMap(dyAnchorInfo, "gameExtra")));
                }
                douYinExtendModel.setDyAnchorAppInfo(anchorAppInfo);
            }
            return douYinExtendModel;
        }

    }

    /**
     * Same lookup as in share: null when the SDK config or its "share" object is missing, and ""
     * when "share" exists but has no "panelId".
     */
    private static String getPanelId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,"0c273ab7d81a8b8010ccaa62dc6e1bbb");
        if(proxyResult != null){
            return (String) proxyResult.result;
        }else{
            JSONObject shareConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() == null ? null : ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig.optJSONObject("share");
            return shareConfig != null ? shareConfig.optString("panelId") : null;
        }
    }
}
