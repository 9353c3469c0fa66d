/*
 * Reports whether the user allows reading the installed-app list and pushes that answer into
 * PermissionHook each time it is asked. The flag is read from the cache service once, when the
 * class loads. PermissionHook keeps its own static copy, which is false until
 * isAgreeApplistPermission has run at least once. Until then, its app-list methods return null.
 */
package com.bytedance.ttgame.module.compliance.impl.permission;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.compliance.api.permission.IPermissionService;
import com.bytedance.ttgame.module.compliance.impl.permission.utils.PermissionHook;

import gsdk.impl.compliance.permission.PermissionLogger;

public class PermissionService implements IPermissionService {

    public static String APPLSIT = "gsdk_applist";
    public static String KEEPALIVE = "gsdk_keepalive";
    public static String TAG = "PermissionProxy";

    /**
     * Read only once, during static initialisation, with true as the fallback when the cache has
     * no gsdk_applist entry. Later changes to that cache entry are not seen by this field.
     */
    public static Boolean grantApplist = ModuleManager.INSTANCE.getService(ICacheService.class).optBoolean(APPLSIT, true);
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public Boolean isAgreeApplistPermission(){
        moduleApiMonitor.onApiEnter("compliance:impl:permission",
                "com.bytedance.ttgame.module.compliance.api.permission.IPermissionService",
                "com.bytedance.ttgame.module.compliance.impl.permission.PermissionService",
                "isAgreeApplistPermission",
                new String[]{},
                "java.lang.Boolean");
        PermissionLogger.error(TAG, "setGrantApplist: " + grantApplist);
        // Each query copies the value again, so the hooks follow whatever this field holds at the
        // time of the last call.
        PermissionHook.setGrantApplist(grantApplist);
        return grantApplist;
    }

}
