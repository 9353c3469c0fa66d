// Stand-in for the vendor game SDK's share module of the BRN framework.
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;

import java.util.HashMap;

public interface IShareInterface {
    void share(HashMap params, Activity activity, IRNCallback callback);

    void getBindCode(IRNCallback callback);

    void shareContent(HashMap params, boolean usePanel, Activity activity, IRNCallback callback);

    void setName(String name);

    boolean shareBehindEnable();

    void shareBehind(HashMap params, Activity activity, IRNCallback callback);
}
