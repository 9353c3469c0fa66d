// Stand-in for the vendor game SDK's toast helper: an Android toast, on the main thread.
package com.bytedance.ttgame.sdk.module.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(Context context, int textId) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, textId, Toast.LENGTH_SHORT).show());
    }
}
