// Stand-in for the vendor game SDK's logger for the BRN framework: Android's log.
package com.bytedance.ttgame.module.rn;

import android.util.Log;

public class BRNEngineLog {
    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}
