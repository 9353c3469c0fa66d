package gsdk.impl.push.DEFAULT;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.push.AlarmReceiver;
import com.bytedance.ttgame.module.push.api.PushInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The push module's local pushes. Each one's parameters are kept by its identifier, in the module's
 * preferences so that they outlive the process, and its alarm is an AlarmManager broadcast to
 * AlarmReceiver with a request code of its own. The intent carries the identifier and that request
 * code, so a fired alarm whose code is no longer the stored one is known to be stale.
 */
public final class LocalPushScheduler {
    private static final String PREFERENCES = "gsdk_local_push";
    private static final Random RANDOM = new Random();

    private LocalPushScheduler() {
    }

    private static Context context() {
        return ModuleManager.getService(ICoreInternalService.class).getAppContext();
    }

    private static SharedPreferences preferences() {
        return context().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static int getLocalPushCount() {
        return preferences().getAll().size();
    }

    /**
     * The stored pushes by identifier.
     */
    public static Map<String, ?> getLocalPushMap() {
        return preferences().getAll();
    }

    /**
     * The push's parameters, or null when none is stored under the identifier.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> getLocalPush(String id) {
        String stored = preferences().getString(id, null);
        if (stored == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)))) {
            return (Map<String, Object>) in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }

    public static void removeLocalPush(String id) {
        preferences().edit().remove(id).commit();
    }

    /**
     * The request code of the push's alarm, or 0 when none is stored.
     */
    public static int getRequestCode(String id) {
        Map<String, Object> params = getLocalPush(id);
        Object code = params == null ? null : params.get("request_code");
        return code instanceof Integer ? (Integer) code : 0;
    }

    /**
     * An alarm on the time since boot. A request code of 0 asks for a new one.
     */
    public static void setAlarm(AlarmManager alarmManager, long triggerAtMillis, int type, String id, String title,
                                String body, long interval, PushInfo pushInfo, int requestCode) {
        schedule(alarmManager, AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, type, id, title, body, interval,
                null, pushInfo, requestCode);
    }

    /**
     * An alarm on the wall clock, kept with the calendar that it repeats by. A request code of 0
     * asks for a new one.
     */
    public static void setAlarmWithCalendar(AlarmManager alarmManager, long triggerAtMillis, int type, String id,
                                            String title, String body, long interval, Calendar calendar,
                                            PushInfo pushInfo, int requestCode) {
        schedule(alarmManager, AlarmManager.RTC_WAKEUP, triggerAtMillis, type, id, title, body, interval, calendar,
                pushInfo, requestCode);
    }

    private static void schedule(AlarmManager alarmManager, int clock, long triggerAtMillis, int type, String id,
                                 String title, String body, long interval, Calendar calendar, PushInfo pushInfo,
                                 int requestCode) {
        int code = requestCode != 0 ? requestCode : RANDOM.nextInt(Integer.MAX_VALUE - 1) + 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("request_code", code);
        params.put("type", type);
        params.put("title", title);
        params.put("text", body);
        params.put("time_interval", interval);
        params.put("calendar", calendar);
        params.put("open_url", pushInfo == null ? null : pushInfo.getOpenUrl());
        params.put("extra_str", pushInfo == null ? null : pushInfo.getExt());
        params.put("trigger_at_millis", triggerAtMillis);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(params);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        preferences().edit().putString(id, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).commit();
        Intent intent = new Intent(context(), AlarmReceiver.class).putExtra("id", id).putExtra("request_code", code);
        alarmManager.set(clock, triggerAtMillis, PendingIntent.getBroadcast(context(), code, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * The calendar without its milliseconds.
     */
    public static Calendar normalizeCalendar(Calendar calendar) {
        Calendar normal = (Calendar) calendar.clone();
        normal.set(Calendar.MILLISECOND, 0);
        return normal;
    }

    /**
     * The first time after now on the calendar's day of the month, at its time of day.
     */
    public static Calendar nextCalendarForTypeOne(Calendar calendar) {
        Calendar now = Calendar.getInstance();
        for (int months = 0; ; months++) {
            Calendar next = (Calendar) calendar.clone();
            next.add(Calendar.MONTH, months);
            if (next.after(now)) {
                return next;
            }
        }
    }

    /**
     * The first time after now on the calendar's weekday of its week of the month (e.g. the second
     * Monday), at its time of day.
     */
    public static Calendar nextCalendarForTypeTwo(Calendar calendar) {
        Calendar now = Calendar.getInstance();
        int week = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        for (int months = 0; ; months++) {
            Calendar next = (Calendar) calendar.clone();
            next.set(Calendar.DAY_OF_MONTH, 1);
            next.add(Calendar.MONTH, months);
            next.set(Calendar.DAY_OF_WEEK, day);
            next.set(Calendar.DAY_OF_WEEK_IN_MONTH, week);
            if (next.after(now)) {
                return next;
            }
        }
    }

    public static Calendar getNextMonthByDay(Calendar calendar) {
        return nextCalendarForTypeOne(calendar);
    }

    /**
     * Only the first four weeks are in every month.
     */
    public static Calendar getNextMonthByWeek(Calendar calendar) {
        if (calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH) > 4) {
            throw new IllegalArgumentException("a monthly push by week needs a week of the month from 1 to 4");
        }
        return nextCalendarForTypeTwo(calendar);
    }

    /**
     * This week's time on the calendar's weekday and time of day.
     */
    public static Calendar firstRepeatingCalendar(Calendar calendar) {
        Calendar first = firstExactRepeatingCalendar(calendar);
        first.set(Calendar.DAY_OF_WEEK, calendar.get(Calendar.DAY_OF_WEEK));
        return first;
    }

    /**
     * Today's time at the calendar's time of day.
     */
    public static Calendar firstExactRepeatingCalendar(Calendar calendar) {
        Calendar first = Calendar.getInstance();
        for (int field : new int[] {Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND}) {
            first.set(field, calendar.get(field));
        }
        return first;
    }
}
