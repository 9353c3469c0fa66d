// Stand-in for the vendor push SDK's launcher red badge. No launcher here shows badges, so it keeps
// whether the app is in front (where the badge is cleared) and logs each change to the SDK log.
package com.ss.android.newmedia.redbadge;

import android.content.Context;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.module.log.api.ILogService;

public final class RedBadgeManager {
    private static final RedBadgeManager INSTANCE = new RedBadgeManager();
    private boolean inFront;

    public static RedBadgeManager getInstance(Context context) {
        return INSTANCE;
    }

    public void onResume() {
        inFront = true;
        log();
    }

    public void onPause() {
        inFront = false;
        log();
    }

    private void log() {
        ModuleManager.INSTANCE.getService(ILogService.class).log(ILogService.LogLevel.ProcessInfo,
                "red badge: app " + (inFront ? "in front, badge cleared" : "in back, badge shown"));
    }
}
