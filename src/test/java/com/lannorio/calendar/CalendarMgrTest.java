package com.lannorio.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

import com.android.providers.calendar.CalendarProvider;
import com.lannorio.unity.OasisPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarMgrTest {
    static final String WRITE = "android.permission.WRITE_CALENDAR", READ = "android.permission.READ_CALENDAR";
    private Activity activity;
    private CalendarProvider calendar;
    private final List<String> heard = new ArrayList<>();
    private final CalendarListener listener = (success, id) -> heard.add(success + " " + id);

    @Before
    public void start() {
        calendar = Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        activity = Robolectric.buildActivity(OasisPlayerActivity.class).setup().get();
    }

    private void answer(int... results) {
        ShadowActivity shadow = shadowOf(activity);
        Intent prompt = shadow.getNextStartedActivityForResult().intent;
        String[] asked = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertArrayEquals(new String[]{WRITE, READ}, asked);
        shadow.receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void insertAndDeleteAReminder() {
        shadowOf(activity.getApplication()).grantPermissions(WRITE, READ);
        CalendarMgr.getInstance().insertCalendarEvent("Raid", "Boss at eight", 1_700_000_000_000L, 0, listener);

        ContentValues oasis = calendar.table("calendars").get(0);
        assertEquals("oasis", oasis.getAsString("account_name"));
        assertEquals("com.lannorio.calendar", oasis.getAsString("account_type"));
        ContentValues event = calendar.table("events").get(0);
        assertEquals("Raid", event.getAsString("title"));
        assertEquals("Boss at eight", event.getAsString("description"));
        assertEquals(1_700_001_800_000L, (long) event.getAsLong("dtend"));
        assertEquals(oasis.getAsLong("_id"), event.getAsLong("calendar_id"));
        assertEquals("Oasis", event.getAsString("eventLocation"));
        ContentValues reminder = calendar.table("reminders").get(0);
        assertEquals(event.getAsLong("_id"), reminder.getAsLong("event_id"));
        assertEquals(1, (int) reminder.getAsInteger("minutes"));
        String id = String.valueOf(event.getAsLong("_id"));

        CalendarMgr.getInstance().deleteCalendarEvent(id, listener);
        assertTrue(calendar.table("events").isEmpty());
        assertEquals(Arrays.asList("true " + id, "true " + id), heard);
    }

    @Test
    public void theEventGoesToTheCalendarFound() {
        shadowOf(activity.getApplication()).grantPermissions(WRITE, READ);
        calendar.insert(Uri.parse("content://com.android.calendar/events"), new ContentValues());
        calendar.insert(Uri.parse("content://com.android.calendar/calendars"), new ContentValues());
        CalendarMgr.getInstance().insertCalendarEvent("Raid", "Boss", 0, 0, listener);
        assertEquals(1, calendar.table("calendars").size());
        assertEquals(2L, (long) calendar.table("events").get(1).getAsLong("calendar_id"));
    }

    @Test
    public void permissionsGrantedAndRefused() {
        CalendarMgr.getInstance().insertCalendarEvent("Raid", "Boss", 0, 0, listener);
        answer(0, 0);
        String id = String.valueOf(calendar.table("events").get(0).getAsLong("_id"));
        CalendarMgr.getInstance().deleteCalendarEvent(id, listener);
        answer(0, -1);
        CalendarMgr.getInstance().insertCalendarEvent("Raid", "Boss", 0, 0, listener);
        answer(-1, -1);
        assertEquals(Arrays.asList("true " + id, "false " + id, "false -1"), heard);
        assertEquals(1, calendar.table("events").size());
    }

    @Test
    public void badArgumentsFail() {
        shadowOf(activity.getApplication()).grantPermissions(WRITE, READ);
        CalendarMgr.getInstance().insertCalendarEvent("", "Boss", 0, 0, listener);
        CalendarMgr.getInstance().deleteCalendarEvent(null, listener);
        assertEquals(Arrays.asList("false -1", "false null"), heard);
        assertTrue(calendar.table("events").isEmpty());
    }
}
