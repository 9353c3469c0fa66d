// Stand-in for the vendor game SDK's role info for RN pages, made with its builder.
package com.bytedance.ttgame.module.rn.api.model;

public class GmUploadInfo {
    public String roleId;
    public String roleName;
    public String serverId;
    public String zoneName;

    public static class Builder {
        private final GmUploadInfo info = new GmUploadInfo();

        public Builder setRoleid(String roleId) {
            info.roleId = roleId;
            return this;
        }

        public Builder setRolename(String roleName) {
            info.roleName = roleName;
            return this;
        }

        public Builder setServerId(String serverId) {
            info.serverId = serverId;
            return this;
        }

        public Builder setZonename(String zoneName) {
            info.zoneName = zoneName;
            return this;
        }

        public GmUploadInfo build() {
            return info;
        }
    }
}
