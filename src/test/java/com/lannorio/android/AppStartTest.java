package com.lannorio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lannorio.abtest.ABTestAgent;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.unity.OasisPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void splashHandsOverToThePlayerWithEveryAgentCreated() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof OasisApplication);
        assertEquals("RocketCNChannelAgent", ChannelAgent.getInstance().getClass().getSimpleName());
        assertTrue(ABTestAgent.getInstance().isUseDefault());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OasisPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        OasisPlayerActivity player = Robolectric.buildActivity(OasisPlayerActivity.class, next).setup().get();
        assertSame(player, ActivityManager.getActivity());
    }
}
