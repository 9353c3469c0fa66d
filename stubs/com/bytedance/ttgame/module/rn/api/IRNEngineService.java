// Stand-in for the vendor game SDK's RN engine service interface (module rncore): the methods of
// the app's RNEngineService and Proxy__RNEngineService. It is also the game-facing IRNService.
package com.bytedance.ttgame.module.rn.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttgame.module.rn.api.model.BundleVersionCallback;
import com.bytedance.ttgame.module.rn.api.model.CommonHttpRequestListener;
import com.bytedance.ttgame.module.rn.api.model.GeckoBundleManager;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IRNEngineService extends IRNService {
    void addGeckoBundleManager(String projectName, GeckoBundleManager bundleManager);

    void authDouYinScope(Activity activity, String[] scopes, LinkDouYinAuthCallback callback);

    String bundlePrePath();

    void checkupdate(String bundleName, boolean newVersion, boolean showPage);

    void copyCommonBundle(Context context);

    void downloadGeckoPackage(List<String> list);

    String getAllBundleVersions();

    int getBundleMode();

    ArrayList<Object> getReactPackages();

    String getStoreRegionDevice(Context context);

    String getStoreRegionUser();

    void initBundlePackages(Activity activity);

    int isEmulator();

    boolean isRNSupported();

    boolean jsFileExits(String sFile);

    void openPage(Activity activity, Bundle bundle);

    void preFetchData(int id, String url);

    void preFetchImage(int id, String url);

    void queryDouYinLinkInfo(LinkDouYinAuthCallback callback);

    void registerRNAPI(ICommonBridgeInterface commonBridgeInterface);

    void registerRNAPI(ICommonBridgeListener listener);

    void sendMessageToGame(String eventName, Map<String, Object> params, String ingameId);

    void sendRequest(String url, String method, Map<String, String> urlParam, Map<String, String> bodyParam, String requestString, int timeout, CommonHttpRequestListener listener);

    void setBundleMode(int bundleMode);

    void setCommonPackage(String common);

    void setDeviceLevel(String level);

    void setFreshMode(boolean freshMode);

    void setIRNCommonInterface(IRNCommonInterface commonInterface);

    void setPrelodPackage(ArrayList<String> list);

    void setResizeMode(boolean resizeMode);

    void shareDouYinContent(Activity activity, HashMap<String, Object> map, ShareDouYinCallback callback);

    void showDouYinCard(Activity activity, HashMap map, ShowDouyinCardCallback callback);

    void startByteSync();

    void startSync();

    void updateLocalBundleVersion(BundleVersionCallback resultCallback);
}
