package com.lannorio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.Toast;

import com.lannorio.start.Device;
import com.lannorio.unity.OasisPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    @Test
    public void appToolReadsTheInstalledPackageAndItsSigningDigests() throws Exception {
        Device.setUp(RuntimeEnvironment.getApplication());
        AppTool tool = AppTool.getInstance();
        assertEquals("Oasis", tool.getAppName());
        assertEquals("com.lannorio.android", tool.getPackageName());
        assertEquals(1, tool.getVersionCode());
        assertEquals("1.0", tool.getVersionName());
        // The digests of the start's debug signing certificate (keytool -printcert gives the same).
        assertEquals(Collections.singletonList("B2:C9:48:34:52:2C:3A:2B:33:83:82:90:8D:BB:91:BB"), tool.getSignInfo(AppTool.MD5));
        assertEquals("4E:A3:A7:91:F2:A5:69:34:21:E6:C7:D4:FC:98:B3:43:C8:B0:AA:F9:10:E5:CA:4F:DB:56:E1:2B:EF:BE:BE:F1",
                tool.getSignInfo(AppTool.SHA256).get(0));
        assertEquals(Collections.singletonList(""), tool.getSignInfo("NO-SUCH-DIGEST"));
    }

    @Test
    public void assetsToolParsesConfigJsonAndGivesNullForAMissingFile() {
        Map<String, Object> config = AssetsTool.getInstance().loadJsonObject("config.json");
        assertEquals("gsdk", ((Map<?, ?>) config.get("app")).get("login_channel"));
        assertNull(AssetsTool.getInstance().loadJsonObject("missing.json"));
    }

    @Test
    public void toastToolShowsTheMessageOnTheMainActivity() {
        Robolectric.buildActivity(OasisPlayerActivity.class).setup();
        ToastTool.getInstance().showToast("saved", true);
        assertEquals(Arrays.asList("saved", Toast.LENGTH_LONG),
                Arrays.asList(ShadowToast.getTextOfLatestToast(), ShadowToast.getLatestToast().getDuration()));
    }
}
