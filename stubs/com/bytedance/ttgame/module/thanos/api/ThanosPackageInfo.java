// Stand-in for the vendor game SDK's update package, as the game sees it (JSON). updateType 1 is a
// hot-update patch, 2 a whole apk to install over the app, 3 and 4 a page to open (url).
package com.bytedance.ttgame.module.thanos.api;

import java.util.ArrayList;
import java.util.List;

public class ThanosPackageInfo {
    public String packageName;
    public int versionCode;
    public String versionName;
    public int patchBaseVersionCode;
    public String patchMd5;
    public String patchCrc32;
    public String apkMd5;
    public String apkCrc32;
    public int updateType;
    public int downloadType;
    public String url;
    public List<String> backupUrls = new ArrayList<>();
    public int packType;
    public long fileLength;
    public boolean preDownloadWifiNotify;
    public String apkIdentity;
    public String customRule;
}
