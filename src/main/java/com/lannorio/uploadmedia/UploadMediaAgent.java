package com.lannorio.uploadmedia;

import android.content.Context;

import media.UploadMediaAgentImpl;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

/**
 * Abstract base for the media agent: image upload, download, local image access and review. One
 * process-wide instance, chosen at startup from the upload_media_class string resource.
 */
public abstract class UploadMediaAgent implements ApplicationListener, ActivityListener {

    private static UploadMediaAgent instance;

    private static boolean useDefault = false;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public UploadMediaAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. An empty class name, or any failure loading or instantiating
     * it, falls back to UploadMediaAgentImpl.
     */
    public static UploadMediaAgent createInstance(Context context) {
        assert (instance == null);

        try {
            String agentName = context.getString(R.string.upload_media_class);
            if (agentName.length() > 0) {
                Class<?> agentClass = Class.forName(agentName);
                Logger.i("UploadMediaAgent", "Create the UploadMediaAgent:" + agentName);
                instance = (UploadMediaAgent) agentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("UploadMediaAgent", "Create UploadMedia agent failed.", e);
        }

        if (instance == null) {
            Logger.i("UploadMediaAgent", "Create default UploadMediaAgent.");
            instance = new UploadMediaAgentImpl();
            useDefault = true;
        }

        return instance;
    }

    public static UploadMediaAgent getInstance() {
        assert (instance != null);
        return instance;
    }

    @Override
    public void finalize() {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    public boolean isUseDefault() {
        return useDefault;
    }

    public abstract void uploadImage(String inputPath, String fileName, String extra, UpdateCompleteListener uploadListener, UploadProgressListener progressListener);

    /**
     * Takes the whole upload request as one JSON object. Does nothing here.
     */
    public void uploadImageV2(String json, UpdateCompleteListener uploadListener, UploadProgressListener progressListener) {}

    public abstract void oneKeyUploadGameImage(int scene, boolean showUI, String extra, UpdateCompleteListener uploadListener, UploadProgressListener progressListener);

    public abstract void accessLocalImage(int scene, boolean showUI, String extra, AccessImageListener listener);

    public abstract void downLoadImage(String json, String localPath, DownloadListener listener);

    public abstract void downLoadImages(String json, String localPath, DownloadListener listener);

    public abstract void fetchCompressImages(String json, String localPath, int width, int height, DownloadListener listener);

    public abstract void fastRequestReview(String json, ReviewImageListener listener);
}
