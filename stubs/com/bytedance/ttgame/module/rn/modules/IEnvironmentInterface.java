// Stand-in for the vendor game SDK's environment module of the BRN framework.
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Map;

public interface IEnvironmentInterface {
    void setModuleName(String moduleName);

    void getCommonInfo(IRNCallback callback);

    void getCommonParams(IRNCallback callback);

    void getEnv(IRNCallback callback);

    void getGameRoleAndServer(IRNCallback callback);

    void getSecretUid(IRNCallback callback);

    void getUserInfo(IRNCallback callback);

    void isEmulator(IRNCallback callback);

    void isLogin(IRNCallback callback);

    void showDebugOption(Activity activity, ReactApplicationContext reactContext, IRNCallback callback);

    Map getConstants();
}
