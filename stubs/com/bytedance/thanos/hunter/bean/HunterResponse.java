// Stand-in for the hot-update engine's update server answer; only its package type is used.
package com.bytedance.thanos.hunter.bean;

import java.util.List;

public class HunterResponse {
    public static class Package {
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
        public List<String> backupUrls;
        public int packType;
        public long fileLength;
        public boolean preDownloadWifiNotify;
        public String apkIdentity;
        public String customRule;
    }
}
