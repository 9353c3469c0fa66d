// Stand-in for the vendor push SDK's answer to a notification permission request.
package com.bytedance.push.interfaze;

public interface NotificationPermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied();
}
