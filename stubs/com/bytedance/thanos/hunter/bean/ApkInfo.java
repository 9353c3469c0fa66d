// Stand-in for the hot-update engine's description of the running package and of the installed
// (base) one; without a loaded hot update they are the same.
package com.bytedance.thanos.hunter.bean;

public class ApkInfo {
    public int versionCode;
    public int baseVersionCode;
    public String versionName;
    public String baseVersionName;
    public String apkIdentity;
    public String baseApkIdentity;
}
