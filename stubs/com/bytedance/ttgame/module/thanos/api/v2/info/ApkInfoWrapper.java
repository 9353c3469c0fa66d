// Stand-in for the vendor game SDK's description of a whole new apk to install as an upgrade.
package com.bytedance.ttgame.module.thanos.api.v2.info;

public class ApkInfoWrapper {
    public final String packageName;
    public final int versionCode;
    public final String versionName;
    public final String apkIdentity;
    public final FileInfoWrapper fileInfoWrapper;

    private ApkInfoWrapper(Builder builder) {
        this.packageName = builder.packageName;
        this.versionCode = builder.versionCode;
        this.versionName = builder.versionName;
        this.apkIdentity = builder.apkIdentity;
        this.fileInfoWrapper = builder.fileInfoWrapper;
    }

    public static class Builder {
        private String packageName;
        private int versionCode;
        private String versionName;
        private String apkIdentity;
        private FileInfoWrapper fileInfoWrapper;

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder versionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder versionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder apkIdentity(String apkIdentity) {
            this.apkIdentity = apkIdentity;
            return this;
        }

        public Builder fileInfoWrapper(FileInfoWrapper fileInfoWrapper) {
            this.fileInfoWrapper = fileInfoWrapper;
            return this;
        }

        public ApkInfoWrapper build() {
            return new ApkInfoWrapper(this);
        }
    }
}
