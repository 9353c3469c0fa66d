// Stand-in for the hot-update engine's host application accessor: the info of the installed
// package (where its native libraries are).
package com.bytedance.thanos.hotupdate.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.bytedance.thanos.common.GlobalContext;

public final class ApplicationProvider {
    private ApplicationProvider() {
    }

    public static final class HostApplication {
        public final ApplicationInfo applicationInfo;

        HostApplication(Application application) {
            this.applicationInfo = application.getApplicationInfo();
        }
    }

    public static HostApplication getApplication() {
        return new HostApplication(GlobalContext.application);
    }
}
