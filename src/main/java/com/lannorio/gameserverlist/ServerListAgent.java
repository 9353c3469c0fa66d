package com.lannorio.gameserverlist;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;
import com.lannorio.utils.Utils;

/**
 * Base for the game server list agent: role lists, server lists and server pings. One
 * process-wide instance, chosen at startup from the game_server_list_agent_class string resource.
 * Not abstract: this class is its own fallback, and its methods do nothing.
 */
public class ServerListAgent implements ApplicationListener, ActivityListener {

    /**
     * Log tag, also used by subclasses.
     */
    protected static final String Tag = "ServerListAgent";

    private static ServerListAgent instance;

    private static boolean useDefault = false;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public ServerListAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. An empty class name, or any failure loading or instantiating
     * it, falls back to this base class.
     */
    public static ServerListAgent createInstance(Context context) {
        assert (instance == null);

        try {
            String agentName = context.getString(R.string.game_server_list_agent_class);
            if (agentName.length() > 0) {
                Class<?> agentClass = Class.forName(agentName);
                Logger.i(Tag, "Create the ServerListAgent:" + agentName);
                instance = (ServerListAgent) agentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e(Tag, "Create ServerList agent failed.", e);
        }

        if (instance == null) {
            Logger.i(Tag, "Create default ServerListAgent.");
            instance = new ServerListAgent();
            useDefault = true;
        }

        return instance;
    }

    public static ServerListAgent getInstance() {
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

    public void getRoleList(IRoleListListener listener, double timeoutMs) {}

    public void getServerList(String userID, IServerListListener listener, double timeoutMs) {}

    public void getServerAndRoleList(String userID, IServerRoleListListener listener, double timeoutMs) {}

    /**
     * Pings the servers given as a JSON array of server objects, or a single server object.
     */
    public void pingServerList(String serverInfoArrayJsonStr, IPingServerListener listener, double timeoutMs) {}

    /**
     * Builds the error payload the listeners receive, for example {"code":-1,"message":"..."}. A
     * null message leaves the "message" key out.
     */
    protected String getErrorInfo(int code, String message) {
        Utils.JsonStringBuilder jsonBuilder = new Utils.JsonStringBuilder(2 * 16);
        jsonBuilder.append("code", code);
        jsonBuilder.append("message", message);
        return jsonBuilder.build();
    }
}
