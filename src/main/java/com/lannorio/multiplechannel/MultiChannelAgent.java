/*
 * Holds the single multi-channel agent for the process. createInstance chooses it once from a
 * class name in a string resource, falls back to DefaultMultiChannelAgent, and getInstance returns
 * it afterwards. Each instance also keeps a name-to-function table: registerMessiMethod fills it
 * and callMessiMethod runs the function for a given name. Role, privacy, exit and account methods
 * are empty hooks for subclasses to override. Every instance registers with OasisApplication and
 * ActivityManager on construction and unregisters in finalize.
 */
package com.lannorio.multiplechannel;

import android.content.Context;
import android.util.Log;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

import java.util.HashMap;
import java.util.Map;

public class MultiChannelAgent implements ApplicationListener, ActivityListener {
	
    private static MultiChannelAgent instance;
	/**
	 * the indicator show that if we use the @c default object.
	 */
	private static boolean useDefault = false;
	
	/**
	 * Filled by registerMessiMethod and read by callMessiMethod. Every instance starts with the
	 * TestMessiMethod entry.
	 */
	public final Map<String, MessiMethod> messiMethodMap = new HashMap<String, MessiMethod>();

    public MultiChannelAgent() {
	    // Registered before anything else runs, so every agent, including subclasses, can answer
	    // TestMessiMethod.
	    registerMessiMethod("TestMessiMethod", MultiChannelAgent::echoMessiMethod);
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }
    
    /**
     * Logs the call and returns param unchanged. For example, callMessiMethod("TestMessiMethod",
     * "abc") returns "abc".
     */
    private static String echoMessiMethod(String callName, String param) {
	    Logger.w("MultiChannelAgent",
			    "TestMessiMethod: name == " + callName + ", params == " + param);
	    return param;
    }

    public static MultiChannelAgent createInstance(Context context) {
        assert (instance == null);
        
		// To create a real multi-channel agent.
		try {
			String agentName = context.getString(R.string.multiple_channel_agent_class);
			// An empty name goes straight to the default agent. A missing class, a class that is
			// not a MultiChannelAgent, or a throwing constructor is caught below and ends in the
			// default too.
			if (agentName.length() > 0) {
				Log.i("MultiChannelAgent", "Create the MultiChannelAgent:" + agentName);
				Class<?> agentClass = Class.forName(agentName);
		    	instance = (MultiChannelAgent)agentClass.newInstance();
			}
		} catch (Exception e) {
			Log.e("MultiChannelAgent", "Create Multiple Channel agent failed.", e);
		}
		
		// To create a default multi-channel agent.
		if (instance == null) {
			Log.i("MultiChannelAgent", "Create default MultiChannelAgent.");
			instance = new DefaultMultiChannelAgent();
			useDefault = true;
		}

        return instance;
    }

    public static MultiChannelAgent getInstance() {
        assert (instance != null);
        return instance;
    }

    /**
     *  对应SDK中是否有 渠道的实现
     * */
    public boolean isAvailable(String channel) {return false;}

    /**
     *  参考 Messi 中的实现 进行
     * */
    public String callMessiMethod(String name, String param) {
	    // A name that is missing, or mapped to null, logs a warning and gives an empty string.
	    // Callers cannot tell this apart from a method that itself returns an empty string.
	    if (messiMethodMap.containsKey(name)) {
		    MessiMethod method = messiMethodMap.get(name);
		    if (method != null) {
			    return method.run(name, param);
		    }
	    }
	    Logger.w("MultiChannelAgent",
					"callMessiMethod error: not found messi method '" + name + "'!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		return "";
    }

	public void registerMessiMethod(String name, MessiMethod method) {
    	// Registering a name that is already present replaces the earlier function.
    	messiMethodMap.put(name, method);
	}

    /**
     *  对应SDK中 的AccountListener 回调
     * */
	public void setAccountListener(MultiChannelAccountListener multiChannelAccountListener) {}

	/**
	* Create new role.
	*/
	public void createNewRole(String roleName) {};
	/**
	* When a role enters the game.
	*/
	public void enterGame(String roleId) {};
	/**
	* When a role upgrade.
	*/
	public void roleLevelUp(String roleLevel) {};
	/**
	* When a role exit.
	*/
	public void roleExit(String roleLevel) {};
    /**
     * 隐私政策
     */
    public void showPrivacy(int type) {};
    /**
     * While exiting game.
     */
    public void exitGame() {};


    /**
     * Unregisters from the same two listeners the constructor registered with.
     */
    @Override
    public void finalize() {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }
    
    /**
     * True only when createInstance fell back to DefaultMultiChannelAgent.
     */
    public boolean isUseDefault() {
    	return useDefault;
    }

}
