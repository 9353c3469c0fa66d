package com.lannorio.rocketcn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lannorio.android.ICommonCallbackWithJudge;
import com.lannorio.channel.InitializeListener;
import com.lannorio.upgrade.CustomUIUpgradeListener;
import com.lannorio.upgrade.ITaskProgressListener;
import com.lannorio.upgrade.IUpgradeForOwnRuleCallback;
import com.lannorio.upgrade.UpgradeAgent;
import com.lannorio.upgrade.UpgradeListener;
import com.lannorio.upgrade.UpgradeListenerV2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private Updates updates;
    private final Heard heard = new Heard();
    private final UpgradeAgent upgrade = UpgradeAgent.getInstance();

    @Before
    public void startTheSdk() throws Exception {
        updates = new Updates();
        System.setProperty("gsdk.data", data.getRoot().getPath());
        write("upgrade.json", "{'needUpgrade':true,'forceUpgrade':true,'data':{'maxVersion':'2.0.0','url':'oasis-2.apk'}}");
        GSdkStart.start(true);
        com.lannorio.channel.ChannelAgent.getInstance().initialize(heard.of(InitializeListener.class));
        updates.until(() -> !heard.calls.isEmpty());
    }

    @After
    public void stop() {
        updates.close();
    }

    private void write(String name, String json) throws Exception {
        Files.write(data.getRoot().toPath().resolve(name), json.getBytes());
    }

    private String last() {
        return heard.calls.get(heard.calls.size() - 1);
    }

    private Object arg(int i) {
        return heard.arguments.get(heard.arguments.size() - 1)[i];
    }

    private Intent installer() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aForcedUpgradeDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        upgrade.setCustomUIUpgradeListener(null);
        upgrade.setUpgradeCallbackV2(heard.of(UpgradeListenerV2.class));
        upgrade.tryForceUpgradeV2();
        updates.until(() -> last().startsWith("onReceivedUpgrade"));
        assertEquals(true, arg(0));
        assertEquals("2.0.0", new JSONObject((String) arg(1)).getString("maxVersion"));
        assertEquals("application/vnd.android.package-archive", installer().getType());
    }

    @Test
    public void theGamesDialogStartsTheUpgradeAndFailuresReachTheCallback() throws Exception {
        upgrade.setUpgradeCallback(heard.of(UpgradeListener.class));
        upgrade.setCustomUIUpgradeListener(heard.of(CustomUIUpgradeListener.class));
        upgrade.tryForceUpgrade();
        assertTrue(last().startsWith("onCustomDialog"));
        upgrade.startForceUpgrade();
        updates.until(() -> last().equals("onReceivedUpgrade[0]"));
        assertTrue(heard.calls.toString().contains("\"status\":3"));
        assertTrue(installer() != null);

        upgrade.setUpgradeCallbackV2(heard.of(UpgradeListenerV2.class));
        upgrade.startForceUpgradeV2();
        assertTrue(last().contains("-350002"));
        write("upgrade.json", "{'needUpgrade':true,'forceUpgrade':true,'data':{'maxVersion':'3','url':'missing.apk'}}");
        upgrade.tryForceUpgradeV2();
        upgrade.startForceUpgradeV2();
        updates.until(() -> last().contains("-350003"));
        write("upgrade.json", "[");
        upgrade.tryForceUpgradeV2();
        assertTrue(last().contains("-350001"));
    }

    @Test
    public void anUpgradeByTheGamesRuleRunsWhenTheGameContinuesIt() throws Exception {
        write("thanos_rules.json", "[{'upgradeType':1,'maxVersion':1,'upgradeInfo':{'upgradeType':2,'apkInfo':{'versionCode':2,"
                + "'fileInfo':{'md5':'" + Updates.md5(Updates.APK) + "','url':'oasis-2.apk'}}}}]");
        upgrade.setOwnRuleRequestCallback(heard.of(ICommonCallbackWithJudge.class));
        ITaskProgressListener progress = heard.of(ITaskProgressListener.class);
        upgrade.setUpgradeForOwnRuleCallback(heard.of(IUpgradeForOwnRuleCallback.class), progress);
        upgrade.queryForOwnRule();
        updates.until(() -> last().startsWith("invoke"));
        String rule = (String) arg(1);

        upgrade.startUpgradeForOwnRule(rule);
        updates.until(() -> last().startsWith("onPrepareToDownload"));
        upgrade.continueExecution((Long) arg(2));
        updates.until(() -> last().startsWith("onTaskStop"));
        assertEquals("onTaskStop[8202, ready to install, 2, " + arg(3) + "]", last());
        assertTrue(heard.calls.toString().contains("onEnd[0, {\"type\":0"));
        assertTrue(heard.named("onReadyToOverwriteInstall").get(0).contains((String) arg(3)));
        upgrade.overwriteInstallApk((String) arg(3));
        assertEquals("application/vnd.android.package-archive", installer().getType());

        upgrade.startUpgradeForOwnRule(rule.replace(Updates.md5(Updates.APK), Updates.md5(Updates.PATCH)));
        updates.until(() -> last().startsWith("onPrepareToDownload"));
        upgrade.cancelExecution((Long) arg(2));
        updates.until(() -> last().startsWith("onTaskStop"));
        assertTrue(last().startsWith("onTaskStop[8198, cancelled"));
    }
}
