// Stand-in for the vendor downloader SDK's host-app dependency type, which no registry serves.
// Only the members that the app's RocketDownloaderDepend implements: the downloader reads the
// host's context, ids and settings through them.
package com.bytedance.hades.tgrp.api;

import android.content.Context;

public abstract class TGRPDepend {
    public abstract Context getContext();

    public abstract String getAppId();

    public abstract String getAppChannel();

    public abstract String getDeviceId();

    public abstract int getServerRegion();

    public abstract String getDownloadSetting();
}
