// Stand-in for the hot-update engine's record of the upgrade process's state, kept in the engine's
// preferences: 1 while a task runs (the process is busy), 0 when none runs, -1 after a reset.
package com.bytedance.thanos.hunter.helper;

import android.content.Context;

import com.bytedance.thanos.common.util.PreferenceHelper;

import java.io.File;

public final class HunterStateHelper {
    public static final int STATE_RUNNING = 1;
    private static final String KEY_STATE = "hunter_state";

    private HunterStateHelper() {
    }

    public static boolean isHunterBusy(Context context) {
        return PreferenceHelper.getInstance().getInt(context, KEY_STATE, 0) == STATE_RUNNING;
    }

    public static String getCacheDir(Context context) {
        return new File(context.getFilesDir(), "thanos").getPath();
    }

    public static void setState(Context context, int state) {
        PreferenceHelper.getInstance().putInt(context, KEY_STATE, state);
    }
}
