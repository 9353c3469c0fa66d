// Stand-in for the hot-update engine's progress listener of a task step (download, synthesis or
// hot-update install); the step's type is 0, 1 or 2 in that order.
package com.bytedance.thanos.v2.callback;

import android.os.Bundle;

public interface ProgressListener {
    void onBegin(int type, float progress, Bundle info);

    void onProgress(int type, float progress, Bundle info);

    void onEnd(int type, float progress, int subErrorType, String subErrorMsg, Bundle info);
}
