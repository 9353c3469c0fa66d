package com.bytedance.thanos.hunter;

import android.app.Application;

/**
 * 宿主信息接口
 */
public interface ThanosHostInfo {

    /**
     * @return Application
     */
    Application getApplication();

    /**
     * @return 宿主aid
     */
    String getAid();

    /**
     * @return 设备did
     */
    String getDid();

    /**
     * @return 渠道
     */
    String getChannel();

    /**
     * @return 升级渠道
     */
    String getUpdateChannel();
}
