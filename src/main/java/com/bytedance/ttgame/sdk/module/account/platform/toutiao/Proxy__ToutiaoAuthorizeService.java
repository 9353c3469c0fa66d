/*
 * Wraps one ToutiaoAuthorizeService created with the proxy and exposes it through
 * IThirdAuthorizeService. Each interface method first calls onProxyApiEnter on the wrapped
 * instance's moduleApiMonitor. That call names the module tag, the interface, the implementing
 * class, the method, its parameter type names and its return type name. The method then passes its
 * arguments unchanged to the same-named method and returns its result. The wrapped init, sendAuth,
 * isParamsConfigured and isAppInstalledAndSupportAuthorization also call onApiEnter themselves, so
 * each call to them through the proxy reports twice: first the proxy entry, then the
 * implementation entry.
 */
package com.bytedance.ttgame.sdk.module.account.platform.toutiao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state of its own beyond the wrapped instance, so proxy calls share the implementation's
 * touTiaoService field and monitor.
 */
public class Proxy__ToutiaoAuthorizeService implements IThirdAuthorizeService  {
    
    /**
     * Created eagerly and never reassigned, so every method below can read proxy.moduleApiMonitor
     * without a null check; that field is public and final on the wrapped class.
     */
    private ToutiaoAuthorizeService proxy = new ToutiaoAuthorizeService();

    public Proxy__ToutiaoAuthorizeService( ){
    }

    /**
     * Returns the wrapped instance itself, so calls made on the result skip onProxyApiEnter and
     * report only the implementation's own onApiEnter, where it has one.
     */
    public IThirdAuthorizeService getProxy(){
        return proxy;
    }

    @Override
    public Map getAuthExtraParams() {
        // The empty String array records that this overload takes no parameters; the same shape is
        // used by every no-argument method here.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "getAuthExtraParams", new String[]{}, "java.util.Map");
        return proxy.getAuthExtraParams( );
    }

    @Override
    public Bundle getData() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "getData", new String[]{}, "android.os.Bundle");
        return proxy.getData( );
    }

    @Override
    public void getLoggedInUserFriends(boolean bundle, ICallback iCallBack) {
        // The bundle parameter is a boolean and is reported as "boolean", and the type list
        // follows declaration order.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "getLoggedInUserFriends", new String[]{"boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.getLoggedInUserFriends( bundle ,  iCallBack );
    }

    @Override
    public Map getThirdExtraInfo() {
        // This and the next method share the name getThirdExtraInfo, and only the parameter type
        // array and return type name passed to the monitor tell the two overloads apart.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "getThirdExtraInfo", new String[]{}, "java.util.Map");
        return proxy.getThirdExtraInfo( );
    }

    @Override
    public void getThirdExtraInfo(ICallback iCallBack) {
        // The single-entry array naming ICallback distinguishes this callback overload from the
        // no-argument one above.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "getThirdExtraInfo", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.getThirdExtraInfo( iCallBack );
    }

    @Override
    public HashMap getUserInfo() {
        // The reported return type is java.util.HashMap, not Map, matching this override's
        // declared return type.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "getUserInfo", new String[]{}, "java.util.HashMap");
        return proxy.getUserInfo( );
    }

    @Override
    public void init(Context context) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "init", new String[]{"android.content.Context"}, "void");
        // Calls through to init, which fills Platform.Toutiao and may create the service used by
        // sendAuth, so init must run through this proxy or getProxy before sendAuth can return a
        // handler.
        proxy.init( context );
    }

    @Override
    public boolean isAppInstalledAndSupportAuthorization(Activity activity) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "isAppInstalledAndSupportAuthorization", new String[]{"android.app.Activity"}, "boolean");
        // Yields false whenever the wrapped service was never created, for example when init has
        // not run or no platform id was configured.
        return proxy.isAppInstalledAndSupportAuthorization( activity );
    }

    @Override
    public boolean isParamsConfigured() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "isParamsConfigured", new String[]{}, "boolean");
        return proxy.isParamsConfigured( );
    }

    @Override
    public boolean isPassportPlatform() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "isPassportPlatform", new String[]{}, "boolean");
        return proxy.isPassportPlatform( );
    }

    @Override
    public boolean isSupportQuickLogin(Activity activity) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "isSupportQuickLogin", new String[]{"android.app.Activity"}, "boolean");
        return proxy.isSupportQuickLogin( activity );
    }

    @Override
    public void onDestroy() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "onDestroy", new String[]{}, "void");
        // The monitor call happens before the wrapped onDestroy, so the entry is recorded even if
        // the wrapped method throws.
        proxy.onDestroy( );
    }

    @Override
    public ActivityResultHandler sendAuth(Activity activity, Map map, AuthorizeCallback bpeaCallback) {
        // The reported parameter types list Map and AuthorizeCallback in declaration order; the
        // returned handler may be null when the wrapped service is absent, and it is passed back
        // unchanged.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "sendAuth", new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.sdk.account.platform.base.AuthorizeCallback"}, "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
        return proxy.sendAuth( activity ,  map ,  bpeaCallback );
    }

    @Override
    public void sendCode(String bundle, ICallback iCallBack) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "sendCode", new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // The bundle parameter here is a String, as the reported type name shows.
        proxy.sendCode( bundle ,  iCallBack );
    }

    @Override
    public void setAuthExtraParams(HashMap hashMap) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "setAuthExtraParams", new String[]{"java.util.HashMap"}, "void");
        // Forwards the HashMap reference itself.
        proxy.setAuthExtraParams( hashMap );
    }
}
