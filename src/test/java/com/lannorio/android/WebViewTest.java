package com.lannorio.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.lannorio.unity.OasisPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    private ShadowActivity player;

    @Before
    public void setUp() {
        player = shadowOf(Robolectric.buildActivity(OasisPlayerActivity.class).setup().get());
    }

    @Test
    public void theEmptyAgentClassGivesTheNoOpAgentAndPayOpensTheBrowser() {
        assertTrue(WebViewAgent.getInstance() instanceof NoOpWebViewAgent);
        assertTrue(WebViewAgent.getInstance().isUseDefault());

        WebViewAgent.startActivityToPay("https://pay.example.com/order?id=42");
        Intent view = player.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://pay.example.com/order?id=42"), view.getData());
    }

    @Test
    public void aMailtoUrlOpensAnEmailChooserAndAnyOtherUrlNothing() {
        WebViewAgent.startActivityToSendEmail("mailto:help@example.com?subject=Order%2042&body=Paid");
        Intent chooser = player.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send Email", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[]{"help@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Order 42", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Paid", email.getStringExtra(Intent.EXTRA_TEXT));

        WebViewAgent.startActivityToSendEmail("https://example.com");
        assertNull(player.getNextStartedActivity());
    }
}
