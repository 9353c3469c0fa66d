package gsdk.impl.push.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Turns the push module's error codes into the SDK's errors.
 */
public final class DownloadListenerAdapter {
    private DownloadListenerAdapter() {
    }

    public static GSDKError convert(int code, String message) {
        return new GSDKError(code, message);
    }
}
