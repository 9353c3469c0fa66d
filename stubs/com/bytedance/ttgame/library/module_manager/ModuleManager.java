// Stand-in for the vendor game SDK's module registry (a Kotlin object there, so INSTANCE is its
// static field). It hands out one instance of each service: the module's own class where the app
// holds it, else this stand-in's class. A class that is not in the build gives null.
package com.bytedance.ttgame.library.module_manager;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ModuleManager {
    private static final String TAG = "gsdk.ModuleManager";

    /**
     * Service interface, then the class that implements it.
     */
    private static final String[][] SERVICES = {
            {"com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalServiceStandIn"},
            {"com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.main.internal.cache.CacheServiceStandIn"},
            {"com.bytedance.ttgame.main.module.log.api.ILogService", "com.bytedance.ttgame.main.module.log.api.LogServiceStandIn"},
            {"com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.rocketapi.RocketCnApiStandIn"},
            {"com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.rocketapi.account.AccountServiceStandIn"},
            {"com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkServiceStandIn"},
            {"com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService", "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService"},
            {"com.bytedance.ttgame.module.compliance.api.permission.IPermissionService", "com.bytedance.ttgame.module.compliance.impl.permission.PermissionService"},
            {"com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.api.CrashServiceStandIn"},
            {"com.bytedance.ttgame.module.fileupload.api.IFileUploadService", "com.bytedance.ttgame.module.fileupload.api.FileUploadServiceStandIn"},
            {"com.bytedance.ttgame.module.boost.api.IBoostService", "com.bytedance.ttgame.module.boost.api.BoostServiceStandIn"},
            {"com.bytedance.ttgame.module.geas.api.IGeasService", "com.bytedance.ttgame.module.geas.api.GeasServiceStandIn"},
            {"com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.api.SecureServiceStandIn"},
            {"com.bytedance.ttgame.module.loccom.api.ILocationCommonService", "com.bytedance.ttgame.module.loccom.api.LocationCommonServiceStandIn"},
            {"com.bytedance.ttgame.module.compliance.api.realname.IRealNameService", "com.bytedance.ttgame.module.compliance.api.realname.RealNameServiceStandIn"},
            {"com.bytedance.ttgame.module.notice.api.INoticeService", "com.bytedance.ttgame.module.notice.api.NoticeServiceStandIn"},
            {"com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.api.GameInfoServiceStandIn"},
            {"com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService", "com.bytedance.ttgame.module.mediaupload.api.MediaUploadServiceStandIn"},
            {"com.bytedance.ttgame.module.gna.api.IGnaClient", "com.bytedance.ttgame.module.gna.api.GnaClientStandIn"},
            {"com.bytedance.ttgame.module.gna.api.INetExperienceService", "com.bytedance.ttgame.module.gna.api.NetExperienceServiceStandIn"},
            {"com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.api.GameNetDiagnosisServiceStandIn"},
            {"com.bytedance.ttgame.module.gna.api.INetMpaService", "com.bytedance.ttgame.module.gna.api.NetMpaServiceStandIn"},
            {"com.bytedance.ttgame.module.gna.api.INetMnaService", "com.bytedance.ttgame.module.gna.api.NetMnaServiceStandIn"},
            {"com.bytedance.ttgame.module.cdkey.api.ICDKeyService", "com.bytedance.ttgame.module.cdkey.api.CDKeyServiceStandIn"},
            {"com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.api.RatingServiceStandIn"},
            {"com.bytedance.ttgame.module.friendchain.api.IFriendChainService", "com.bytedance.ttgame.module.friendchain.api.FriendChainServiceStandIn"},
            {"com.bytedance.ttgame.module.location.api.ILocationService", "com.bytedance.ttgame.module.location.api.LocationServiceStandIn"},
            {"com.bytedance.ttgame.module.deeplink.api.IDeeplinkService", "com.bytedance.ttgame.module.deeplink.api.DeeplinkServiceStandIn"},
            {"com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.api.ShareServiceStandIn"},
            {"com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.main.internal.GameSdkConfigServiceStandIn"},
            {"com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.impl.SpeechRecognitionService"},
            {"com.bytedance.ttgame.module.voice.api.IVoiceMessageService", "com.bytedance.ttgame.module.voice.api.VoiceMessageServiceStandIn"},
            {"com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService", "com.bytedance.ttgame.module.vtranslate.api.VoiceTranslateServiceStandIn"},
            {"com.bytedance.ttgame.module.rtc.api.IRtcService", "com.bytedance.ttgame.module.rtc.api.RtcServiceStandIn"},
            {"com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.main.internal.CoreInternalServiceStandIn"},
            {"com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.main.internal.lifecycle.LifecycleServiceStandIn"},
            {"com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.main.internal.log.GLogServiceStandIn"},
            {"com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogServiceStandIn"},
            {"com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService"},
            {"com.bytedance.ttgame.module.screenrecord.api.IRecordService", "com.bytedance.ttgame.module.screenrecord.api.RecordServiceStandIn"},
            {"com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService", "com.bytedance.ttgame.module.screenrecord.api.SimpleProcessServiceStandIn"},
            {"com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService", "com.bytedance.ttgame.module.screenrecord.api.RecordProcessServiceStandIn"},
            {"com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService", "com.bytedance.ttgame.module.screenrecord.api.ScreenRecordServiceStandIn"},
            {"com.bytedance.ttgame.module.gamelivesdk.api.IGameLiveSdkService", "com.bytedance.ttgame.module.gamelivesdk.api.GameLiveSdkServiceStandIn"},
            {"com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.Proxy__RNEngineService"},
            {"com.bytedance.ttgame.module.rn.api.IRNService", "com.bytedance.ttgame.module.rn.Proxy__RNEngineService"},
            {"com.bytedance.ttgame.module.rn.api.IGumihoEngineService", "com.bytedance.ttgame.module.rn.Proxy__GumihoEngineService"},
            {"com.bytedance.ttgame.main.internal.applog.IAppLogService", "com.bytedance.ttgame.main.internal.applog.AppLogServiceStandIn"},
            {"com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.main.internal.net.RetrofitServiceStandIn"},
            {"com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService"},
            {"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.Proxy__TTAccountErrorHandleService"},
            {"com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService#toutiao", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.Proxy__ToutiaoAuthorizeService"},
            {"com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.Proxy__ThanosService"},
            {"com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.impl.UpgradeService"},
    };

    public static final ModuleManager INSTANCE = new ModuleManager();

    private final Map<String, String> implementations = new HashMap<>();
    private final Map<String, Object> instances = new ConcurrentHashMap<>();
    private static Context appContext;

    private ModuleManager() {
        for (String[] service : SERVICES) {
            implementations.put(service[0], service[1]);
        }
    }

    public void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Static, as getService is (Kotlin callers write ModuleManager.getAppContext()).
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Whether the app holds a module for the service, named by its interface's full or simple name.
     */
    public boolean isAvailable(String api) {
        for (String[] service : SERVICES) {
            if (service[0].equals(api) || service[0].endsWith("." + api)) {
                try {
                    Class.forName(service[1]);
                    return true;
                } catch (ReflectiveOperationException | LinkageError e) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Static, as a Kotlin object's member is to Kotlin callers (ModuleManager.getService); Java
     * callers reach it through INSTANCE as well.
     */
    public static <T> T getService(Class<T> api) {
        return INSTANCE.service(api);
    }

    /**
     * The service of a variant (the implementation's @ServiceVariant), its table key "interface#variant".
     */
    public static <T> T getService(Class<T> api, String variant) {
        return INSTANCE.service(api, api.getName() + "#" + variant);
    }

    private <T> T service(Class<T> api) {
        return service(api, api.getName());
    }

    private <T> T service(Class<T> api, String key) {
        String implementation = implementations.get(key);
        if (implementation == null) {
            Log.w(TAG, "no module for " + key);
            return null;
        }
        Object service = instances.get(implementation);
        if (service == null) {
            synchronized (this) {
                service = instances.get(implementation);
                if (service == null) {
                    try {
                        service = Class.forName(implementation).newInstance();
                    } catch (ReflectiveOperationException | LinkageError e) {
                        Log.w(TAG, "module " + implementation + " is not in the app: " + e);
                        return null;
                    }
                    instances.put(implementation, service);
                }
            }
        }
        return api.cast(service);
    }
}
