// Stand-in for the vendor game SDK's answer how much data (in MB) a video costs to fetch.
package com.bytedance.ttgame.module.screenrecord.api;

public interface WebTrafficCallback {
    void onResult(boolean success, float megabytes);
}
