package com.lannorio.rocketcn;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.lannorio.share.ShareAgent;
import com.lannorio.share.ShareListener;
import com.lannorio.unity.OasisPlayerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final String LINK = "{\"title\":\"Join\",\"content\":\"Come play\",\"linkUrl\":\"https://example.com/i/7\",\"contentType\":\"LINK\"";
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private ShadowActivity shadow;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(OasisPlayerActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    private final ShareListener listener = new ShareListener() {
        public void onShareSuccess(String result) {
            heard.add("shared " + code(result));
        }

        public void onShareFailed(String result) {
            heard.add("failed " + code(result));
        }
    };

    private static String code(String result) {
        try {
            return new JSONObject(result).optString("code") + " " + new JSONObject(result).optString("shareType");
        } catch (Exception e) {
            return result;
        }
    }

    /** The intent that the app started for the request (after the privacy screen), answered. */
    private Intent answer(int requestCode, int result, Intent data) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadow.getNextStartedActivityForResult();
        } while (started.requestCode != requestCode);
        shadow.receiveResult(started.intent, result, data);
        return started.intent;
    }

    private Intent answer(int result) {
        return answer(0x5301, result, null);
    }

    private void permit(int result) {
        answer(0x5302, Activity.RESULT_OK, new Intent().putExtra(NAMES, new String[] {Manifest.permission.READ_MEDIA_IMAGES})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result}));
    }

    @Test
    public void aShareGoesThroughTheChooserAndItsResultComesBack() {
        ShareAgent.getInstance().shareContentV2(LINK + "}", true, listener, result -> heard.add("panel closed " + code(result)));
        Intent chooser = answer(Activity.RESULT_OK);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Come play\nhttps://example.com/i/7", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Join", send.getStringExtra(Intent.EXTRA_SUBJECT));

        ShareAgent.getInstance().shareContentV2(LINK + "}", true, listener, result -> heard.add("panel closed " + code(result)));
        answer(Activity.RESULT_CANCELED);
        assertEquals(asList("shared 0 ", "panel closed -60 "), heard);
    }

    @Test
    public void withoutThePanelTheShareGoesToTheChannelsApp() throws Exception {
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.Share");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(chat, filter);
        ShareAgent.getInstance().shareContentV2(LINK + ",\"shareType\":\"com.example.chat\"}", false, listener, null);
        assertEquals("com.example.chat", answer(Activity.RESULT_OK).getPackage());
        ShareAgent.getInstance().shareContentSilentV2(LINK + ",\"shareType\":\"com.example.other\"}", false, listener);
        ShareAgent.getInstance().shareContentSilentV2("[]", true, listener);
        assertEquals(asList("shared 0 com.example.chat", "failed -61 com.example.other", "failed shareContentSilent: params error"), heard);
    }

    @Test
    public void aSharedStorageImageWaitsForThePermission() throws Exception {
        File image = new File(Environment.getExternalStorageDirectory(), "shot.png");
        image.getParentFile().mkdirs();
        image.createNewFile();
        String params = "{\"imageUrl\":\"" + image + "\",\"contentType\":\"IMAGE\"}";
        ShareAgent.getInstance().shareContentSilentV2(params, false, listener);
        permit(-1);
        assertEquals(asList("failed -62 "), heard);

        ShareAgent.getInstance().shareContentSilentV2(params, true, listener);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        permit(0);
        Intent send = answer(Activity.RESULT_OK).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals("content", send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getScheme());
        assertEquals(asList("failed -62 ", "shared 0 "), heard);
    }
}
