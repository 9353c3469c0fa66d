package com.lannorio.rocketcn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bytedance.ttgame.module.compliance.impl.privacy.ui.PrivacyActivity;
import com.lannorio.android.ActivityManager;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.unity.OasisPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.stream.Collectors;

/** The app's start for the tests, and recorders of the game's listeners. */
public final class GSdkStart {
    /** Starts the player, whose onResume puts up the privacy prompt, and answers the prompt. */
    public static OasisPlayerActivity start(boolean agree) {
        // Earlier tests' channel agents still listen in the static list; a fresh process has none.
        List<?> listeners = ReflectionHelpers.getStaticField(ActivityManager.class, "listeners");
        listeners.removeIf(l -> l instanceof ChannelAgent && l != ChannelAgent.getInstance());
        OasisPlayerActivity player = Robolectric.buildActivity(OasisPlayerActivity.class).setup().get();
        answer(agree);
        return player;
    }

    /** Clicks Agree or Refuse on the privacy screen that the app started last; gives its intent. */
    public static Intent answer(boolean agree) {
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), screen.getComponent().getClassName());
        Robolectric.buildActivity(PrivacyActivity.class, screen).setup().get()
                .findViewById(agree ? android.R.id.button1 : android.R.id.button2).performClick();
        idle();
        return screen;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A listener that records each callback as "name arg arg". */
    public static <T> T record(Class<T> type, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
            StringBuilder call = new StringBuilder(m.getName());
            for (Object arg : args == null ? new Object[0] : args) {
                call.append(' ').append(arg);
            }
            calls.add(call.toString());
            return null;
        }));
    }

    /** The JSON object that a recorded call or log line ends with. */
    public static JSONObject json(String call) throws JSONException {
        return new JSONObject(call.substring(call.indexOf('{')));
    }

    /** The SDK log's lines. */
    public static List<String> sdkLog() {
        return ShadowLog.getLogsForTag("gsdk.Log").stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
