// Stand-in for the vendor game SDK's push module interface. The app holds the module itself
// (com.bytedance.ttgame.module.push.PushService).
package com.bytedance.ttgame.module.push.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Calendar;

public interface IPushService extends IModuleApi {
    void addPushCallback(IPushCallback callback);

    void setUseDefaultPushCallback(boolean useDefault);

    void addLocalNotification(String title, String body, long delaySeconds, String identifier, PushInfo pushInfo, ILocalPushCallback callback);

    void addLocalNotification(String title, String body, Calendar calendar, String identifier, PushInfo pushInfo, ILocalPushCallback callback);

    void addRepeatLocalNotification(String title, String body, long delaySeconds, String identifier, PushInfo pushInfo, ILocalPushCallback callback);

    void addRepeatDayLocalNotification(String title, String body, Calendar calendar, String identifier, PushInfo pushInfo, ILocalPushCallback callback);

    void addRepeatWeekLocalNotification(String title, String body, Calendar calendar, String identifier, PushInfo pushInfo, ILocalPushCallback callback);

    void addRepeatMonthLocalNotification(int type, String title, String body, Calendar calendar, String identifier, PushInfo pushInfo, ILocalPushCallback callback);

    void removeLocalNotification(String identifier);

    void removeAllLocalNotification();

    boolean areNotificationEnabled();

    void enableNotification(boolean showDialog);
}
