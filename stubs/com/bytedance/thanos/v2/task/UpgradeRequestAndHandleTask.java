// Stand-in for the hot-update engine's task that asks the update server for an upgrade and handles
// the answer.
package com.bytedance.thanos.v2.task;

public class UpgradeRequestAndHandleTask extends Task {
    public static final Creator<UpgradeRequestAndHandleTask> CREATOR = creator(UpgradeRequestAndHandleTask.class);

    public boolean useCustomRule;
    public boolean duringPreload;
    public String backGroundUrls;

    public UpgradeRequestAndHandleTask() {
        taskType = 0;
    }
}
