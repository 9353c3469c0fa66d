package com.lannorio.channel;

/**
 * Receives the outcome of CrashAgent.uploadFileAtPath.
 */
public interface CrashListener {
    /**
     * result is a code as text, "0" when the upload succeeded.
     */
    void onUploadFile(String result);
}
