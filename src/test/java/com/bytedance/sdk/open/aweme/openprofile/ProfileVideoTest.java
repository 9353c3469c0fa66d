package com.bytedance.sdk.open.aweme.openprofile;

import static com.bytedance.sdk.open.aweme.openprofile.CardServer.request;
import static com.bytedance.sdk.open.aweme.openprofile.CardServer.surface;
import static com.bytedance.sdk.open.aweme.openprofile.CardServer.until;
import static com.lannorio.rocketcn.GSdkStart.record;
import static com.lannorio.rocketcn.GSdkStart.start;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.open.aweme.openprofile.api.OpenProfileApi;
import com.bytedance.sdk.open.aweme.openprofile.api.OpenProfileApi.PlayMode;
import com.bytedance.sdk.open.aweme.openprofile.api.OpenProfileApi.VideoCmd;
import com.bytedance.sdk.open.aweme.openprofile.api.ProfileCallback;
import com.bytedance.sdk.open.aweme.openprofile.api.VideoStateListener;
import com.bytedance.sdk.open.aweme.openprofile.model.CardType;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.GamePlayVideoModel;
import com.bytedance.sdk.open.aweme.openprofile.ui.game.NewVideoActivity;
import com.bytedance.sdk.open.aweme.openprofile.ui.game.ReverseLandscapeVideoActivity;
import com.bytedance.sdk.open.aweme.openprofile.videoview.VideoView;
import com.bytedance.sdk.open.aweme.utils.Md5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileVideoTest {
    private final List<String> heard = new ArrayList<>();
    private final MockWebServer server = new MockWebServer();
    private final VideoStateListener listener = record(VideoStateListener.class, heard);
    private Activity activity;

    /** The game has fetched show1's card, whose videos last 3 s. */
    @Before
    public void fetchTheCard() throws Exception {
        activity = start(true);
        server.setDispatcher(new CardServer());
        server.start();
        System.setProperty("douyin.open.server", server.url("/").toString());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        OpenProfileApi.fetchDouYinCardModel(activity, request("show1", CardType.MLBB_GAME_A, true), record(ProfileCallback.class, heard));
        until(() -> heard.size() == 1);
        heard.clear();
    }

    @After
    public void stopTheServer() throws Exception {
        OpenProfileApi.closeVideo("show1", "any");
        server.shutdown();
    }

    private static String index(String video) {
        return Md5Utils.hexDigest("open_id=show1video_Id:" + video);
    }

    /** Plays the video in that mode and gives the window's player its surface. */
    private FloatVideoWindow play(String video, PlayMode mode) throws Exception {
        GamePlayVideoModel model = new GamePlayVideoModel();
        model.videoIndex = index(video);
        model.playMode = mode;
        FloatVideoWindow before = FloatVideoManager.getInstance().getWindow();
        assertTrue(OpenProfileApi.playVideo(activity, request("show1", CardType.MLBB_GAME_A, true), model, listener));
        until(() -> FloatVideoManager.getInstance().getShowing() && FloatVideoManager.getInstance().getWindow() != before);
        FloatVideoWindow window = FloatVideoManager.getInstance().getWindow();
        surface(window.getView());
        until(() -> window.getPlayerController().isPlaying());
        return window;
    }

    private static String source(VideoController player) {
        return shadowOf(player.mediaPlayer).getSourceUri().getLastPathSegment();
    }

    @Test
    public void cardVideosPlayInTheFloatWindowAndFullScreenOneAfterAnother() throws Exception {
        FloatVideoWindow window = play("v1", PlayMode.FLOAT_WINDOW);
        assertTrue(window.getView().isAttachedToWindow());
        assertEquals("v1.mp4", source(window.getPlayerController()));
        assertEquals(asList("onVideoState 1", "onVideoState 2", "onVideoState 3", "onVideoState 4"), heard);
        assertEquals((int) DisplayUtils.dp2px(activity, 262), window.getWindowParams().height);

        window = play("v1", PlayMode.FULLSCREEN);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        heard.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        FloatVideoWindow full = window;
        until(() -> full.getPlayerController().isPlaying());
        assertEquals("v2.mp4", source(window.getPlayerController()));
        window.getView().findViewById(R.id.video_next_iv).performClick();
        until(() -> heard.contains("onVideoState -1"));
        window.getView().findViewById(R.id.video_pre_iv).performClick();
        until(() -> full.getPlayerController().isPlaying());
        assertEquals("v2.mp4", source(window.getPlayerController()));
        assertEquals(asList("onVideoState 7", "onVideoState 1", "onVideoState 2", "onNextPlay " + index("v2"), "onVideoState 3", "onVideoState 4",
                "onError " + index("v3") + " 21004 taken down", "onVideoState -1", "onNextPlay " + index("v3"),
                "onVideoState 1", "onVideoState 2", "onPrePlay " + index("v2"), "onVideoState 3", "onVideoState 4"), heard);
    }

    @Test
    public void theGameControlsAndClosesTheVideo() throws Exception {
        FloatVideoWindow window = play("v2", PlayMode.FLOAT_WINDOW);
        MediaPlayer player = window.getPlayerController().mediaPlayer;
        OpenProfileApi.controlVideo("show1", VideoCmd.PAUSE);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
        OpenProfileApi.controlVideo("show1", VideoCmd.PLAY);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        OpenProfileApi.controlVideo("show1", VideoCmd.ENTER_FULL_SCREEN);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, window.getWindowParams().width);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        window.getView().findViewById(R.id.microapp_m_video_bottom_play).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
        window.getView().findViewById(R.id.microapp_m_video_bottom_play).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        OpenProfileApi.controlVideo("show1", VideoCmd.EXIT_FULL_SCREEN);
        assertEquals((int) DisplayUtils.dp2px(activity, 262), window.getWindowParams().height);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertFalse(OpenProfileApi.closeVideo("", index("v2")));
        assertTrue(OpenProfileApi.closeVideo("show1", index("v2")));
        assertFalse(window.getView() != null && window.getView().isAttachedToWindow());
        assertEquals(asList("onVideoState 5", "onVideoState 4", "onVideoState 5", "onVideoState 4", "onVideoAction CLOSE", "onVideoState 8"),
                heard.subList(4, heard.size()));
    }

    @Test
    public void aVideoThatThePlayerCannotOpenIsReportedAsAnError() throws Exception {
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://media.local/v2.mp4"), new IOException("unreadable"));
        GamePlayVideoModel model = new GamePlayVideoModel();
        model.videoIndex = index("v2");
        model.playMode = PlayMode.FLOAT_WINDOW;
        assertTrue(OpenProfileApi.playVideo(activity, request("show1", CardType.MLBB_GAME_A, true), model, listener));
        until(() -> heard.contains("onVideoState -1"));
    }

    @Test
    public void videosThatCannotBePlayedAreReported() {
        GamePlayVideoModel model = new GamePlayVideoModel();
        assertFalse(OpenProfileApi.playVideo(activity, request("show1", CardType.MLBB_GAME_A, true), model, listener));
        model.videoIndex = index("v1");
        assertFalse(OpenProfileApi.playVideo(activity, request("show1", CardType.NONE, true), model, listener));
        assertFalse(OpenProfileApi.playVideo(activity, request("show2", CardType.MLBB_GAME_A, true), model, listener));
        model.videoIndex = index("v9");
        assertFalse(OpenProfileApi.playVideo(activity, request("show1", CardType.MLBB_GAME_A, true), model, listener));
        assertEquals(asList("onError  20002 GamePlayVideoModel param error", "onError " + index("v1") + " 20002 request model param error",
                "onError " + index("v1") + " 21002 cant find video", "onError " + index("v9") + " 21002 cant find video"), heard);
    }

    @Test
    public void theVideoPageOfASessionGoesThroughItsVideos() throws Exception {
        ProfileVideoSession session = new ProfileVideoSession.Builder().withVideoList(new ArrayList<>(ProfileCardManager.getInstance().getVideoList("show1")))
                .withShowOpenId("show1").withPlayMode(PlayMode.FULLSCREEN).withScreenOrientation(3).withListener(listener).build();
        NewVideoActivity.launch(activity, session);
        Activity page = Robolectric.buildActivity(ReverseLandscapeVideoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        VideoController player = ((VideoView) page.findViewById(R.id.video_view)).getController();
        surface(page.getWindow().getDecorView());
        until(player::isPlaying);
        assertEquals("v1.mp4", source(player));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        until(() -> player.isPlaying() && source(player).equals("v2.mp4"));
        page.findViewById(R.id.video_pre_iv).performClick();
        until(() -> player.isPlaying() && source(player).equals("v1.mp4"));
        page.findViewById(R.id.open_profile_video_back).performClick();
        assertTrue(page.isFinishing());
        assertTrue(heard.containsAll(asList("onNextPlay " + index("v2"), "onPrePlay " + index("v1"))));
    }
}
