package com.lannorio.upgrade;

/**
 * Hears the progress of a stage of an own-rule upgrade. type is the ordinal of the current
 * UpgradeStageType (-1 before the first stage), and info is a JSON string.
 */
public interface ITaskProgressListener {
    void onBegin(int type, String info);

    void onProgress(int type, String info);

    void onEnd(int type, String info);
}
