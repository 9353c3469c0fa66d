package com.lannorio.start;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Android's bindService for the start command: a bind to a service of a package that is not on the
 * device finds no service and returns false, where Robolectric's would connect to nothing.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowServiceBind extends ShadowContextImpl {
    @Implementation
    @Override
    protected boolean bindService(Intent service, ServiceConnection connection, int flags) {
        String app = service.getComponent() != null ? service.getComponent().getPackageName() : service.getPackage();
        try {
            if (app != null) {
                RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(app, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return super.bindService(service, connection, flags);
    }
}
