// Stand-in for the vendor game SDK's utility module of the BRN framework.
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;

import java.util.HashMap;

public interface IUtilsInterface {
    void toast(String request, Activity activity, IRNCallback callback);

    void getCommonRiskInfo(IRNCallback callback);

    void checkBundlePackages(IRNCallback callback);

    void aesEncrypt(String request, IRNCallback callback);

    void aesDecrypt(String request, IRNCallback callback);

    void getDeviceLevel(IRNCallback callback);

    void clearFrescoMemory(IRNCallback callback);

    void setName(String name);

    void sendMessageToUnity(String action, HashMap params, String message, Activity activity, IRNCallback callback);

    void openWebView(HashMap params, Activity activity, IRNCallback callback);

    void openAccountManagementPanel(Activity activity, IRNCallback callback);

    void openUrl(String url, Activity activity, IRNCallback callback);

    void jumpPage(HashMap params, Activity activity, IRNCallback callback);
}
