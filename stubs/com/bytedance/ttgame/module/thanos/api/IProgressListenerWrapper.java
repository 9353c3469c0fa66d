// Stand-in for the vendor game SDK's progress listener of an upgrade step (download, synthesis or
// install): an event type with its progress and extras, and an end code with its message.
package com.bytedance.ttgame.module.thanos.api;

import android.os.Bundle;

public interface IProgressListenerWrapper {
    void onBegin(int eventType, float progress, Bundle extras);

    void onProgress(int eventType, float progress, Bundle extras);

    void onEnd(int eventType, float progress, int endCode, String endMessage, Bundle extras);
}
