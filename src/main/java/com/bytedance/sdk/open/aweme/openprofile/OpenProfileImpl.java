/*
 * Serves as the single entry point for the profile card operations: each public method checks the
 * RequestModel with validateRequest and the card type, then either calls ProfileCardManager
 * directly or hands work to requestHandler inside a task given to ThreadUtils.summit.
 * fetchDouYinCardModel turns a CardResponse into an OpenProfileModel and caches the playable
 * videos under showCardOpenId, and playVideo depends on that cache to turn a videoIndex into a
 * position. Playback then flows through PlayVideoTask, PlayVideoCallback and CardRefreshTask,
 * which refresh the cached list before playing. Errors use 20002 for bad parameters, 20003 for a
 * wrong card type, 20001 for empty or broken responses and 21002 for a video not found.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.helper.OpenEventHelper;
import com.bytedance.sdk.open.aweme.init.DouYinSdkContext;
import com.bytedance.sdk.open.aweme.openprofile.api.OpenProfileApi;
import com.bytedance.sdk.open.aweme.openprofile.api.ProfileCallback;
import com.bytedance.sdk.open.aweme.openprofile.api.VideoStateListener;
import com.bytedance.sdk.open.aweme.openprofile.model.CardResponse;
import com.bytedance.sdk.open.aweme.openprofile.model.CardType;
import com.bytedance.sdk.open.aweme.openprofile.model.VideoInfo;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.GamePlayVideoModel;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.OpenBaseInfo;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.OpenProfileModel;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.OpenVideoInfo;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.RequestModel;
import com.bytedance.sdk.open.aweme.openprofile.settings.ProfileSettings;
import com.bytedance.sdk.open.aweme.utils.LogUtils;
import com.bytedance.sdk.open.aweme.utils.ThreadUtils;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class OpenProfileImpl {
    private final static String LOG_TAG = "open_profile_OpenProfileImpl";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The field is volatile so that the double-checked locking in getInstance hands a fully built
     * object to other threads.
     */
    private static volatile OpenProfileImpl instance;
    /**
     * Shared by every request path in this class; it is package-visible, and PlayVideoTask reaches
     * it directly to request the video list.
     */
    ProfileRequesterHelper requestHandler = new ProfileRequesterHelper();

    private OpenProfileImpl() {
    }

    public static OpenProfileImpl getInstance() {
        // When the Robust PatchProxy hook returns a result, that result is used in place of the
        // method body; most methods in these files open with the same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d7a0b9ac84adfaf02a2437834758907e");
        if (result != null) {
            return (OpenProfileImpl) result.result;
        }
        // The outer check skips locking once the instance exists; the inner check inside the lock
        // stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (OpenProfileImpl.class) {
                if (instance == null) {
                    instance = new OpenProfileImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 检查请求参数
     */
    private boolean validateRequest(RequestModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, "d392fb39bb4751297c9d1de4cc8970ff");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Rules are checked in order: a non-null model, non-empty hostOpenId and showCardOpenId, a
        // cardType other than NONE, then the token needed for the viewer's role. The first failure
        // logs a warning and returns false.
        if (model == null) {
            LogUtils.w(LOG_TAG, "model is null");
            return false;
        }
        if (TextUtils.isEmpty(model.hostOpenId) || TextUtils.isEmpty(model.showCardOpenId)) {
            LogUtils.w(LOG_TAG, "hostOpenId or showCardOpenId is empty");
            return false;
        }
        if (model.cardType == CardType.NONE) {
            LogUtils.w(LOG_TAG, "cardType error");
            return false;
        }

        // A host request must carry hostAccessToken; a non-host request is instead checked below
        // for clientToken.
        if (model.isHost && TextUtils.isEmpty(model.hostAccessToken)) {
            LogUtils.w(LOG_TAG, "hostAccessToken is empty");
            return false;
        }
        boolean isUseClientTicket = DouYinSdkContext.inst().isUseClientTicket();
        // clientToken is required only for non-host requests when the SDK context is not using a
        // client ticket. For example, isHost false, client ticket off and an empty clientToken
        // fails, while the same model with client ticket on passes.
        if (!isUseClientTicket && !model.isHost && TextUtils.isEmpty(model.clientToken)) {
            LogUtils.w(LOG_TAG, "clientToken is empty");
            return false;
        }

        return true;
    }


    /**
     * 游戏过拉取抖音用户信息
     *
     * @param context  上下文
     * @param model    请求参数
     * @param callback 返回用户信息
     */
    public void fetchDouYinCardModel(final Context context, final RequestModel model, final ProfileCallback<OpenProfileModel> callback) {
        if (PatchProxy.proxy(new Object[]{context, model, callback}, this, changeQuickRedirect, false, "3080dc6efea5a9eca21f59f7f0b0fdbb") != null) {
            return;
        }
        // The invocation is logged before any check, so rejected calls are counted too, as in the
        // other public methods that call mobApiInvoke.
        OpenEventHelper.mobApiInvoke("fetchDouYinCardModel");
        if (context == null) {
            LogUtils.w(LOG_TAG, "fetchDouYinCardModel context == null");
            if (callback != null) {
                callback.onFail(20002, "context is null");
            }
            return;
        }

        final boolean isValid = validateRequest(model);
        if (!isValid) {
            LogUtils.w(LOG_TAG, "fetchDouYinCardModel error param");
            if (callback != null) {
                callback.onFail(20002, "param error");
            }
            return;
        }

        final CardType cardType = model.cardType;
        // validateRequest already rejects NONE; this method also accepts only the two MLBB game
        // types, so a BASE card, which showDouYinCard and hideDouYinCard accept, fails here with
        // 20003.
        if (!(cardType == CardType.MLBB_GAME_A || cardType == CardType.MLBB_GAME_B)) {
            LogUtils.w(LOG_TAG, "fetchDouYinCardModel card type error");
            if (callback != null) {
                callback.onFail(20003, "card type error");
            }
            return;
        }

        // Sets the from field of the caller's own model object to 1 before the request is built,
        // so the caller sees the change.
        model.from = 1;
        // The request runs in a Runnable passed to ThreadUtils.summit rather than inline. The
        // result reaches callback from requestHandler's callback, with no switch back to the
        // caller's thread in this code.
        ThreadUtils.summit(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4be27f0e4b770d7e58965a1b01e35e66") != null) {
                    return;
                }
                requestHandler.requestProfile(context, model, new CardCallback() {

                    // Turns a successful response into the public model; onSuccess calls it after
                    // casting its argument to CardResponse.
                    public void handleCardResponse(CardResponse data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "2a2d31404d77e4e1d37bda4e11edf345") != null) {
                            return;
                        }
                        // A missing response is reported as 20001, while a non-zero errCode is
                        // passed on with the response's own code and message.
                        if (data == null) {
                            LogUtils.w(LOG_TAG, "fetchDouYinCardModel data ==null");
                            if (callback != null) {
                                callback.onFail(20001, "model is empty");
                            }
                            return;
                        }

                        if (data.errCode != 0) {
                            LogUtils.w(LOG_TAG, "fetchDouYinCardModel  errCode=" + data.errCode);
                            if (callback != null) {
                                callback.onFail(data.errCode, data.errMsg);
                            }
                            return;
                        }

                        // Copies the top-level error fields and each base profile field one by
                        // one. The copying is inside the try, so an exception here becomes a 20001
                        // failure rather than escaping the callback.
                        OpenProfileModel openProfileModel = new OpenProfileModel();
                        try {
                            openProfileModel.errCode = data.errCode;
                            openProfileModel.errMsg = data.errMsg;
                            openProfileModel.subErrCode = data.subErrCode;
                            openProfileModel.subErrMsg = data.subErrMsg;

                            OpenBaseInfo openBaseInfo = new OpenBaseInfo();
                            openProfileModel.baseInfo = openBaseInfo;
                            openBaseInfo.nickName = data.nickName;
                            openBaseInfo.avatar = data.avatar;
                            openBaseInfo.location = data.location;
                            openBaseInfo.city = data.city;
                            openBaseInfo.province = data.province;
                            openBaseInfo.country = data.country;
                            openBaseInfo.clientName = data.clientName;

                            openBaseInfo.fanCount = data.fanCount;
                            openBaseInfo.videoDiggCount = data.videoDiggCount;
                            openBaseInfo.gender = data.gender;
                            openBaseInfo.isSecret = data.isSecret;
                            openBaseInfo.school = data.school;
                            openBaseInfo.birthday = data.birthday;

                            openBaseInfo.hasSetCustomVideo = data.hasSetCustomVideo;
                            openBaseInfo.showType = data.showType;
                            openBaseInfo.customVideoCount = data.customVideoCount;
                            openBaseInfo.followTarget = data.followTarget;
                            openBaseInfo.authFollowStatus = data.authFollowStatus;
                            openBaseInfo.targetAuthFollowStatus = data.targetAuthFollowStatus;

                            // Holds only the playable source VideoInfo objects, and it is passed
                            // to cacheVideoList even when it is empty.
                            ArrayList<VideoInfo> videoInfos = new ArrayList<>();

                            if (data.videoList != null && !data.videoList.isEmpty()) {

                                ArrayList<OpenVideoInfo> openVideoInfos = new ArrayList<>();
                                // openVideoInfos is set on the model only when the response has at
                                // least one video; otherwise the field keeps whatever
                                // OpenProfileModel gives it.
                                openProfileModel.openVideoInfos = openVideoInfos;
                                ProfileSettings.ProfileConfig config = ProfileSettings.getConfig();
                                // At most the configured MLBB maximum is inspected. For example,
                                // 10 returned videos with a limit of 6 checks indices 0 to 5;
                                // skipped entries are not replaced from later ones, so fewer than
                                // 6 may remain.
                                final int lim = Math.min(data.videoList.size(), config.getMlbbMaxVideoCount());
                                for (int i = 0; i < lim; i++) {
                                    VideoInfo videoInfo = data.videoList.get(i);
                                    if (videoInfo != null) {
                                        OpenVideoInfo openVideoInfo = new OpenVideoInfo();
                                        openVideoInfo.isTop = videoInfo.isTop;
                                        openVideoInfo.collectCount = videoInfo.collectCount;
                                        openVideoInfo.diggCount = videoInfo.diggCount;
                                        openVideoInfo.commentCount = videoInfo.commentCount;
                                        openVideoInfo.videoWidth = videoInfo.videoWidth;
                                        openVideoInfo.videoHeight = videoInfo.videoHeight;
                                        openVideoInfo.coverUrlList = videoInfo.coverUrlList;
                                        // Only videos with at least one play URL are exposed and
                                        // cached. Both lists get the entry together, so the
                                        // caller's openVideoInfos and the cached list line up by
                                        // index and share the videoIndex values that playVideo
                                        // later searches for.
                                        if (videoInfo.videoUrlList != null && !videoInfo.videoUrlList.isEmpty()) {
                                            openVideoInfo.videoIndex = videoInfo.videoIndex;
                                            openVideoInfos.add(openVideoInfo);
                                            videoInfos.add(videoInfo);
                                        }
                                    }
                                }
                            }
                            // The cache is filled before onSuccess is called, so a playVideo call
                            // made from the success callback can find the videos.
                            ProfileCardManager.getInstance().cacheVideoList(model.showCardOpenId, videoInfos);

                            ProfileCardEvents.INSTANCE.reportShow(data.clientName, model.hostOpenId, model.showCardOpenId, model.isHost ? "personal" : "others");
                        } catch (Exception e) {
                            LogUtils.e(LOG_TAG, e);
                            if (callback != null) {
                                callback.onFail(20001, e.getMessage());
                            }
                            return;
                        }

                        // onSuccess is called outside the try, so an exception thrown by the
                        // caller's callback is not turned into an onFail.
                        if (callback != null) {
                            callback.onSuccess(openProfileModel);
                        }
                    }

                    @Override
                    public void onFail(int err, String msg) {
                        if (PatchProxy.proxy(new Object[]{err, msg}, this, changeQuickRedirect, false, "dfd927a42a871c9db26b4bfe271b4eb6") != null) {
                            return;
                        }
                        if (callback != null) {
                            callback.onFail(err, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "0604c4d06cb5a5b2bee3a541ce1420c4") != null) {
                            return;
                        }
                        handleCardResponse((CardResponse) data);
                    }
                });
            }
        });
    }

    /**
     * 切换卡片样式
     *
     * @param callback 回调结果
     */
    public void switchCardShowMode(final Context context,
                                   final RequestModel model,
                                   final String videoId,
                                   final ProfileCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{context, model, videoId, callback}, this, changeQuickRedirect, false, "317ab00d397f93897a4e1948040e6a6f") != null) {
            return;
        }
        OpenEventHelper.mobApiInvoke("switchCardShowMode");
        // Unlike fetchDouYinCardModel, a null context here is reported as "param error" with no
        // log line.
        if (context == null) {
            if (callback != null) {
                callback.onFail(20002, "param error");
            }
            return;
        }
        final boolean isValid = validateRequest(model);
        if (!isValid) {
            if (callback != null) {
                callback.onFail(20002, "param error");
            }
            return;
        }
        final CardType cardType = model.cardType;
        if (!(cardType != null && (cardType == CardType.MLBB_GAME_A || cardType == CardType.MLBB_GAME_B))) {
            if (callback != null) {
                callback.onFail(20003, "card type error");
            }
            return;
        }
        ThreadUtils.summit(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "90a404a9d14293d2ebf55c54c3d57ab6") != null) {
                    return;
                }
                // videoId is passed through without a check of its own; only model is validated.
                requestHandler.updateProfileShowType(context, model, videoId, new CardCallback() {

                    public void handleResult(Boolean isSuccess) {
                        if (PatchProxy.proxy(new Object[]{isSuccess}, this, changeQuickRedirect, false, "98ff50f952b77943ec689c63ad6afcbb") != null) {
                            return;
                        }
                        if (callback != null) {
                            callback.onSuccess(isSuccess);
                        }
                    }

                    @Override
                    public void onFail(int err, String msg) {
                        if (PatchProxy.proxy(new Object[]{err, msg}, this, changeQuickRedirect, false, "79ed6477c6b5e30cef52912a4225667e") != null) {
                            return;
                        }
                        if (callback != null) {
                            callback.onFail(err, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "167469b0d9d404bb8f641e19fd9224d8") != null) {
                            return;
                        }
                        // The Boolean from requestHandler is handed to callback.onSuccess as it
                        // is, so callers read its value for the outcome rather than treating
                        // onSuccess alone as done.
                        handleResult((Boolean) data);
                    }
                });
            }
        });
    }

    /**
     * 控制视频
     */
    public void controlVideo(String showCardOpenId, OpenProfileApi.VideoCmd cmd) {
        if (PatchProxy.proxy(new Object[]{showCardOpenId, cmd}, this, changeQuickRedirect, false, "e6c3b55d6da8d2c6b08dfe798f61dc6a") != null) {
            return;
        }
        OpenEventHelper.mobApiInvoke("controlVideo");
        // An empty showCardOpenId is dropped silently, with no callback or return value to show
        // it; cmd is passed on unchecked.
        if (TextUtils.isEmpty(showCardOpenId)) {
            return;
        }
        ProfileCardManager.getInstance().handleVideoCmd(showCardOpenId, cmd);
    }

    /**
     * 设置是否走BOE
     *
     * @param open true:走boe，false:走线上环境
     */
    public void setBoeEnabled(boolean open) {
        // The boolean is boxed as a byte, 1 for true and 0 for false, for the proxy hook.
        if (PatchProxy.proxy(new Object[]{open ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "1e41bd738f7b3998c191dc0719fb60ea") != null) {
            return;
        }
        // A static call on DouYinOpenApiFactory, so the setting is not tied to this instance.
        DouYinOpenApiFactory.setBoe(open);
    }

    /**
     * 播放游戏卡片上的视频
     *
     * @param videoModel 播放参数
     */
    public boolean playVideo(final Activity activity, final RequestModel model, final GamePlayVideoModel videoModel, final VideoStateListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, model, videoModel, listener}, this, changeQuickRedirect, false, "2dee3c1ae3666da526fe6b28e9357556");
        if (result != null) {
            return (Boolean) result.result;
        }
        OpenEventHelper.mobApiInvoke("playVideo");
        // videoModel is checked before the request model, so this error carries an empty
        // videoIndex, while later errors carry the requested one.
        if (videoModel == null || TextUtils.isEmpty(videoModel.videoIndex)) {
            if (listener != null) {
                listener.onError("", 20002, "GamePlayVideoModel param error");
            }
            return false;
        }
        final String videoIndex = videoModel.videoIndex;
        boolean isValidModel = validateRequest(model);
        if (!isValidModel) {
            if (listener != null) {
                listener.onError(videoIndex, 20002, "request model param error");
            }
            return false;
        }
        // A null list means nothing is cached for this showCardOpenId, which fetchDouYinCardModel
        // fills. That case and a missing index both report 21002.
        List<VideoInfo> videoInfos = ProfileCardManager.getInstance().getVideoList(model.showCardOpenId);
        if (videoInfos == null) {
            LogUtils.d(LOG_TAG, "cant find video");
            if (listener != null) {
                listener.onError(videoIndex, 21002, "cant find video");
            }
            return false;
        }

        // A linear search for the first cached entry whose videoIndex equals the requested one.
        // With cached indexes a, b, c and a request for b, the position is 1; with no match it
        // stays -1.
        int videoPosition = -1;
        for (int i = 0; i < videoInfos.size(); i++) {
            if (TextUtils.equals(videoIndex, videoInfos.get(i).videoIndex)) {
                videoPosition = i;
                break;
            }
        }

        if (videoPosition != -1) {
            // true means playback was scheduled, not that it started; later failures arrive
            // through listener.onError from PlayVideoCallback.
            playVideoAsync(activity, model, videoPosition, videoModel, listener);
            return true;
        } else {
            if (listener != null) {
                listener.onError(videoIndex, 21002, "cant find video");
            }
            return false;
        }
    }

    /**
     * Used by CardRefreshTask after the list has been refreshed. Returns null when no list is
     * cached or videoPosition is past the end, for example position 3 in a list of 3.
     */
    String getVideoIdAt(RequestModel model, int videoPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, new Integer(videoPosition)}, this, changeQuickRedirect, false, "e46bafb0f0e309cccc288234065a6024");
        if (result != null) {
            return (String) result.result;
        }
        List<VideoInfo> videoInfos = ProfileCardManager.getInstance().getVideoList(model.showCardOpenId);
        if (videoInfos != null && videoInfos.size() > videoPosition) {
            return videoInfos.get(videoPosition).videoId;
        } else {
            return null;
        }
    }

    /**
     * 异步播放视频
     */
    private void playVideoAsync(Activity activity, RequestModel model, int videoPosition, GamePlayVideoModel videoModel, VideoStateListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, model, new Integer(videoPosition), videoModel, listener}, this, changeQuickRedirect, false, "3a2aa36773f9df4fb31b8a115fc23944") != null) {
            return;
        }
        // Only the position is passed on; PlayVideoTask reads the cached list again when it runs.
        ThreadUtils.summit(new PlayVideoTask(this, model, activity, videoPosition, videoModel, listener));
    }

    /**
     * 隐藏游戏的抖音卡片
     */
    public boolean hideDouYinCard(final Context context, final RequestModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, model}, this, changeQuickRedirect, false, "43496ebf57590e39413483ef3c35a71a");
        if (result != null) {
            return (Boolean) result.result;
        }
        OpenEventHelper.mobApiInvoke("hideDouYinCard");
        // With no context, the only signal is the false return; failures after this point also
        // notify model.callback.
        if (context == null) {
            LogUtils.w(LOG_TAG, "context == null");
            return false;
        }

        final boolean isValidModel = validateRequest(model);
        if (!isValidModel) {
            // Failures go to model.callback, which receives the model itself, and are also
            // signalled by the false return.
            if (model != null && model.callback != null) {
                model.callback.onFail(model, 20002, "error param");
            }
            LogUtils.w(LOG_TAG, "error param");
            return false;
        }
        final CardType cardType = model.cardType;
        // Only BASE cards can be hidden or shown through this path; the MLBB types use the fetch,
        // follow and video methods.
        if (cardType != CardType.BASE) {
            LogUtils.w(LOG_TAG, "card type error");
            if (model.callback != null) {
                model.callback.onFail(model, 20003, "card type error");
            }
            return false;
        }

        return ProfileCardManager.getInstance().closeCard(context, model);
    }

    /**
     * 关闭视频
     */
    public boolean closeVideo(String showCardOpenId, String videoId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{showCardOpenId, videoId}, this, changeQuickRedirect, false, "af88fa1dbc695931eb981fafb0c0092f");
        if (result != null) {
            return (Boolean) result.result;
        }
        OpenEventHelper.mobApiInvoke("closeVideo");
        // videoId must be non-empty, but only showCardOpenId is passed to closeVideoPage, along
        // with true.
        if (TextUtils.isEmpty(showCardOpenId) || TextUtils.isEmpty(videoId)) {
            return false;
        }
        return ProfileCardManager.getInstance().closeVideoPage(showCardOpenId, true);
    }

    /**
     * 关注用户
     *
     * @param model    请求参数
     * @param callback 返回用户信息
     */
    public void followUser(final Context context,
                           final RequestModel model,
                           final ProfileCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{context, model, callback}, this, changeQuickRedirect, false, "673462b7a06e23b23996baf76623d305") != null) {
            return;
        }
        OpenEventHelper.mobApiInvoke("followUser");
        if (context == null) {
            if (callback != null) {
                callback.onFail(20002, "context is null");
            }
            return;
        }

        final boolean isValid = validateRequest(model);
        if (!isValid) {
            if (callback != null) {
                callback.onFail(20002, "param error");
            }
            return;
        }

        final CardType cardType = model.cardType;
        if (!(cardType == CardType.MLBB_GAME_A || cardType == CardType.MLBB_GAME_B)) {
            if (callback != null) {
                callback.onFail(20003, "card type error");
            }
            return;
        }

        // Following oneself is refused with 20002 before any request is sent. TextUtils.equals
        // treats two nulls as equal, but validateRequest has already ruled out empty ids.
        if (TextUtils.equals(model.showCardOpenId,model.hostOpenId)) {
            if (callback != null) {
                callback.onFail(20002, "showCardOpenId can't equal hostOpenId");
            }
            return;
        }

        ThreadUtils.summit(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d53caae63fe97d6ad02a7760741bb651") != null) {
                    return;
                }
                // The Boolean result is forwarded to callback.onSuccess unchanged, as in
                // switchCardShowMode.
                requestHandler.createProfileFollow(context, model, new CardCallback() {

                    public void handleResult(Boolean isSuccess) {
                        if (PatchProxy.proxy(new Object[]{isSuccess}, this, changeQuickRedirect, false, "da4d3d120c613995418c6ee5a37e8f0a") != null) {
                            return;
                        }
                        if (callback != null) {
                            callback.onSuccess(isSuccess);
                        }
                    }

                    @Override
                    public void onFail(int err, String msg) {
                        if (PatchProxy.proxy(new Object[]{err, msg}, this, changeQuickRedirect, false, "c9844266a628d3b3c322d20bb934d926") != null) {
                            return;
                        }
                        if (callback != null) {
                            callback.onFail(err, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "1659ee52c4a6dc21cd2c2c7f0ccae771") != null) {
                            return;
                        }
                        handleResult((Boolean) data);
                    }
                });
            }
        });
    }

    /**
     * 展示游戏的抖音卡片
     *
     * @param model   参数
     */
    public boolean showDouYinCard(final Context context, final RequestModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, model}, this, changeQuickRedirect, false, "39a5799f65f06d368b0b90e076ba0b2b");
        if (result != null) {
            return (Boolean) result.result;
        }
        OpenEventHelper.mobApiInvoke("showDouYinCard");
        if (context == null) {
            LogUtils.w(LOG_TAG, "context == null");
            return false;
        }

        final boolean isValidModel = validateRequest(model);
        if (!isValidModel) {
            if (model != null && model.callback != null) {
                model.callback.onFail(model, 20002, "error param");
            }
            LogUtils.w(LOG_TAG, "error param");
            return false;
        }

        final CardType cardType = model.cardType;
        if (cardType != CardType.BASE) {
            LogUtils.w(LOG_TAG, "card type error");
            if (model.callback != null) {
                model.callback.onFail(model, 20003, "card type error");
            }
            return false;
        }

        // Runs the same checks as hideDouYinCard, then returns the outcome of openCard.
        return ProfileCardManager.getInstance().openCard(context, model);
    }
}
