// Stand-in for the SDK's upgrade module download events (SDK events).
package gsdk.impl.upgrade.DEFAULT;

public final class DownloadEventReporter {
    private DownloadEventReporter() {
    }

    public static void reportNetState(String from, int netState) {
        UpgradeEvents.send("gsdk_upgrade_net_state", UpgradeEvents.of("from", from, "net_state", netState));
    }

    public static void reportDownloadTaskAdded() {
        UpgradeEvents.send("gsdk_upgrade_download_task_added", UpgradeEvents.of());
    }

    public static void reportInstallResult(int result) {
        UpgradeEvents.send("gsdk_upgrade_install_result", UpgradeEvents.of("result", result));
    }
}
