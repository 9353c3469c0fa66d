// Stand-in for the vendor game SDK's description of a file to download for an upgrade: its length,
// checksums, URL and backup URLs.
package com.bytedance.ttgame.module.thanos.api.v2.info;

import java.util.ArrayList;
import java.util.List;

public class FileInfoWrapper {
    public final long fileLength;
    public final String md5;
    public final String crc32;
    public final String downloadUrl;
    public final List<String> backupDownloadUrl;

    private FileInfoWrapper(Builder builder) {
        this.fileLength = builder.fileLength;
        this.md5 = builder.md5;
        this.crc32 = builder.crc32;
        this.downloadUrl = builder.downloadUrl;
        this.backupDownloadUrl = new ArrayList<>(builder.backupDownloadUrl);
    }

    public static class Builder {
        private long fileLength;
        private String md5;
        private String crc32;
        private String downloadUrl;
        private final List<String> backupDownloadUrl = new ArrayList<>();

        public Builder fileLength(long fileLength) {
            this.fileLength = fileLength;
            return this;
        }

        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder crc32(String crc32) {
            this.crc32 = crc32;
            return this;
        }

        public Builder downloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder addBackupDownloadUrl(String url) {
            this.backupDownloadUrl.add(url);
            return this;
        }

        public FileInfoWrapper build() {
            return new FileInfoWrapper(this);
        }
    }
}
