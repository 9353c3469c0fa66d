// Stand-in for the vendor game SDK's screen recording service interface.
package com.bytedance.ttgame.module.screenrecord.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IRecordService extends IModuleApi {
    boolean isSupported(Activity activity);

    /**
     * Readies the recorder; the callback hears whether recording is allowed, then each
     * recording's result.
     */
    void prepare(Activity activity, ScreenRecordCallback callback);

    /**
     * Starts a recording; gives its video tag, or "" when none started.
     */
    String startScreenRecord(RecordConfig config);

    void stopScreenRecord();

    long fetchCurrentRecordingTimestamp();

    void getRecordSourceVideo(String videoTag, GetRecordVideoCallback callback);

    void setRecordBitrate(int bitrate, int minBitrate, int maxBitrate);
}
