package com.lannorio.channel;

/**
 * Hears the result of fetchDeviceID: the device and install ids, or an error code and message.
 */
public interface DeviceIdListener {
    void onSuccess(String deviceId, String installId);

    void onFailed(int errorCode, String errorMessage);
}
