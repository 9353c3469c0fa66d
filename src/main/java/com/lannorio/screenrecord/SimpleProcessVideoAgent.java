package com.lannorio.screenrecord;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

/**
 * Base for the simple video editing agent: cutting, clipping, stickers and background music, with
 * requests and results as JSON text. One process-wide instance, chosen at startup from the
 * simple_process_video_agent_class string resource. Not abstract: this class is its own fallback,
 * and its methods do nothing and return "".
 */
public class SimpleProcessVideoAgent implements ApplicationListener, ActivityListener {

    private static SimpleProcessVideoAgent instance;

    private static boolean useDefault = false;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public SimpleProcessVideoAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. An empty class name, or any failure loading or instantiating
     * it, falls back to this base class.
     */
    public static SimpleProcessVideoAgent createInstance(Context context) {
        assert (instance == null);

        try {
            String agentName = context.getString(R.string.simple_process_video_agent_class);
            if (agentName.length() > 0) {
                Class<?> agentClass = Class.forName(agentName);
                Logger.i("SimpleProcessVideoAgent", "Create the SimpleProcessVideoAgent:" + agentName);
                instance = (SimpleProcessVideoAgent) agentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("SimpleProcessVideoAgent", "Create SimpleProcessVideo agent failed.", e);
        }

        if (instance == null) {
            Logger.i("SimpleProcessVideoAgent", "Create default SimpleProcessVideoAgent.");
            instance = new SimpleProcessVideoAgent();
            useDefault = true;
        }

        return instance;
    }

    public static SimpleProcessVideoAgent getInstance() {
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

    public String simpleProcessVideo(String videoInfo, IProgressResultListener listener) {
        return "";
    }

    public String simpleClipVideo(String videoInfo, IProgressResultListener listener) {
        return "";
    }

    public String simpleAddSticker(String stickerInfo, IProgressResultListener listener) {
        return "";
    }

    public String assetInfoForType(int type, String name) {
        return "";
    }

    public String simpleAddBGM(String bgmInfo, IProgressResultListener listener) {
        return "";
    }

    public String lightProcess(String editInfo, IProgressResultListener listener) {
        return "";
    }
}
