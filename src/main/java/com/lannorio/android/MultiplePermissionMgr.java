package com.lannorio.android;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Asks for several permissions in one prompt. The listener hears true only when every one of them
 * was granted. Request codes start at 30000, apart from PermissionMgr's.
 */
public class MultiplePermissionMgr {
    public static final String TAG = MultiplePermissionMgr.class.getSimpleName();

    private static final int FIRST_REQUEST_CODE = 30000;
    private static int taskCounter = 0;
    private static boolean isInited = false;

    // request code - listener
    static final ConcurrentHashMap<Integer, PermissionMgrListener> taskMap = new ConcurrentHashMap<>();

    /**
     * Registers the result listener once; later calls stop at the flag.
     */
    public static void init() {
        if (isInited) {
            return;
        }
        isInited = true;

        ActivityManager.registerListener(new ActivityResultListener() {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                PermissionMgrListener listener = taskMap.remove(requestCode);
                if (listener == null) {
                    return;
                }
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    granted &= result == PackageManager.PERMISSION_GRANTED;
                }
                Log.d(TAG, "onRequestPermissionsResult(" + requestCode + "): " + granted);
                listener.onResult(granted);
            }
        });
    }

    public static void requestPermissionSync(String[] permissions, PermissionMgrListener listener) {
        int requestCode = FIRST_REQUEST_CODE + taskCounter;
        taskCounter = (taskCounter + 1) % 10000;
        if (listener != null) {
            taskMap.put(requestCode, listener);
        }
        ActivityCompat.requestPermissions(ActivityManager.getActivity(), permissions, requestCode);
    }
}
