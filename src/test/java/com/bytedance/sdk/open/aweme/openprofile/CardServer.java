package com.bytedance.sdk.open.aweme.openprofile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.open.aweme.openprofile.model.CardType;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.RequestModel;
import com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoPlayerView;
import com.bytedance.sdk.open.aweme.utils.Md5Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The card server of the tests (and their helpers): user "show1" has videos v1, v2 and v3, of which
 * v3 has been taken down (the video list leaves it out); profile and video answers come encrypted
 * as the server's.
 */
public class CardServer extends Dispatcher {
    static final String SEED = "s33d", TRACE = "trace-7";

    /** A request of host1 for a card; the host sends its access token, others the client token. */
    static RequestModel request(String show, CardType type, boolean isHost) {
        RequestModel model = new RequestModel();
        model.showCardOpenId = show;
        model.hostOpenId = "host1";
        model.cardType = type;
        model.isHost = isHost;
        model.hostAccessToken = isHost ? "act-1" : null;
        model.clientToken = isHost ? null : "ct-1";
        return model;
    }

    /** Runs the main thread (a few milliseconds of its clock at a time) until the condition holds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Gives the player's picture its surface, as the display does once it is drawn. */
    static void surface(View view) {
        if (view instanceof VideoPlayerView) {
            ((VideoPlayerView) view).onSurfaceTextureAvailable(new SurfaceTexture(false), 640, 360);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surface(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static JSONObject video(String id) throws Exception {
        return new JSONObject().put("video_id", id).put("video_url_list", new JSONArray().put("http://media.local/" + id + ".mp4"))
                .put("video_width", 720).put("video_height", 1280).put("digg_count", 9);
    }

    /** AES-256-CBC under the key of the answer's headers, in Base64. */
    static String seal(String text) throws Exception {
        byte[] key = Md5Utils.hexDigest(TRACE + SEED + TRACE).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key, 0, 16));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static MockResponse answer(int errNo, String errMsg, JSONObject data) throws Exception {
        return new MockResponse().setHeader("seed", SEED).setHeader("open_trace_id", TRACE)
                .setBody(new JSONObject().put("err_no", errNo).put("err_msg", errMsg).put("data", data).toString());
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        try {
            String path = request.getRequestUrl().encodedPath();
            JSONObject body = request.getBodySize() > 0 ? new JSONObject(request.getBody().clone().readUtf8()) : new JSONObject();
            boolean known = "show1".equals(body.optString("target_open_id", request.getRequestUrl().queryParameter("target_open_id")));
            if (path.endsWith("/get_profile_info/v2/")) {
                JSONObject card = new JSONObject().put("nickname", "Lan Yue").put("client_name", "Oasis")
                        .put("signature", "Sunset runs").put("city", "Hangzhou").put("province", "Zhejiang").put("country", "暂不设置")
                        .put("fan_count", 1200).put("video_digg_count", 34000).put("following_count", 56)
                        .put("videos", new JSONArray().put(video("v1")).put(video("v2")).put(video("v3")));
                return known ? answer(0, "", new JSONObject().put("card_data", seal(card.toString()))) : answer(10004, "user not found", null);
            }
            if (path.endsWith("/get_profile_video_list/v2/")) {
                JSONArray ids = body.getJSONArray("aweme_ids"), videos = new JSONArray();
                for (int i = 0; i < ids.length(); i++) {
                    if (!"v3".equals(ids.getString(i))) {
                        videos.put(video(ids.getString(i)).toString());
                    }
                }
                return answer(0, "", new JSONObject().put("video_data", seal(videos.toString()))
                        .put("filter_reason", new JSONObject().put("v3", "taken down")));
            }
            if (path.endsWith("/update_profile_show_type/v2/")) {
                return body.optString("show_type").matches("custom|latest|hottest") ? answer(0, "", null) : answer(10008, "unknown show type", null);
            }
            return known ? answer(0, "", null) : answer(10004, "user not found", null);
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500);
        }
    }
}
