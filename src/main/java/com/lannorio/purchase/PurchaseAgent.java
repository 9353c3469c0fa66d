/*
 * Picks and holds one process-wide purchase backend. createInstance reads a class name from the
 * purchase_agent_class string resource and loads that class by reflection. It falls back to
 * DefaultPurchaseAgent when the name is empty or creation fails, and getInstance then returns that
 * same object. Each agent registers itself for application and activity callbacks when constructed
 * and unregisters when finalized.
 */
package com.lannorio.purchase;

import android.content.Context;
import android.util.Log;

import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

import defaultpurchase.DefaultPurchaseAgent;

public abstract class PurchaseAgent implements ApplicationListener, ActivityListener {

    /**
     * Every subclass runs this, so any agent built by createInstance is already registered with
     * both callback sources when it is returned.
     */
    public PurchaseAgent() {
        Log.i("OasisPlayerActivity", "PurchaseAgent registerListener");
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    public abstract void queryGoods(String skus,QueryGoodsListener listener);

    public abstract void pay(String sku, PayListener listener);

    public abstract String getRiskControlInfo();

    private static PurchaseAgent instance;
    public static PurchaseAgent createInstance(Context context) {
        // This is only checked when assertions are enabled.
        assert instance == null;
        try {
            String purchaseAgentClass = context.getString(R.string.purchase_agent_class);
            Log.i("PurchaseAgent", "Start to create the PurchaseAgent: " + purchaseAgentClass);
            // An empty resource skips reflection and leads straight to the default agent.
            if (purchaseAgentClass.length() > 0) {
                Class<?> clazz = Class.forName(purchaseAgentClass);
                Log.i("PurchaseAgent", "Create the PurchaseAgent: " + purchaseAgentClass);
                // newInstance needs a public no-argument constructor. A missing class, a failed
                // construction or a class that is not a PurchaseAgent throws; the catch below logs
                // it and leaves instance null.
                instance = (PurchaseAgent) clazz.newInstance();
            }
        } catch (Exception e) {
            Log.e("PurchaseAgent", "Create PurchaseAgent failed.", e);
        }
        if (instance == null) {
            Log.i("PurchaseAgent", "Create default PurchaseAgent.");
            instance = new DefaultPurchaseAgent();
        }
        return instance;
    }

    public static PurchaseAgent getInstance() {
        assert instance != null;
        return instance;
    }

    @Override
    public void finalize() {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }
}
