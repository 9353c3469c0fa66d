/*
 * Exposes the open-profile features as static calls: setting the isBoe flag, showing, hiding and
 * fetching the profile card, switching its show mode, following a user, and playing, closing and
 * controlling a game video. Each method first passes its arguments to PatchProxy. When that
 * returns a result, a boolean method returns that result unboxed and a void method returns without
 * doing anything else. Otherwise the call is forwarded unchanged to the OpenProfileImpl singleton.
 * Calls that take a ProfileCallback return nothing themselves and hand the callback on.
 */
package com.bytedance.sdk.open.aweme.openprofile.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.open.aweme.openprofile.OpenProfileImpl;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.GamePlayVideoModel;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.OpenProfileModel;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.RequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OpenProfileApi {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The flag goes to PatchProxy as a byte, 1 for true and 0 for false, and then to setBoeEnabled
     * on the singleton.
     */
    public static void setIsBoe(boolean isBoe) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isBoe ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a548aa985a79d140052bdb0d45109056") != null) {
            return;
        }
        OpenProfileImpl.getInstance().setBoeEnabled(isBoe);
    }

    /**
     * The boolean result comes from OpenProfileImpl unless PatchProxy supplies one.
     */
    public static boolean showDouYinCard(Context context, RequestModel request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, request}, null, changeQuickRedirect, true, "f28bebb41b206aaa72caa0dff39d909f");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return OpenProfileImpl.getInstance().showDouYinCard(context, request);
    }

    public static boolean hideDouYinCard(Context context, RequestModel request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, request}, null, changeQuickRedirect, true, "e28b494d7684c44f44988daa912c6568");
        return proxy != null ? ((Boolean) proxy.result).booleanValue() : OpenProfileImpl.getInstance().hideDouYinCard(context, request);
    }

    /**
     * Returns nothing; the profile model reaches the caller only through the callback passed on to
     * OpenProfileImpl.
     */
    public static void fetchDouYinCardModel(Context context, RequestModel request, ProfileCallback<OpenProfileModel> callback) {
        if (PatchProxy.proxy(new Object[]{context, request, callback}, null, changeQuickRedirect, true, "42aec9e5d1f77d692f93beba65d75575") != null) {
            return;
        }
        OpenProfileImpl.getInstance().fetchDouYinCardModel(context, request, callback);
    }

    /**
     * showMode is a plain String passed through unchanged; no check is made on it here.
     */
    public static void switchCardShowMode(Context context, RequestModel request, String showMode, ProfileCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{context, request, showMode, callback}, null, changeQuickRedirect, true, "7afc93555b8cc61410c25a02171263cb") != null) {
            return;
        }
        OpenProfileImpl.getInstance().switchCardShowMode(context, request, showMode, callback);
    }

    public static void followUser(Context context, RequestModel request, ProfileCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{context, request, callback}, null, changeQuickRedirect, true, "db7ea5926a751c1479c234796585d074") != null) {
            return;
        }
        OpenProfileImpl.getInstance().followUser(context, request, callback);
    }

    /**
     * Unlike the other calls it takes an Activity; without a PatchProxy result the returned
     * boolean comes straight from OpenProfileImpl.playVideo.
     */
    public static boolean playVideo(Activity activity, RequestModel request, GamePlayVideoModel gamePlayVideoModel, VideoStateListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, request, gamePlayVideoModel, listener}, null, changeQuickRedirect, true, "9b76eb2f009e26c4a34e7d6769cf1bbc");
        return proxy != null ? ((Boolean) proxy.result).booleanValue() : OpenProfileImpl.getInstance().playVideo(activity, request, gamePlayVideoModel, listener);
    }

    /**
     * The play and session ids are forwarded as given; nothing is checked here.
     */
    public static boolean closeVideo(String playId, String sessionId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{playId, sessionId}, null, changeQuickRedirect, true, "529d0803178abd3e6ef623c044ed2e18");
        return proxy != null ? ((Boolean) proxy.result).booleanValue() : OpenProfileImpl.getInstance().closeVideo(playId, sessionId);
    }

    /**
     * Sends one VideoCmd for the given play id; nothing is returned, so the caller cannot tell
     * from this call whether the command took effect.
     */
    public static void controlVideo(String playId, VideoCmd videoCmd) {
        if (PatchProxy.proxy(new Object[]{playId, videoCmd}, null, changeQuickRedirect, true, "1706064e57d8f476d9bc4a016ceb6baf") != null) {
            return;
        }
        OpenProfileImpl.getInstance().controlVideo(playId, videoCmd);
    }

    /**
     * Chooses fullscreen or floating-layer display; no method in this class reads it.
     */
    public enum PlayMode {
        /**
         * 全屏
         */
        FULLSCREEN,
        /**
         * 浮层
         */
        FLOAT_WINDOW
    }

    public enum VideoCmd {
        /**
         * 播放或者继续播放
         */
        PLAY,
        /**
         * 暂停
         */
        PAUSE,
        /**
         * 进入全屏
         */
        ENTER_FULL_SCREEN,
        /**
         * 退出全屏
         */
        EXIT_FULL_SCREEN
    }

}
