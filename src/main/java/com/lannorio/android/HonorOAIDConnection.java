/*
 * Binds to a remote service picked by a fixed action and package, asks it for an identifier
 * through the OaidService interface, and passes the outcome to the listener. The static bind entry
 * point builds a fresh connection object and starts binding. Android then calls
 * onServiceConnected, which sends requestOaid with a callback stub, and that callback's
 * handleResult unbinds and reports. The listener hears (false, message) if binding is refused or
 * throws, or if the request throws. Each connection holds only the application context and its own
 * listener, so separate bind calls do not share state.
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

import honor.OaidCallback;
import honor.OaidService;

public class HonorOAIDConnection implements ServiceConnection {
    private static final String TAG_LOG = "HonorOAIDService";
    private final Context appContext;
    private final HonorOAIDListener listener;

    /**
     * Each call makes its own connection object, which acts as both the ServiceConnection and the
     * holder of this listener, so concurrent calls stay independent.
     */
    public static void bind(Context context, HonorOAIDListener listener) {
        Intent intent = new Intent();
        intent.setAction("com.hihonor.id.HnOaIdService");
        intent.setPackage("com.hihonor.id");
        HonorOAIDConnection connection = new HonorOAIDConnection(context, listener);
        connection.bindService(intent);
    }

    private void bindService(Intent intent) {
        try {
            // Failures report (false, message); success reports (true, oaid).
            boolean bindSuccess = appContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
            if (!bindSuccess) {
                // A refused bind can still leave the connection registered with the system, so it
                // is released before the failure is reported.
                unbind();
                listener.onResult(false, "HonorOAIDService binding failed!");
                Log.i(TAG_LOG, "HonorOAIDService binding failed!");
            }
        } catch (Exception e) {
            listener.onResult(false, e.getLocalizedMessage());
            Log.i(TAG_LOG, "HonorOAIDService binding failed!");
        }
    }

    private void unbind() {
        try {
            appContext.unbindService(this);
        } catch (Exception e) {
            Log.i(TAG_LOG, "HonorOAIDService unbind failed!");
        }
    }

    private HonorOAIDConnection(Context context, HonorOAIDListener listener) {

        // The application context outlives any single Activity, so the binding and the later
        // unbind do not depend on the caller's lifetime.
        this.appContext = (context instanceof Application) ? context
                : context.getApplicationContext();

        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Log.i(TAG_LOG, "onServiceConnected.");
        try {
            // asInterface turns the raw binder into a typed OaidService, so requestOaid becomes a
            // call into the remote process.
            OaidService stub = OaidService.Stub.asInterface(iBinder);
            stub.requestOaid(new OaidCallback.Stub() {

                @Override
                public void handleResult(int retCode, Bundle retInfo) {
                    Log.d(TAG_LOG, "OAIDCallBack handleResult retCode=" + retCode + " retInfo=" + retInfo);
                    // The service is released as soon as the single answer arrives, before the
                    // result is examined.
                    unbind();
                    // Only retCode 0 with a bundle reaches the listener. Other codes give no
                    // callback at all; an exception from the request reports false.
                    if (0 == retCode && retInfo != null) {
                        // Bundle.getString yields null when the key is absent, so a success with a
                        // missing value reaches the listener as (true, null).
                        String oaId = retInfo.getString("oa_id_flag");
                        listener.onResult(true, oaId);
                        Log.i(TAG_LOG, "OAIDCallBack handleResult success.");
                    }
                }

                @Override
                public void basicTypes(int apiLevel, long oaidHashCode, boolean isTrackingEnabled, float servicePercent, double apptime, String reserved) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A failed request releases the binding here too, because handleResult will never run
            // to do it.
            unbind();
            listener.onResult(false, e.getLocalizedMessage());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Only logs: if the service goes away before answering, the listener receives no result.
        Log.i(TAG_LOG, "onServiceDisconnected.");
    }
}
