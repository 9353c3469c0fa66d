/*
 * Keeps a single relationship agent for the process. createInstance reflects the configured class,
 * or builds DefaultRelationshipAgent and sets useDefault when the name is empty or creation
 * throws. getInstance hands back the stored object. Agents register for application and activity
 * callbacks in the constructor and drop them in finalize.
 */
package com.lannorio.relationship;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

import defaultrelationship.DefaultRelationshipAgent;

/**
 * Base for relationship backends, chosen from relationship_agent_class. getFriendChainInfo must be
 * implemented. The other calls do nothing by default, and listener is never invoked.
 */
public abstract class RelationshipAgent implements ApplicationListener, ActivityListener {
    /**
     * Runs for every subclass, so the reflected or default agent is already registered when
     * createInstance returns it.
     */
    public RelationshipAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    public void openDouyinAuthRequest(final RelationshipListener listener){

    }

    public abstract void getFriendChainInfo(int aid, boolean showToast, final RelationshipListener listener);

    public void hasOpenFriendChainPermission(int aid, final RelationshipListener listener){

    }

    private static RelationshipAgent instance;
    /**
     * Static, so isUseDefault gives the same answer on any instance; it is true only after the
     * fallback branch ran.
     */
    private static boolean useDefault = false;
    public static RelationshipAgent createInstance(Context context) {
        assert instance == null;
        try {
            String relationshipAgentClass = context.getString(R.string.relationship_agent_class);
            if (relationshipAgentClass.length() > 0) {
                Class<?> clazz = Class.forName(relationshipAgentClass);
                Logger.i("RelationshipAgent","Create the RelationshipAgent:" + relationshipAgentClass);
                // Requires a public no-argument constructor. A missing class or a failed cast
                // throws, the catch logs it, and the null instance falls through to the default.
                instance = (RelationshipAgent) clazz.newInstance();
            }
        } catch (Exception e) {
            Logger.e("RelationshipAgent", "Create notice agent failed.", e);
        }
        if (instance == null) {
            Logger.i("RelationshipAgent", "Create default RelationshipAgent.");
            instance = new DefaultRelationshipAgent();
            useDefault = true;
        }
        return instance;
    }


    public static RelationshipAgent getInstance() {
        assert instance != null;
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

}
