package com.bytedance.thanos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;

import com.bytedance.thanos.common.monitor.ThanosEventReporter;
import com.bytedance.thanos.v2.info.UpgradeInfo;
import com.bytedance.thanos.v2.model.ThanosTaskModel;
import com.bytedance.thanos.v2.util.ThanosCommonApi;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.rocketcn.GSdkStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ThanosEngineTest {
    private static List<String> monitor() {
        return ShadowLog.getLogsForTag("gsdk.Monitor").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void theSdkInitStartsTheEngineWhoseEventsReachTheMonitor() {
        GSdkStart.start(true);
        ChannelAgent.getInstance().initialize(new com.lannorio.rocketcn.Heard().of(com.lannorio.channel.InitializeListener.class));
        GSdkStart.idle();

        Object service = ReflectionHelpers.callStaticMethod(NotificationManager.class, "getService");
        assertTrue(service.toString().startsWith("T_HOOK->"));

        ThanosEventReporter.reportUpdateDownloadFinishEvent(1, 2, 0, 1, 400, 2000, 1, false, 0, "");
        assertTrue(monitor().stream().anyMatch(line -> line.startsWith("thanos update_download_finish: status 0 category {\"package_version\":1,\"target_package_version\":2")
                && line.contains("metric {\"download_duration\":400,\"download_size\":2000,\"download_speed\":5}")));
        // The host's channel comes from the engine's init (ThanosHunterState).
        ThanosEventReporter.reportRestartApp("restart", "now");
        assertTrue(monitor().contains("thanos restart_app: status 0 category {\"lannorio_android_restart_state\":\"restart\"} metric null extra {\"message\":\"now\"}"));

        // A pre-download that the task model keeps is the one the common API finds, until it is done.
        UpgradeInfo info = new UpgradeInfo();
        info.customRule = "pre";
        ThanosTaskModel.getInstance().saveCustomPreDownloadUpgradeInfo(info);
        assertEquals("pre", ThanosCommonApi.queryForCustomPreDownload().getUpgradeInfo().customRule);
        ThanosCommonApi.notifyCustomPreDownloadFinished(info);
        assertNull(ThanosCommonApi.queryForCustomPreDownload());
    }
}
