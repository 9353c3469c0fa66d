package com.lannorio.udp;

import android.app.Application;
import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

/**
 * Base for the game network experience agent: network diagnosis, in-game monitoring and network
 * acceleration. One process-wide instance, chosen at startup from a string resource that names the
 * concrete class; this base class is the do-nothing fallback.
 */
public class GameNetExpAgent implements ApplicationListener, ActivityListener {

    private static GameNetExpAgent instance;

    private static boolean useDefault = false;

    /**
     * The application, stored by onApplicationCreate; null before then.
     */
    protected Application application;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public GameNetExpAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. An empty class name, or any failure loading or instantiating
     * it, falls back to this base class.
     */
    public static GameNetExpAgent createInstance(Context context) {
        assert (instance == null);

        try {
            String gameNetExpAgentName = context.getString(R.string.game_net_experience_agent_class);
            if (gameNetExpAgentName.length() > 0) {
                Class<?> gameNetExpAgentClass = Class.forName(gameNetExpAgentName);
                Logger.i("GameNetExpAgent", "Create the GameNetExpAgent:" + gameNetExpAgentName);
                instance = (GameNetExpAgent) gameNetExpAgentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("GameNetExpAgent", "Create GameNetExp agent failed.", e);
        }

        if (instance == null) {
            Logger.i("GameNetExpAgent", "Create default GameNetExpAgent.");
            instance = new GameNetExpAgent();
            useDefault = true;
        }

        return instance;
    }

    public static GameNetExpAgent getInstance() {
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

    @Override
    public void onApplicationCreate(Application application) {
        this.application = application;
    }

    public void tryInitGna(String configJson) {}

    /**
     * Returns the id that the request* methods take; the empty string here, as no request is made.
     */
    public String createRequest(int type, String host, int maxFetchCount, int pingPackageSize, NetDiagnosisListener listener) {
        return "";
    }

    public void requestStart(String requestId) {}

    public void requestCancel(String requestId) {}

    public void requestDoExtraCommand(String requestId, String type, String extraInfo) {}

    public void requestSetUserExtraInfo(String requestId, String userExtraInfo) {}

    public void reportUserLog(String content) {}

    public void monitorBegin(String beginMonitorParams, String extraInfo) {}

    public void monitorEnd() {}

    public void doDiagnosisDuringGaming(String roundLogTip) {}

    public void initMpaService(INetListener listener) {}

    public void startMpa(String accToken) {}

    /**
     * @param accAddressStr a JSON array of address strings
     */
    public void setMpaAccAddress(String accAddressStr, INetListener listener) {}

    public void setMpaAccAddressWithContext(String accAddressStr, String context, INetListener listener) {}

    public void stopMpa(String accToken, INetListener listener) {}

    public boolean isMnaEnabled() {
        return false;
    }

    public void startMna(String configJson, INetListener listener) {}

    public void stopMna(INetListener listener) {}
}
