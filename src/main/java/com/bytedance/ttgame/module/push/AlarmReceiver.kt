/*
 * Handles a fired local-push alarm: it looks up the stored parameters for the id carried by the
 * intent, shows the notification when the delivery is current, and arms the next alarm by the
 * stored type code. LocalPushScheduler is the shared store keyed by id. Its entry is read first,
 * checked against the intent's request code and removed, and only then is a new alarm set through
 * setAlarm or setAlarmWithCalendar. The trigger time in the intent picks the path: zero means a
 * normal firing that notifies and computes the next time, while a non-zero value only re-arms an
 * alarm without showing anything.
 */
package com.bytedance.ttgame.module.push

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.module.push.api.PushInfo
import gsdk.impl.push.DEFAULT.LocalPushScheduler
import gsdk.impl.push.DEFAULT.PushNotificationHelper
import java.util.Calendar
import org.json.JSONObject

class AlarmReceiver : BroadcastReceiver() {
    /**
     * Runs on each alarm broadcast and returns early, with nothing shown or changed, when no entry
     * is stored for the id.
     */
    override fun onReceive(context: Context, intent: Intent) {
        PushService.trackUtil.i("AlarmReceiver", "AlarmReceiver onReceive")
        PushService.gLog.i("gsdk_push_service", "event: AlarmReceiver, msg: AlarmReceiver onReceive")
        val id = intent.getStringExtra(ID_KEY) ?: ""
        // A missing trigger extra reads as 0, which takes the notify-and-reschedule path.
        var triggerAtMillis = intent.getLongExtra(TRIGGER_AT_MILLIS_KEY, 0)
        val params = LocalPushScheduler.getLocalPush(id) ?: return
        // A missing or non-Int request code becomes 0, so an entry without one matches an intent
        // that also lacks the extra.
        var requestCode = (params["request_code"] as? Int ?: 0)
        // Sign of the trigger time carried by the intent; zero means the next trigger is computed here
        val intentType = when {
            triggerAtMillis < 0L -> -1
            triggerAtMillis == 0L -> 0
            else -> 1
        }
        // On the notify path, a request code that differs from the stored one marks a stale alarm.
        // The receiver returns before removing the entry, so the current schedule stays in the
        // store.
        if (intentType == 0) {
            val intentRequestCode = intent.getIntExtra(REQUEST_CODE_KEY, 0)
            if (requestCode != intentRequestCode) {
                return
            }
        }

        // The entry is removed on every delivery that gets this far. That includes ones that set
        // no new alarm below, such as a one-shot TYPE_RTC or TYPE_ELA_WAKEUP whose time has
        // passed, or an unknown type.
        LocalPushScheduler.removeLocalPush(id)
        val type = (params["type"] as? Int ?: 0)
        val title = (params["title"] as? String ?: "")
        val text = (params["text"] as? String ?: "")
        // Each value is read with a safe cast, so a wrong type gives the default: a time_interval
        // stored as an Int rather than a Long reads as 0.
        val timeInterval = (params["time_interval"] as? Long ?: 0L)
        val calendar = params["calendar"] as? Calendar
        val openUrl = params["open_url"] as? String ?: ""
        val extraStr = params["extra_str"] as? String ?: ""
        val pushInfo = PushInfo(openUrl, extraStr)

        PushService.trackUtil.i("next_local_push_params", "id: $id, requestCode: $requestCode, triggerAtMillis: $triggerAtMillis, " +
                "type: $type, title: $title, body: $text, timeInterval: $timeInterval, calendar: ${calendar?.time}, openUrl: $openUrl, " +
                "extraStr: $extraStr")
        PushService.gLog.i("gsdk_push_service", "event: next_local_push_params, msg: id: $id, requestCode: $requestCode, triggerAtMillis: $triggerAtMillis, " +
                "type: $type, title: $title, body: $text, timeInterval: $timeInterval, calendar: ${calendar?.time}, openUrl: $openUrl, " +
                "extraStr: $extraStr")

        val json = JSONObject()
        // The notification id is the current wall-clock time in milliseconds, not the local push
        // id.
        json.put("id", System.currentTimeMillis())
        json.put("title", title)
        json.put("text", text)
        json.put("open_url", openUrl)
        json.put("extra_str", extraStr)

        if (ModuleManager.getService(ICoreInternalService::class.java)!!.appContext != null) {

            // Only zero-trigger deliveries show the notification; negative or positive triggers
            // only re-arm.
            if (intentType == 0) {
                PushNotificationHelper.configAndShowNotification(ModuleManager.getService(ICoreInternalService::class.java)!!.appContext, json.toString(), 0, "", null)
            }

            val alarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            when (type) {
                // On the notify path, the next time is now plus the interval when no calendar is
                // stored, otherwise the next calendar match, and the request code resets to 0. On
                // a re-arm path a calendar is required. A trigger already past, which includes
                // every negative one, is replaced by the next calendar match, and a future one is
                // kept with the stored request code.
                TYPE_RTCWAKEUP -> {
                    val nextTimeMillis: Long
                    requestCode = when (intentType) {
                        0 -> {
                            nextTimeMillis = if (calendar == null) {
                                System.currentTimeMillis() + timeInterval
                            } else {
                                LocalPushScheduler.nextCalendarForTypeOne(calendar).timeInMillis
                            }
                            0
                        }
                        else -> {
                            if (calendar == null) {
                                return
                            }
                            nextTimeMillis = if (triggerAtMillis < System.currentTimeMillis()) {
                                LocalPushScheduler.nextCalendarForTypeOne(calendar).timeInMillis
                            } else {
                                triggerAtMillis
                            }
                            requestCode
                        }
                    }
                    LocalPushScheduler.setAlarmWithCalendar(alarmMgr, nextTimeMillis, type, id, title, text, timeInterval, calendar, pushInfo, requestCode)
                }
                // Same rules as TYPE_RTCWAKEUP, but the calendar match comes from
                // nextCalendarForTypeTwo.
                TYPE_RTC_WAKEUP -> {
                    val nextTimeMillis: Long
                    requestCode = when (intentType) {
                        0 -> {
                            nextTimeMillis = if (calendar == null) {
                                System.currentTimeMillis() + timeInterval
                            } else {
                                LocalPushScheduler.nextCalendarForTypeTwo(calendar).timeInMillis
                            }
                            0
                        }
                        else -> {
                            if (calendar == null) {
                                return
                            }
                            nextTimeMillis = if (triggerAtMillis < System.currentTimeMillis()) {
                                LocalPushScheduler.nextCalendarForTypeTwo(calendar).timeInMillis
                            } else {
                                triggerAtMillis
                            }
                            requestCode
                        }
                    }
                    LocalPushScheduler.setAlarmWithCalendar(alarmMgr, nextTimeMillis, type, id, title, text, timeInterval, calendar, pushInfo, requestCode)
                }
                // Without a calendar, the first firing on the notify path is one interval from
                // now. With one, the first repeating time is used if still ahead, else it is
                // stepped forward by whole intervals. The loop needs a positive interval; an
                // interval of 0 leaves the past first time as it is.
                TYPE_SET_REPEATING -> {
                    requestCode = when (intentType) {
                        0 -> {
                            triggerAtMillis = if (calendar == null) {
                                System.currentTimeMillis() + timeInterval
                            } else {
                                val firstTime = LocalPushScheduler.firstRepeatingCalendar(calendar)
                                // Intervals are added until the time is ahead. With first time 08:00,
                                // interval 1 h and now 08:30, this gives 09:00. With now 10:30 it
                                // gives 11:00.
                                if (firstTime.after(Calendar.getInstance())) {
                                    firstTime.timeInMillis
                                } else {
                                    var next = firstTime.timeInMillis + timeInterval
                                    while (timeInterval > 0 && next <= System.currentTimeMillis()) {
                                        next += timeInterval
                                    }
                                    next
                                }
                            }
                            0
                        }
                        else -> {
                            // Advance past occurrences that are already due
                            while (triggerAtMillis < System.currentTimeMillis()) {
                                triggerAtMillis += timeInterval
                            }
                            requestCode
                        }
                    }
                    LocalPushScheduler.setAlarmWithCalendar(alarmMgr, triggerAtMillis, type, id, title, text, timeInterval, calendar, pushInfo, requestCode)
                }
                // Mirrors TYPE_SET_REPEATING, starting from firstExactRepeatingCalendar instead.
                TYPE_SET_REPEATING_EXACT -> {
                    requestCode = when (intentType) {
                        0 -> {
                            triggerAtMillis = if (calendar == null) {
                                System.currentTimeMillis() + timeInterval
                            } else {
                                val firstTime = LocalPushScheduler.firstExactRepeatingCalendar(calendar)
                                if (firstTime.after(Calendar.getInstance())) {
                                    firstTime.timeInMillis
                                } else {
                                    var next = firstTime.timeInMillis + timeInterval
                                    while (timeInterval > 0 && next <= System.currentTimeMillis()) {
                                        next += timeInterval
                                    }
                                    next
                                }
                            }
                            0
                        }
                        else -> {
                            // Advance past occurrences that are already due
                            while (triggerAtMillis < System.currentTimeMillis()) {
                                triggerAtMillis += timeInterval
                            }
                            requestCode
                        }
                    }
                    LocalPushScheduler.setAlarmWithCalendar(alarmMgr, triggerAtMillis, type, id, title, text, timeInterval, calendar, pushInfo, requestCode)
                }
                // Measured on the elapsed-since-boot clock rather than wall time, and scheduled
                // without a calendar. A re-arm keeps a trigger that is still ahead and otherwise
                // schedules one interval from now. For example, with elapsed time 50000 ms, a
                // stored trigger of 40000 and an interval of 10000, the alarm is set for 60000.
                TYPE_ELAPSEDREALTIME -> {
                    val nextTimeMillis: Long
                    requestCode = when (intentType) {
                        0 -> {
                            nextTimeMillis = SystemClock.elapsedRealtime() + timeInterval
                            0
                        }
                        else -> {
                            nextTimeMillis = if (triggerAtMillis < SystemClock.elapsedRealtime()) {
                                SystemClock.elapsedRealtime() + timeInterval
                            } else {
                                triggerAtMillis
                            }
                            requestCode
                        }
                    }
                    LocalPushScheduler.setAlarm(alarmMgr, nextTimeMillis, type, id, title, text, timeInterval, pushInfo, requestCode)
                }
                // One-shot alarm on the elapsed clock, re-armed only while its trigger is still
                // ahead and with interval 0. On the notify path the trigger is 0 and never ahead,
                // so nothing is set again.
                TYPE_ELA_WAKEUP -> {
                    if (triggerAtMillis > SystemClock.elapsedRealtime()) {
                        LocalPushScheduler.setAlarm(alarmMgr, triggerAtMillis, type, id, title, text, 0, pushInfo, requestCode)
                    }
                }
                // Wall-clock counterpart of TYPE_ELA_WAKEUP, passing the stored calendar along.
                TYPE_RTC -> {
                    if (triggerAtMillis > System.currentTimeMillis()) {
                        LocalPushScheduler.setAlarmWithCalendar(alarmMgr, triggerAtMillis, type, id, title, text, 0, calendar, pushInfo, requestCode)
                    }
                }
            }
        }
    }

    /**
     * Intent extra keys read by onReceive, and the type codes stored under "type" that select a
     * scheduling branch. A code outside 1 to 7 matches no branch and schedules nothing.
     */
    private companion object {
        const val ID_KEY = "id"
        const val TRIGGER_AT_MILLIS_KEY = "trigger_at_millis"
        const val REQUEST_CODE_KEY = "request_code"
        const val TYPE_RTCWAKEUP = 1
        const val TYPE_RTC_WAKEUP = 2
        const val TYPE_SET_REPEATING = 3
        const val TYPE_SET_REPEATING_EXACT = 4
        const val TYPE_ELAPSEDREALTIME = 5
        const val TYPE_RTC = 6
        const val TYPE_ELA_WAKEUP = 7
    }
}
