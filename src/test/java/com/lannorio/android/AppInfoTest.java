package com.lannorio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.Toast;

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
    public void appToolReadsTheInstalledPackageAndItsSigningDigests() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.lannorio.android");
        info.versionName = "2.4.1";
        info.versionCode = 241;
        info.signatures = new Signature[] { new Signature("abc".getBytes()) };
        AppTool tool = AppTool.getInstance();
        assertEquals("Oasis", tool.getAppName());
        assertEquals("com.lannorio.android", tool.getPackageName());
        assertEquals(241, tool.getVersionCode());
        assertEquals("2.4.1", tool.getVersionName());
        assertEquals(Collections.singletonList("90:01:50:98:3C:D2:4F:B0:D6:96:3F:7D:28:E1:7F:72"), tool.getSignInfo(AppTool.MD5));
        assertEquals("BA:78:16:BF:8F:01:CF:EA:41:41:40:DE:5D:AE:22:23:B0:03:61:A3:96:17:7A:9C:B4:10:FF:61:F2:00:15:AD",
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
