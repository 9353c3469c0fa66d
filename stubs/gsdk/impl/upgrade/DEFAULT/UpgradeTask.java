// Stand-in for the SDK's upgrade module task: the package to download (upgradeType 1: the running
// version is the hot-update engine's).
package gsdk.impl.upgrade.DEFAULT;

public class UpgradeTask {
    public static class UpgradeTaskInfo {
        public int upgradeType;
        public String url;
        public String backupUrl;
        public PackageInfo packageInfo = new PackageInfo();
    }

    public static class PackageInfo {
        public String target_package_version;
    }
}
