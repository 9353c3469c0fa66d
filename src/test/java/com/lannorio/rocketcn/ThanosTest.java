package com.lannorio.rocketcn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Process;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.lannorio.channel.InitializeListener;
import com.lannorio.thanos.ThanosAgent;
import com.lannorio.thanos.ThanosCommonListener;
import com.lannorio.thanos.ThanosDownloadListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ThanosTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private Updates updates;
    private final Heard heard = new Heard();

    @Before
    public void startTheSdk() throws Exception {
        updates = new Updates();
        System.setProperty("gsdk.data", data.getRoot().getPath());
        GSdkStart.start(true);
        com.lannorio.channel.ChannelAgent.getInstance().initialize(heard.of(InitializeListener.class));
        updates.until(() -> !heard.calls.isEmpty());
    }

    @After
    public void stop() {
        updates.close();
    }

    private void rules(String json) throws Exception {
        Files.write(data.getRoot().toPath().resolve("thanos_rules.json"), json.getBytes());
    }

    private String apkRule() throws Exception {
        return "[{'upgradeType':1,'minVersion':0,'maxVersion':1,'upgradeInfo':{'upgradeType':2,'apkInfo':{'versionCode':2,"
                + "'fileInfo':{'fileLength':" + Updates.APK.length + ",'md5':'" + Updates.md5(Updates.APK) + "','url':'oasis-2.apk'}}}}]";
    }

    private String query() throws Exception {
        int before = heard.calls.size();
        ThanosAgent.getInstance().queryForOwnRule(heard.of(ThanosCommonListener.class));
        updates.until(() -> heard.calls.size() > before);
        return heard.calls.get(before);
    }

    private String last() {
        return heard.calls.get(heard.calls.size() - 1);
    }

    private void download(boolean hotUpdate, String packageJson, String ending) throws Exception {
        int before = heard.calls.size();
        ThanosAgent.getInstance().download(false, hotUpdate, packageJson, heard.of(ThanosDownloadListener.class));
        updates.until(() -> heard.calls.size() > before && last().startsWith(ending));
    }

    @Test
    public void aQueriedFullApkDownloadsAndGoesToThePackageInstaller() throws Exception {
        rules(apkRule());
        String answer = query();
        JSONObject pkg = new JSONArray(new JSONObject(heard.arguments.get(heard.arguments.size() - 1)[0].toString()).getString("packages")).getJSONObject(0);
        assertEquals(updates.url("oasis-2.apk"), pkg.getString("url"));

        download(false, pkg.toString(), "onReadyToReplaceInstall");
        assertTrue(heard.calls.contains("onDownloadProgress[100]"));
        String apk = (String) heard.arguments.get(heard.arguments.size() - 1)[0];
        assertEquals(Updates.md5(Updates.APK), Updates.md5(Files.readAllBytes(new java.io.File(apk).toPath())));

        ThanosAgent.getInstance().replaceInstall(apk);
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("com.lannorio.android.basefileprovider", installer.getData().getAuthority());
        assertTrue(answer, answer.startsWith("onSuccess"));
    }

    @Test
    public void queriesWithoutAnUpgradeAndFailedDownloadsReportTheirErrors() throws Exception {
        rules("[{'upgradeType':1,'minVersion':5,'maxVersion':9}]");
        assertTrue(query().contains("\"code\":-380002"));
        rules("not json");
        assertTrue(query().contains("\"code\":-310096"));

        download(true, "{'updateType':1,'url':'" + updates.url("oasis.patch") + "'}", "onFailed");
        assertTrue(heard.calls.contains("onUnZipProgress[100]"));
        assertEquals("onFailed[-310197, patch failed]", last());
        download(false, "{'updateType':2,'url':'" + updates.url("oasis.apk") + "','apkMd5':'0'}", "onFailed");
        assertEquals("onFailed[-310196, downloaded file is broken]", last());
        download(false, "{'updateType':2,'url':'" + updates.url("missing.apk") + "'}", "onFailed");
        assertEquals("onFailed[-310195, download failed]", last());
        download(false, "null", "onFailed");
        assertEquals("-310201", heard.arguments.get(heard.arguments.size() - 1)[0]);

        ThanosAgent.getInstance().download(false, false, "{'updateType':4,'url':'https://example.com/up'}", null);
        assertEquals("https://example.com/up", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void restartSchedulesTheLauncherAndEndsTheProcess() {
        ThanosAgent.getInstance().killAppDuringThanos();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShadowProcess.clearKilledProcesses();

        ThanosAgent.getInstance().restartApp();
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        Intent launch = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("com.lannorio.android.SplashActivity", launch.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aConfigWithoutAThanosSectionStillDownloads() throws Exception {
        JSONObject config = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig;
        Object thanos = config.remove("thanos");
        try {
            download(false, "{'updateType':2,'url':'" + updates.url("oasis-2.apk") + "'}", "onReadyToReplaceInstall");
            assertTrue(last(), last().startsWith("onReadyToReplaceInstall"));
        } finally {
            config.put("thanos", thanos);
        }
    }
}
