package gsdk.impl.webview.DEFAULT;

import static com.lannorio.rocketcn.GSdkStart.idle;
import static com.lannorio.rocketcn.GSdkStart.record;
import static com.lannorio.rocketcn.GSdkStart.sdkLog;
import static com.lannorio.rocketcn.GSdkStart.start;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.lannorio.channel.ChannelAgent;
import com.lannorio.channel.WebviewListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewPageTest {
    private static final String PAGE = "file:///android_asset/gsdk_web/index.html";
    private final List<String> calls = new ArrayList<>();

    private ActivityController<WebViewActivity> open(String url, String config) {
        ChannelAgent.getInstance().showWebviewWithCallback("Event", url, config, record(WebviewListener.class, calls));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        idle();
        return page;
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void thePageOpensAnswersVisibilityThroughTheBridgeAndItsCloseIsHeardOnce() throws Exception {
        start(true);
        ActivityController<WebViewActivity> page = open(PAGE, "{\"orientation\":2,\"from_source\":\"notice\"}");
        WebViewActivity activity = page.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        assertEquals("notice", activity.getIntent().getStringExtra("from_source"));
        ShadowWebView web = shadowOf(webView(activity.getWindow().getDecorView()));
        assertEquals(PAGE, web.getLastLoadedUrl());
        assertEquals("window.dispatchEvent(new Event('onPageVisible'))", web.getLastEvaluatedJavascript());

        // The page answers the event through the JS bridge, as its script does.
        Object bridge = web.getJavascriptInterface("nativeBridge");
        bridge.getClass().getMethod("call", String.class, String.class).invoke(bridge, "onPageVisible", "{}");
        idle();
        assertTrue(sdkLog().contains("event webview_openjs {\"method_name\":\"on_page_visible\"}"));

        page.pause();
        assertEquals("window.dispatchEvent(new Event('onPageInvisible'))", web.getLastEvaluatedJavascript());
        activity.finish();
        page.stop().destroy();
        assertEquals(singletonList("onExit"), calls);
    }

    @Test
    public void aRecreatedPageKeepsOneWebViewAndIsNoExit() {
        start(true);
        ActivityController<WebViewActivity> page = open(PAGE, "").recreate();
        idle();
        ViewGroup container = page.get().findViewById(com.bytedance.ttgame.module.webview.R.id.web_main_container);
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().size());
        assertEquals(1, container.getChildCount());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void aMissingPageIsAnErrorAndAConfigWithoutOrientationOpensNothing() throws Exception {
        start(true);
        open("file:///android_asset/gsdk_web/none.html", "");
        assertEquals(1, calls.size());
        JSONObject error = new JSONObject(calls.get(0).substring("onError ".length()));
        assertEquals(-14, error.getInt("code"));
        assertTrue(error.getString("message").contains("gsdk_web/none.html"));

        ChannelAgent.getInstance().showWebviewWithSDK("Notice", PAGE, "{\"from_source\":\"notice\"}");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theContentShrinksToTheVisibleFrameWhileTheKeyboardShowsAndGrowsBack() {
        start(true);
        WebViewActivity activity = open(PAGE, "").get();
        View content = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        int height = content.getRootView().getHeight();
        int full = content.getLayoutParams().height;
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        ShadowDisplay display = shadowOf(activity.getWindowManager().getDefaultDisplay());

        display.setHeight(height / 2);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(height / 2 + statusBar, content.getLayoutParams().height);

        display.setHeight(height * 4 / 5);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(full, content.getLayoutParams().height);
    }
}
