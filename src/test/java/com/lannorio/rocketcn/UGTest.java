package com.lannorio.rocketcn;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lannorio.android.URLLauncherActivity;
import com.lannorio.ug.UGAgent;
import com.lannorio.ug.UGInitListener;
import com.lannorio.unity.OasisPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UGTest {
    private final List<String> heard = new ArrayList<>();

    private final UGInitListener listener = new UGInitListener() {
        public void onDealwithClipboard(String text) {
            heard.add("clipboard " + text);
        }

        public void onDealwithScheme(String scheme) {
            heard.add("scheme " + scheme);
        }
    };

    private static void copy(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("invite", text));
    }

    /**
     * One test: each application of a class's tests leaves its agent among ActivityManager's static
     * listeners, which would hear the new intent too.
     */
    @Test
    public void linksAndClipboardTextReachTheListenerOnce() {
        copy("code 41");
        copy("code 42");
        Robolectric.buildActivity(URLLauncherActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("oasis://invite?id=7"))).setup();
        UGAgent.getInstance().setUgInitListener(listener);
        UGAgent.getInstance().setUgInitListener(listener);
        assertEquals(asList("scheme oasis://invite?id=7", "clipboard code 42"), heard);

        ActivityController<OasisPlayerActivity> player = Robolectric.buildActivity(OasisPlayerActivity.class).setup();
        copy("code 9");
        player.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("oasis://room?id=3")));
        player.pause().resume();
        assertEquals(asList("scheme oasis://invite?id=7", "clipboard code 42", "scheme oasis://room?id=3", "clipboard code 9"), heard);
    }
}
