// Stand-in for the vendor game SDK's description of a patch upgrade: the apk it applies to, the
// apk it yields, and the patch file.
package com.bytedance.ttgame.module.thanos.api.v2.info;

public class PatchInfoWrapper {
    public final String baseApkIdentity;
    public final int baseApkVersionCode;
    public final String baseApkVersionName;
    public final String newApkIdentity;
    public final int newApkVersionCode;
    public final String newApkVersionName;
    public final int patchType;
    public final String packageName;
    public final FileInfoWrapper fileInfoWrapper;

    private PatchInfoWrapper(Builder builder) {
        this.baseApkIdentity = builder.baseApkIdentity;
        this.baseApkVersionCode = builder.baseApkVersionCode;
        this.baseApkVersionName = builder.baseApkVersionName;
        this.newApkIdentity = builder.newApkIdentity;
        this.newApkVersionCode = builder.newApkVersionCode;
        this.newApkVersionName = builder.newApkVersionName;
        this.patchType = builder.patchType;
        this.packageName = builder.packageName;
        this.fileInfoWrapper = builder.fileInfoWrapper;
    }

    public static class Builder {
        private String baseApkIdentity;
        private int baseApkVersionCode;
        private String baseApkVersionName;
        private String newApkIdentity;
        private int newApkVersionCode;
        private String newApkVersionName;
        private int patchType;
        private String packageName;
        private FileInfoWrapper fileInfoWrapper;

        public Builder baseApkIdentity(String baseApkIdentity) {
            this.baseApkIdentity = baseApkIdentity;
            return this;
        }

        public Builder baseApkVersionCode(int baseApkVersionCode) {
            this.baseApkVersionCode = baseApkVersionCode;
            return this;
        }

        public Builder baseApkVersionName(String baseApkVersionName) {
            this.baseApkVersionName = baseApkVersionName;
            return this;
        }

        public Builder newApkIdentity(String newApkIdentity) {
            this.newApkIdentity = newApkIdentity;
            return this;
        }

        public Builder newApkVersionCode(int newApkVersionCode) {
            this.newApkVersionCode = newApkVersionCode;
            return this;
        }

        public Builder newApkVersionName(String newApkVersionName) {
            this.newApkVersionName = newApkVersionName;
            return this;
        }

        public Builder patchType(int patchType) {
            this.patchType = patchType;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder fileInfoWrapper(FileInfoWrapper fileInfoWrapper) {
            this.fileInfoWrapper = fileInfoWrapper;
            return this;
        }

        public PatchInfoWrapper build() {
            return new PatchInfoWrapper(this);
        }
    }
}
