/*
 * Asks a remote service, found by the action and package set in bind, for its OAID limit state,
 * and reports that boolean to a HonorOAIDLimitListener. bind makes a one-shot instance and binds
 * it through the application context. onServiceConnected calls getOaidLimitState with a callback
 * stub, and the stub's handleResult unbinds after it runs. A failed bind reports false and never
 * connects. An exception thrown by the remote call also reports false, then unbinds.
 */
package com.lannorio.android;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class HonorOAIDLimitService implements ServiceConnection {

    private final Context appContext;
    private final HonorOAIDLimitListener listener;

    private void bindOaidService(Intent intent) {
        try {
            // bindService returns false when the service cannot be bound, and then
            // onServiceConnected never runs, so false is reported here.
            if (!appContext.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                listener.onResult(false);
                Log.i("HonorOAIDLimitService", "OAIDLimitCallback binding failed!");
            }
        } catch (Exception ignored) {
            listener.onResult(false);
            Log.i("HonorOAIDLimitService", "OAIDLimitCallback binding failed!");
        }
    }

    /**
     * Exceptions are swallowed, so an unbind on a connection that is already gone stays silent.
     */
    private void unbindOaidService() {
        try {
            appContext.unbindService(this);
        } catch (Exception ignored) {
        }
    }

    private HonorOAIDLimitService(Context appContext, HonorOAIDLimitListener listener) {
        // The application context is kept instead of an Activity, so the binding does not depend
        // on an Activity that may finish before the result comes back.
        this.appContext = (appContext instanceof Application) ? appContext : appContext.getApplicationContext();
        this.listener = listener;
    }

    public static void bind(Context context, HonorOAIDLimitListener listener) {
        Intent intent = new Intent();
        intent.setAction("com.hihonor.id.HnOaIdService");
        intent.setPackage("com.hihonor.id");
        new HonorOAIDLimitService(context, listener).bindOaidService(intent);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.i("HonorOAIDLimitService", "onServiceConnected.");
        try {
            // handleResult is invoked by the remote side through the binder, so the listener can
            // be called on a binder thread rather than the main thread.
            oaid.IOaidService.Stub.asInterface(service).getOaidLimitState(new oaid.IOaidCallback.Stub() {
                @Override
                public void handleResult(int retCode, Bundle retInfo) {
                    Log.d("HonorOAIDLimitService", "OAIDCallBack handleResult retCode=" + retCode + " retInfo=" + retInfo);
                    // Only a zero retCode with a non-null Bundle reaches the listener. Any other
                    // result produces no callback at all; an exception from the call reports false.
                    if (0 == retCode && null != retInfo) {
                        boolean limit = retInfo.getBoolean("oa_id_limit_state");
                        listener.onResult(limit);
                        Log.i("HonorOAIDLimitService", "OAIDLimitCallback handleResult success.");
                    }
                    // Unbinding follows every handleResult, whether or not the listener was
                    // called.
                    unbindOaidService();
                }

                @Override
                public void basicTypes(int retCode, long retData, boolean retFlag, float mRetFloat, double retDouble, String retString) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            listener.onResult(false);
            unbindOaidService();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only logs; the listener is not called from here.
        Log.i("HonorOAIDLimitService", "onServiceDisconnected.");
    }

}
