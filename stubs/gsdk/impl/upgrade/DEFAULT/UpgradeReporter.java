// Stand-in for the SDK's upgrade module download start and result events (SDK events).
package gsdk.impl.upgrade.DEFAULT;

public final class UpgradeReporter {
    private UpgradeReporter() {
    }

    public static void reportDownloadStart(String versionName, String targetVersion, String url, String packageType) {
        UpgradeEvents.send("gsdk_upgrade_download_start", UpgradeEvents.of("version_name", versionName,
                "target_version", targetVersion, "url", url, "package_type", packageType));
    }

    public static void reportDownloadResult(DownloadStatusInfo info) {
        UpgradeEvents.send("gsdk_upgrade_download_result", info);
    }
}
