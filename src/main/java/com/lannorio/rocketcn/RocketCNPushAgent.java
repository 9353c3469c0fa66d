/*
 * Bridges the game's push layer to the RocketCn push service. onApplicationCreate registers one
 * callback with the service. That callback turns each received PushInfo into JSON with Gson,
 * starts OasisPlayerActivity if the main activity does not exist yet, and forwards the JSON to the
 * PushListener stored by setPushCallback. Each scheduling method parses extraInfo for an optional
 * "identifier" and builds a PushInfo from its "openUrl" and "ext" keys. Where needed it also turns
 * the time JSON into a Calendar. It then hands a LocalNotificationEvent to the service, so the
 * caller's LocalPushListener gets either a success JSON string or an error JSON string.
 */
package com.lannorio.rocketcn;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.push.api.ILocalPushCallback;
import com.bytedance.ttgame.module.push.api.IPushCallback;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.module.push.api.PushInfo;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.push.LocalPushListener;
import com.lannorio.push.PushAgent;
import com.lannorio.push.PushListener;
import com.lannorio.unity.OasisPlayerActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class RocketCNPushAgent extends PushAgent {
    private static final String TAG = "RocketCNPushAgent";
    /**
     * Set by setPushCallback and read inside the callback registered in onApplicationCreate. Until
     * the game assigns it, received pushes are logged and then dropped.
     */
    private PushListener pushListener;

    /**
     * Adapts the service's ILocalPushCallback to a LocalPushListener. Success becomes
     * {"identifier": ...} through getSucJsonStr, and failure becomes {"code": ..., "msg": ...}
     * through getErrorJsonStr. With a null listener both callbacks do nothing.
     */
    private class LocalNotificationEvent implements ILocalPushCallback {
        private LocalPushListener listener = null;

        public LocalNotificationEvent(LocalPushListener callback) {
            this.listener = callback;
        }

        @Override
        public void onSuccess(String identifier) {
            if (listener != null) {
                String successJsonStr = getSucJsonStr(identifier);
                listener.onPushResult(true, successJsonStr);
            }
        }

        @Override
        public void onFail(GSDKError error) {
            if (listener != null) {
                String errorJsonStr = getErrorJsonStr(error.getCode(), error.getMessage());
                listener.onPushResult(false, errorJsonStr);
            }
        }
    }

    @Override
    public void setPushCallback(PushListener callback) {
        Logger.d(TAG, "RocketCNPushAgent.setPushCallback");
        this.pushListener = callback;
    }

    @Override
    public void onApplicationCreate(Application application) {
        // The anonymous callback captures application, so that later it can start an activity from
        // the application context even when no activity is running.
        RocketCn.getInstance().getComponent(IPushService.class)
                .addPushCallback(new IPushCallback() {
                    @Override
                    public void onReceivedPush(PushInfo pushInfo) {
                        String json = new Gson().toJson(pushInfo);
                        Logger.d(TAG, "onReceivedPush " + json);

                        // When a push arrives before the main activity exists, OasisPlayerActivity
                        // is launched. Android needs FLAG_ACTIVITY_NEW_TASK to start an activity
                        // from a non-activity context. CLEAR_TOP removes any activities above an
                        // existing instance in the task.
                        if (!ActivityManager.isMainActivityCreated()) {
                            Logger.d(TAG, "onReceivedPush main activity is not created");
                            Context applicationContext = application.getApplicationContext();

                            Intent activityIntent = new Intent(applicationContext, OasisPlayerActivity.class);
                            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            applicationContext.startActivity(activityIntent);
                        }

                        // The push JSON is forwarded whether or not an activity was just launched,
                        // so the game listener sees it even during startup.
                        if (pushListener != null) {
                            pushListener.onReceivedPush(json);
                        } else {
                            Logger.d(TAG, "pushListener has not been assigned!");
                        }
                    }
                });
    }

    @Override
    public void localNotifyAfter(String title, String content, long seconds, String extraInfo, LocalPushListener listener) {
        Logger.d(TAG, "localNotifyAfter");
        IPushService service = RocketCn.getInstance().getComponent(IPushService.class);
        try {
            // extraInfo must be a JSON object string. If it does not parse, nothing is scheduled
            // and the listener gets code 999 with an empty message. Example:
            // {"identifier":"daily","openUrl":"x"} gives identifier "daily" and a PushInfo with
            // openUrl "x" and ext null.
            JSONObject extraInfoObj = new JSONObject(extraInfo);
            String identifier = extraInfoObj.has("identifier") ? extraInfoObj.getString("identifier") : null;
            // getPushInfo parses the same extraInfo string again to read openUrl and ext.
            service.addLocalNotification(title, content, seconds, identifier, getPushInfo(extraInfo), new LocalNotificationEvent(listener));
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                String errorJsonStr = getErrorJsonStr(999, "");
                listener.onPushResult(false, errorJsonStr);
            }
        }
    }

    /**
     * timeStr is a JSON object of Calendar field values (see getCalendar). It gives an absolute
     * fire time, while localNotifyAfter counts seconds from now.
     */
    @Override
    public void localNotifyAt(String title, String content, String timeStr, String extraInfo, LocalPushListener listener) {
        Logger.d(TAG, "localNotifyAt:" + timeStr);
        IPushService service = RocketCn.getInstance().getComponent(IPushService.class);
        try {
            JSONObject extraInfoObj = new JSONObject(extraInfo);
            String identifier = extraInfoObj.has("identifier") ? extraInfoObj.getString("identifier") : null;
            PushInfo pushInfo = getPushInfo(extraInfo);
            service.addLocalNotification(title, content, getCalendar(timeStr), identifier, pushInfo, new LocalNotificationEvent(listener));
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                String errorJsonStr = getErrorJsonStr(999, "");
                listener.onPushResult(false, errorJsonStr);
            }
        }
    }

    /**
     * Handles extraInfo the same way as localNotifyAfter; only the service method differs, and
     * timeInterval is forwarded unchanged.
     */
    @Override
    public void repeatLocalNotify(String title, String content, long timeInterval, String extraInfo, LocalPushListener listener) {
        Logger.d(TAG, "repeatLocalNotify,timeInterval=" + String.valueOf(timeInterval));
        IPushService service = RocketCn.getInstance().getComponent(IPushService.class);
        try {
            JSONObject extraInfoObj = new JSONObject(extraInfo);
            String identifier = extraInfoObj.has("identifier") ? extraInfoObj.getString("identifier") : null;
            service.addRepeatLocalNotification(title, content, timeInterval, identifier, getPushInfo(extraInfo), new LocalNotificationEvent(listener));
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                String errorJsonStr = getErrorJsonStr(999, "");
                listener.onPushResult(false, errorJsonStr);
            }
        }
    }

    /**
     * The Calendar built from timeStr sets the daily fire time; the date fields it keeps from now
     * are left for the service to interpret.
     */
    @Override
    public void repeatDayLocalNotify(String title, String content, String timeStr, String extraInfo, LocalPushListener listener) {
        Logger.d(TAG, "repeatDayLocalNotify:" + timeStr);
        IPushService service = RocketCn.getInstance().getComponent(IPushService.class);
        try {
            JSONObject extraInfoObj = new JSONObject(extraInfo);
            String identifier = extraInfoObj.has("identifier") ? extraInfoObj.getString("identifier") : null;
            service.addRepeatDayLocalNotification(title, content, getCalendar(timeStr), identifier, getPushInfo(extraInfo), new LocalNotificationEvent(listener));
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                String errorJsonStr = getErrorJsonStr(999, "");
                listener.onPushResult(false, errorJsonStr);
            }
        }
    }

    /**
     * Same as repeatDayLocalNotify, but the Calendar goes to the weekly service method.
     */
    @Override
    public void repeatWeekLocalNotify(String title, String content, String timeStr, String extraInfo, LocalPushListener listener) {
        Logger.d(TAG, "repeatWeekLocalNotify:" + timeStr);
        IPushService service = RocketCn.getInstance().getComponent(IPushService.class);
        try {
            JSONObject extraInfoObj = new JSONObject(extraInfo);
            String identifier = extraInfoObj.has("identifier") ? extraInfoObj.getString("identifier") : null;
            service.addRepeatWeekLocalNotification(title, content, getCalendar(timeStr), identifier, getPushInfo(extraInfo), new LocalNotificationEvent(listener));
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                String errorJsonStr = getErrorJsonStr(999, "");
                listener.onPushResult(false, errorJsonStr);
            }
        }
    }

    /**
     * times is passed through as the first argument of addRepeatMonthLocalNotification, together
     * with the Calendar built from timeStr.
     */
    @Override
    public void repeatMonthLocalNotify(int times, String title, String content, String timeStr, String extraInfo, LocalPushListener listener) {
        Logger.d(TAG, "repeatMonthLocalNotify:" + timeStr);
        IPushService service = RocketCn.getInstance().getComponent(IPushService.class);
        try {
            JSONObject extraInfoObj = new JSONObject(extraInfo);
            String identifier = extraInfoObj.has("identifier") ? extraInfoObj.getString("identifier") : null;
            service.addRepeatMonthLocalNotification(times, title, content, getCalendar(timeStr), identifier, getPushInfo(extraInfo), new LocalNotificationEvent(listener));
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                String errorJsonStr = getErrorJsonStr(999, "");
                listener.onPushResult(false, errorJsonStr);
            }
        }
    }

    /**
     * identifier goes straight to the service with no parsing or check.
     */
    @Override
    public void removeLocalNotification(String identifier) {
        IPushService service = RocketCn.getInstance().getComponent(IPushService.class);
        service.removeLocalNotification(identifier);
    }

    @Override
    public void removeAllLocalNotification() {
        IPushService service = RocketCn.getInstance().getComponent(IPushService.class);
        service.removeAllLocalNotification();
    }

    /**
     * Starts from the current local time and overrides only the fields present in timeStr. The
     * keys are used as Calendar constants directly, so MONTH is zero-based and DAY_OF_WEEK counts
     * 1 as Sunday. Example: {"HOUR_OF_DAY":20,"MINUTE":30} gives today at 20:30, keeping the
     * current seconds and milliseconds. If timeStr does not parse, the current time is returned
     * unchanged. Conflicting fields are resolved by Calendar's own rules when the time is read.
     */
    private Calendar getCalendar(String timeStr) {
        Calendar calendar = Calendar.getInstance();
        try {
            JSONObject timeObj = new JSONObject(timeStr);
            if (timeObj.has("YEAR")) calendar.set(Calendar.YEAR, timeObj.getInt("YEAR"));
            if (timeObj.has("MONTH")) calendar.set(Calendar.MONTH, timeObj.getInt("MONTH"));
            if (timeObj.has("WEEK_OF_YEAR"))
                calendar.set(Calendar.WEEK_OF_YEAR, timeObj.getInt("WEEK_OF_YEAR"));
            if (timeObj.has("WEEK_OF_MONTH"))
                calendar.set(Calendar.WEEK_OF_MONTH, timeObj.getInt("WEEK_OF_MONTH"));
            if (timeObj.has("DAY_OF_MONTH"))
                calendar.set(Calendar.DAY_OF_MONTH, timeObj.getInt("DAY_OF_MONTH"));
            if (timeObj.has("DAY_OF_YEAR"))
                calendar.set(Calendar.DAY_OF_YEAR, timeObj.getInt("DAY_OF_YEAR"));
            if (timeObj.has("DAY_OF_WEEK"))
                calendar.set(Calendar.DAY_OF_WEEK, timeObj.getInt("DAY_OF_WEEK"));
            if (timeObj.has("DAY_OF_WEEK_IN_MONTH"))
                calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, timeObj.getInt("DAY_OF_WEEK_IN_MONTH"));
            if (timeObj.has("HOUR")) calendar.set(Calendar.HOUR, timeObj.getInt("HOUR"));
            if (timeObj.has("HOUR_OF_DAY"))
                calendar.set(Calendar.HOUR_OF_DAY, timeObj.getInt("HOUR_OF_DAY"));
            if (timeObj.has("MINUTE")) calendar.set(Calendar.MINUTE, timeObj.getInt("MINUTE"));
            if (timeObj.has("SECOND")) calendar.set(Calendar.SECOND, timeObj.getInt("SECOND"));
            return calendar;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * A missing openUrl or ext key leaves that field null. If extraPara does not parse, the method
     * returns null instead of a PushInfo.
     */
    private PushInfo getPushInfo(String extraPara) {
        String openUrl = null;
        String ext = null;
        try {
            JSONObject extraObj = new JSONObject(extraPara);
            openUrl = extraObj.has("openUrl") ? extraObj.getString("openUrl") : null;
            ext = extraObj.has("ext") ? extraObj.getString("ext") : ext;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return new PushInfo(openUrl, ext);
    }

    /**
     * Returns {"code":code,"msg":msg}, or an empty string if put throws; callers pass the result
     * to the listener as is.
     */
    private String getErrorJsonStr(int code, String msg) {
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("code", code);
            resultObj.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return resultObj.toString();
    }

    /**
     * put with a null value removes the key, so a null identifier yields "{}".
     */
    private String getSucJsonStr(String identifier) {
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("identifier", identifier);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return resultObj.toString();
    }

    private void printTimeDebugLog(Calendar calendar) {
        Date time = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = simpleDateFormat.format(time);
        Logger.d(TAG, "time:" + dateString);
    }
}
