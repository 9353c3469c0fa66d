package com.lannorio.android;

import android.content.Context;

import com.lannorio.Logger.Logger;

/**
 * Base of the APK self-updater. One process-wide instance, chosen at startup from the
 * oasis_updater_class resource. It listens to the main activity for its results.
 */
public abstract class OasisUpdater implements ActivityListener {
    private static OasisUpdater instance = null;

    public OasisUpdater() {
        ActivityManager.registerListener(this);
    }

    /**
     * An empty class name, or any failure loading or instantiating it, falls back to
     * OasisUpdaterImpl.
     */
    public static OasisUpdater createInstance(Context context) {
        assert instance == null;

        try {
            String updaterClass = context.getString(R.string.oasis_updater_class);
            if (updaterClass.length() > 0) {
                Class<?> clazz = Class.forName(updaterClass);
                Logger.i("OasisUpdater", "Create the OasisUpdater: " + updaterClass);
                instance = (OasisUpdater) clazz.newInstance();
            }
        } catch (Exception e) {
            Logger.e("OasisUpdater", "Create OasisUpdater failed.", e);
        }

        if (instance == null) {
            Logger.i("OasisUpdater", "Create default OasisUpdater.");
            instance = new OasisUpdaterImpl();
        }
        return instance;
    }

    public static OasisUpdater getInstance() {
        assert instance != null;
        return instance;
    }

    @Override
    public void finalize() {
        ActivityManager.unregisterListener(this);
    }

    public abstract void installApkFromDownloadId(long id);

    public abstract void installApkFromPath(String path);

    public abstract void setUpdateListener(OasisUpdaterDownloadListener listener);

    /**
     * Starts the download that the json describes.
     */
    public abstract void startUpdate(String params);

    public abstract void stopUpdate();
}
