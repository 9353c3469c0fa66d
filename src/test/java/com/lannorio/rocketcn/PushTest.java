package com.lannorio.rocketcn;

import static com.lannorio.rocketcn.GSdkStart.idle;
import static com.lannorio.rocketcn.GSdkStart.record;
import static com.lannorio.rocketcn.GSdkStart.sdkLog;
import static com.lannorio.rocketcn.GSdkStart.start;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.SystemClock;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.push.IntransitActivity;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.lannorio.push.LocalPushListener;
import com.lannorio.push.PushAgent;
import com.lannorio.push.PushListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private final List<String> calls = new ArrayList<>();
    private final PushAgent push = PushAgent.getInstance();
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = app.getSystemService(AlarmManager.class);

    @Before
    public void freshProcess() {
        // A fresh process has no AlarmManager in the module yet; Robolectric keeps the module's.
        ReflectionHelpers.setField(ModuleManager.getService(IPushService.class), "mAlarmMgr", null);
        System.setProperty("gsdk.data", data.getRoot().getPath());
    }

    private void runData(String name, String json) throws Exception {
        Files.writeString(new File(data.getRoot(), name).toPath(), json);
    }

    private List<String> shown() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .map(n -> n.extras.getString(Notification.EXTRA_TITLE)).sorted().collect(Collectors.toList());
    }

    private List<ScheduledAlarm> scheduled() {
        return shadowOf(alarms).getScheduledAlarms();
    }

    private void fire(ScheduledAlarm alarm) {
        shadowOf(alarms).fireAlarm(alarm);
        idle();
    }

    private String idOf(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent().getStringExtra("id");
    }

    @Test
    public void aRemoteMessageIsShownAndItsClickReachesTheGamesListener() throws Exception {
        runData("push_messages.json", "[{\"id\":7001,\"title\":\"Arena\",\"text\":\"Opens at 20:00\",\"open_url\":"
                + "\"oasis://arena\",\"extra_str\":\"{\\\"season\\\":3}\",\"event_extra\":{\"rule\":\"spring\"},\"from\":1}]");
        push.setPushCallback(record(PushListener.class, calls));
        start(true);
        idle();
        assertEquals(asList("Arena"), shown());

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        IntransitActivity screen = Robolectric.buildActivity(IntransitActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(asList("onReceivedPush {\"openUrl\":\"oasis://arena\",\"ext\":\"{\\\"season\\\":3}\"}"), calls);
        assertTrue(sdkLog().contains("applog umeng push_click notification 7001 0 {\"rule\":\"spring\",\"sender\":1}"));
    }

    @Test
    public void aLocalNotificationShowsWhenItsAlarmGoesOffAndARepeatingOneComesBack() {
        start(true);
        LocalPushListener listener = record(LocalPushListener.class, calls);
        push.localNotifyAfter("Energy", "Full again", 60, "{\"identifier\":\"energy\",\"ext\":\"{}\"}", listener);
        ScheduledAlarm once = scheduled().get(0);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, once.type);
        assertEquals(SystemClock.elapsedRealtime() + 60_000, once.triggerAtTime);
        fire(once);
        assertEquals(asList("Energy"), shown());
        assertEquals(asList(), scheduled());

        push.repeatDayLocalNotify("Daily", "Quests reset", "{\"HOUR_OF_DAY\":5,\"MINUTE\":0,\"SECOND\":0}",
                "{\"identifier\":\"daily\"}", listener);
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, 5);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (!next.after(Calendar.getInstance())) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        ScheduledAlarm daily = scheduled().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, daily.type);
        assertEquals(next.getTimeInMillis(), daily.triggerAtTime);
        fire(daily);
        assertEquals(asList("Daily", "Energy"), shown());
        assertEquals(next.getTimeInMillis(), scheduled().get(0).triggerAtTime);
        assertEquals(asList("onPushResult true {\"identifier\":\"energy\"}", "onPushResult true {\"identifier\":\"daily\"}"), calls);
    }

    @Test
    public void anAlarmOfAnIdentifierScheduledAgainIsStaleAndShowsNothing() {
        start(true);
        push.localNotifyAfter("Old", "First", 60, "{\"identifier\":\"energy\"}", null);
        push.localNotifyAfter("New", "Second", 120, "{\"identifier\":\"energy\"}", null);
        List<ScheduledAlarm> both = new ArrayList<>(scheduled());
        fire(both.get(0));
        assertEquals(asList(), shown());
        fire(both.get(1));
        assertEquals(asList("New"), shown());
    }

    @Test
    public void theCapBadJsonAndAWeekNotInEveryMonthAreReported() throws Exception {
        runData("settings.json", "{\"GSDKPushSDK\":{\"localPushMaxCount\":2}}");
        start(true);
        LocalPushListener listener = record(LocalPushListener.class, calls);
        push.repeatLocalNotify("Mine", "Full", 3600, "{\"identifier\":\"mine\"}", listener);
        push.repeatMonthLocalNotify(2, "Fifth", "Friday", "{\"YEAR\":2027,\"MONTH\":0,\"DAY_OF_MONTH\":29}", "{}", listener);
        push.localNotifyAt("Raid", "Starts", "{\"HOUR_OF_DAY\":20}", "not json", listener);
        push.repeatWeekLocalNotify("Boss", "Back", "{\"DAY_OF_WEEK\":2}", "{\"identifier\":\"boss\"}", listener);
        push.repeatMonthLocalNotify(1, "Pass", "Renews", "{\"DAY_OF_MONTH\":1}", "{}", listener);
        assertEquals(asList("onPushResult true {\"identifier\":\"mine\"}",
                "onPushResult false {\"code\":-1002,\"msg\":\"The time of the local notification is not valid\"}",
                "onPushResult false {\"code\":999,\"msg\":\"\"}",
                "onPushResult true {\"identifier\":\"boss\"}",
                "onPushResult false {\"code\":-1004,\"msg\":\"Too many local notifications are scheduled\"}"), calls);
        assertEquals(2, scheduled().size());
    }

    @Test
    public void removingCancelsThatAlarmAndRemovingAllTheRest() {
        start(true);
        for (String id : asList("a", "b", "c")) {
            push.localNotifyAfter(id, id, 60, "{\"identifier\":\"" + id + "\"}", null);
        }
        push.removeLocalNotification("b");
        assertEquals(asList("a", "c"), scheduled().stream().map(this::idOf).sorted().collect(Collectors.toList()));
        push.removeAllLocalNotification();
        assertEquals(asList(), scheduled());
        push.localNotifyAfter("d", "d", 60, "{\"identifier\":\"d\"}", record(LocalPushListener.class, calls));
        assertEquals(asList("onPushResult true {\"identifier\":\"d\"}"), calls);
    }
}
