// Stand-in for the hot-update engine's task made from the game's upgrade handle request: it asks the
// update server (with the request's flags) and handles the answer.
package com.bytedance.thanos.v2.task;

public class UpgradeHandleTask extends UpgradeRequestAndHandleTask {
    public static final Creator<UpgradeHandleTask> CREATOR = creator(UpgradeHandleTask.class);

    public UpgradeHandleTask() {
        taskType = 1;
    }
}
