// Stand-in for the hot-update engine's task that handles one given upgrade: download, synthesis,
// install.
package com.bytedance.thanos.v2.task;

import com.bytedance.thanos.v2.info.UpgradeInfo;

import java.util.HashMap;

public class HandleSingleUpgradeInfoTask extends Task {
    public static final Creator<HandleSingleUpgradeInfoTask> CREATOR = creator(HandleSingleUpgradeInfoTask.class);

    public UpgradeInfo singleUpgradeInfo;
    public String uploadEntryInfoPath;
    public HashMap<String, String> customRequestParams;
    public boolean inTestMode;

    public HandleSingleUpgradeInfoTask() {
        taskType = 2;
    }

    public static class Builder {
        private final HandleSingleUpgradeInfoTask task = new HandleSingleUpgradeInfoTask();

        public Builder executeInSubProcess(boolean value) {
            task.executeInSubProcess = value;
            return this;
        }

        public Builder singleUpgradeInfo(UpgradeInfo value) {
            task.singleUpgradeInfo = value;
            return this;
        }

        public Builder needUploadEntryInfo(boolean value) {
            task.needUploadEntryInfo = value;
            return this;
        }

        public Builder uploadEntryInfoPath(String value) {
            task.uploadEntryInfoPath = value;
            return this;
        }

        public Builder customRequestParams(HashMap<String, String> value) {
            task.customRequestParams = value;
            return this;
        }

        public Builder useBoeService(boolean value) {
            task.useBoeService = value;
            return this;
        }

        public Builder useSandBoxService(boolean value) {
            task.useSandBoxService = value;
            return this;
        }

        public Builder inTestMode(boolean value) {
            task.inTestMode = value;
            return this;
        }

        public HandleSingleUpgradeInfoTask build() {
            return task;
        }
    }
}
