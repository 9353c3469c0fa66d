// Stand-in for the SDK's Thanos module update check against the update server. The server's rules
// are the run's thanos_rules.json (an array of Rule objects). A rule applies to the app when its
// channel (if it names one) is the app's and the app's version code lies in [minVersion,
// maxVersion]; the first that applies is the answer, none is "no upgrade". Relative urls in a rule
// are taken from the update file server that the setting gsdk.update.server (a system property)
// names, as for the upgrade check (UpgradeCheckServer.resolve). The answer comes on the main
// thread; unreadable rules fail the request.
package gsdk.impl.thanos.DEFAULT;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.thanos.common.monitor.ThanosEventReporter;
import com.bytedance.thanos.common.util.ThreadPoolUtil;
import com.bytedance.thanos.v2.info.UpgradeInfo;
import com.bytedance.ttgame.main.internal.RunData;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import gsdk.impl.upgrade.DEFAULT.UpgradeCheckServer;

public final class UpdateCheckManager {
    public static final int ERROR_BAD_RULES = -2;
    private static final UpdateCheckManager INSTANCE = new UpdateCheckManager();

    public static UpdateCheckManager getInstance() {
        return INSTANCE;
    }

    public void checkCustomRule(Context context, String channel, String appId, int versionCode, int baseVersionCode,
                                String versionName, String baseVersionName, String apkIdentity, String baseApkIdentity,
                                UpdateCheckListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        ThreadPoolUtil.execute("update-check", () -> {
            ThanosEventReporter.reportUpdateCheckStartEvent(versionCode, false);
            try {
                UpdateCheckResult.Rule found = find(channel, versionCode);
                ThanosEventReporter.reportUpdateCheckFinishEvent(versionCode, found == null ? "" : String.valueOf(found.maxVersion),
                        0, found == null ? 0 : 1, "", "", false, 0, "");
                main.post(() -> {
                    if (found == null) {
                        listener.unNeedUpgrade();
                    } else {
                        listener.needUpgrade(found);
                    }
                });
            } catch (IOException e) {
                ThanosEventReporter.reportUpdateCheckFinishEvent(versionCode, "", 1, 0, "", "", false, ERROR_BAD_RULES, e.getMessage());
                main.post(() -> listener.requestFailed(ERROR_BAD_RULES, e.getMessage(), 0));
            }
        });
    }

    /** The engine's own request: the rule that applies to the app's version, or null. */
    public UpdateCheckResult.Rule check(Context context, int versionCode) throws IOException {
        return find(null, versionCode);
    }

    private static UpdateCheckResult.Rule find(String channel, int versionCode) throws IOException {
        String text = RunData.read("thanos_rules.json");
        if (text == null) {
            return null;
        }
        UpdateCheckResult.Rule[] rules;
        try {
            rules = new Gson().fromJson(text, UpdateCheckResult.Rule[].class);
        } catch (JsonParseException e) {
            throw new IOException("thanos_rules.json: " + e.getMessage());
        }
        for (UpdateCheckResult.Rule rule : rules == null ? new UpdateCheckResult.Rule[0] : rules) {
            boolean channelMatches = rule.channel == null || channel == null || rule.channel.equals(channel);
            if (channelMatches && versionCode >= rule.minVersion && versionCode <= rule.maxVersion) {
                rule.url = UpgradeCheckServer.resolve(rule.url);
                UpgradeInfo.FileInfo file = rule.upgradeInfo == null ? null : rule.upgradeInfo.getDownloadFileInfo();
                if (file != null) {
                    file.url = UpgradeCheckServer.resolve(file.url);
                    List<String> backups = new ArrayList<>();
                    for (String backup : file.backupUrls == null ? new ArrayList<String>() : file.backupUrls) {
                        backups.add(UpgradeCheckServer.resolve(backup));
                    }
                    file.backupUrls = backups;
                }
                return rule;
            }
        }
        return null;
    }
}
