/*
 * Adds and removes events in the device calendar through the Android calendar content provider.
 * The insert path checks WRITE_CALENDAR first. insertEventCore then finds or creates a calendar
 * row through ensureCalendarId, inserts the event and a one-minute alert reminder, and reports the
 * event id as a string. Deletion uses the same permission check before deleteCalendarEventImp
 * removes the event by id. Both paths read the static context set by createInstance and hand their
 * results to a CalendarListener as a success flag plus an id string.
 */
package com.lannorio.calendar;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import com.lannorio.Logger.Logger;
import com.lannorio.android.MultiplePermissionMgr;
import com.lannorio.android.PermissionMgr;
import com.lannorio.android.R;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarMgr {
    private static String tag = "CalendarMgr";
    private static CalendarMgr instance;
    /**
     * Set only by createInstance, so it stays null if only getInstance was used, and the insert
     * and delete cores then report failure.
     */
    static Context context;
    private static String calendarsUri = "content://com.android.calendar/calendars";
    private static String eventsUri = "content://com.android.calendar/events";
    private static String remindersUri = "content://com.android.calendar/reminders";
    private static String calendarName = "oasis";
    private static String accountName = "oasis";
    private static String accountType = "com.lannorio.calendar";
    private static String displayName = "oasis";

    /**
     * Inserts the app's own calendar as a sync adapter; the sync-adapter flag plus the account
     * name and type query parameters let the provider accept these columns. Returns the id parsed
     * from the new row's URI, or -1 when the provider returns null.
     */
    private long createCalendar(Context context) {
        String NAME = "name";
        String ACCOUNT_NAME = "account_name";
        String ACCOUNT_TYPE = "account_type";
        String CALENDAR_DISPLAY_NAME = "calendar_displayName";
        String VISIBLE = "visible";
        String CALENDAR_COLOR = "calendar_color";
        String CALENDAR_ACCESS_LEVEL = "calendar_access_level";
        String SYNC_EVENT = "sync_events";
        String CALENDAR_TIME_ZONE = "calendar_timezone";
        String OWNER_ACCOUNT = "ownerAccount";
        String CAN_ORGANIZER_RESPOND = "canOrganizerRespond";

        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(NAME, calendarName);
        value.put(ACCOUNT_NAME, accountName);
        value.put(ACCOUNT_TYPE, accountType);
        value.put(CALENDAR_DISPLAY_NAME, displayName);
        value.put(VISIBLE, 1);
        value.put(CALENDAR_COLOR, Color.BLUE);
        value.put(CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        value.put(SYNC_EVENT, 1);
        value.put(CALENDAR_TIME_ZONE, timeZone.getID());//设置时区
        value.put(OWNER_ACCOUNT, accountName);
        value.put(CAN_ORGANIZER_RESPOND, 0);

        // insert as a sync adapter for this account
        Uri calendarUri = Uri.parse(calendarsUri).buildUpon().appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER,"true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, accountType)
                .build();
        Uri newCalendarUri = context.getContentResolver().insert(calendarUri, value);
        long id = -1;
        if( newCalendarUri == null){
            id = -1;
        }
        else {
            id = ContentUris.parseId(newCalendarUri);
        }
        return id;
    }

    /**
     * Runs with permission already granted. A null context, an empty title or content, or no
     * calendar id reports false with "-1"; otherwise the listener gets true with the event id, or
     * false with "0" or "-1" as traced below.
     */
    final void insertEventCore(Context context, String title, String content, long startTime, long endTime, CalendarListener listener) {
        Logger.i(tag,"insertCalendarCore");
        boolean success = false;
        // The calendar lookup is skipped for a null context so that the guard below reports
        // failure instead of throwing.
        int calendarId = context == null ? -1 : ensureCalendarId(context);
        Long retId = -1L;
        if(context == null || title.isEmpty() ||content.isEmpty() || (calendarId < 0)) {
            if(listener != null){
                listener.onResult(false, String.valueOf(retId));
            }
            return;
        }

        // A zero start means the current time.
        if(startTime == 0)
        {
            startTime = Calendar.getInstance().getTimeInMillis();
        }

        // A zero end gives a 30 * 60 * 1000 = 1,800,000 ms event, i.e. 30 minutes after the start.
        if(endTime == 0){
            endTime = startTime +  30 * 60 * 1000;
        }


        try {
            // insert the text info
            ContentValues values = new ContentValues();
            values.put(Events.DTSTART, startTime);// 事件开始时间
            values.put(Events.DTEND, endTime);// 事件结束时间

            values.put(Events.TITLE, title);// 事件标题
            values.put(Events.DESCRIPTION, content);// 事件描述
            values.put(Events.CALENDAR_ID, calendarId);
            // The location text comes from the static context's app-name resource, not from the
            // context parameter.
            values.put(Events.EVENT_LOCATION, CalendarMgr.context.getString(R.string.appName));
            values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

            Uri eventUri =context.getContentResolver().insert(Uri.parse(eventsUri), values);
            // parseId reads the trailing number of the returned URI; if that throws, the catch
            // reports false with "-1".
            long eventId = ContentUris.parseId(eventUri);
            retId = eventId;
            Logger.i(tag,"eventId:"+String.valueOf(eventId));

            // An id of 0 counts as a failed insert and is reported as "0" before any reminder is
            // written.
            if(eventId == 0){
                if(listener != null){
                    listener.onResult(false, String.valueOf(retId));
                }
                return;
            }

            // insert remind info
            values = new ContentValues();
            values.put(Reminders.EVENT_ID, eventId);
            values.put(Reminders.MINUTES, 1);// 提前多长时间提醒
            values.put(Reminders.METHOD, Reminders.METHOD_ALERT);// 提醒方式

            Uri reminderUri = context.getContentResolver().insert(Uri.parse(remindersUri), values);
            // The event row remains even if the reminder fails; only the reported result changes
            // to false with "-1".
            if(reminderUri == null || ContentUris.parseId(reminderUri) == 0){
                retId = -1L;
            }

            // For example, event 57 with its reminder inserted reports true and "57".
            success = retId != -1;

        } catch (Exception e) {
            // Any provider exception leaves success false and reports "-1".
            e.printStackTrace();
            retId = -1L;
        }

        if(listener != null){
            listener.onResult(success, String.valueOf(retId));
        }
    }

    /**
     * Returns an existing calendar's id, or creates the app calendar and queries again; returns -1
     * when creation fails.
     */
    private  int ensureCalendarId(Context context) {
        int id = queryCalendarId(context);
        if (id >= 0) {
            return id;
        } else {
            long newCalendarId = createCalendar(context);
            if (newCalendarId >= 0)
                return queryCalendarId(context);
            else
                return -1;
        }
    }


    private int queryCalendarId(Context context) {

        String TAG_ID = "_id";

        // There is no selection, so the first calendar row is used whichever account owns it,
        // which may not be the one createCalendar adds.
        Cursor cursor = context.getContentResolver().query(Uri.parse(calendarsUri),     // URI
                null,                       // String[] projection
                null,                       // String selection
                null,                       // String[] selectionArgs
                null);
        // Stays -1 for a null or empty cursor, which makes ensureCalendarId create the calendar.
        int calendarId = -1;
        try {
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    calendarId = cursor.getInt(cursor
                            .getColumnIndex(TAG_ID));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return calendarId;
    }

    //============================= api =======================================================
    public static void createInstance(Context context){
        // Keeps an existing instance but always replaces the stored context, so a later call
        // supplies a context that getInstance never set.
        if(instance == null) {
            instance = new CalendarMgr();
        }
        CalendarMgr.context = context;
    }

    public static CalendarMgr getInstance() {
        if(instance == null){
            instance = new CalendarMgr();
        }
        return instance;
    }

    public boolean isUseDefault() {
        return false;
    }

    public void insertCalendarEvent(String title, String content, long startTime, long endTime, final CalendarListener listener) {
        Logger.i(tag,"insertCalendarEvent");
        // With WRITE_CALENDAR granted, the insert runs now. Otherwise both calendar permissions
        // are requested with the arguments held in an InsertEventPermissionCallback, and this
        // method reports nothing itself.
        if(PermissionMgr.haveAuthorized("android.permission.WRITE_CALENDAR"))
        {
            insertEventCore(context,title,content,startTime,endTime,listener);
        }
        else
        {
            String[] permissions = new String[] {"android.permission.WRITE_CALENDAR","android.permission.READ_CALENDAR"};
            MultiplePermissionMgr.init();
            MultiplePermissionMgr.requestPermissionSync(permissions,new InsertEventPermissionCallback(this,title,content,startTime,endTime,listener));
        }
    }

    /**
     * Uses the same permission gate as insertCalendarEvent, with the id and listener held in a
     * DeleteEventPermissionCallback.
     */
    public void deleteCalendarEvent(String eventId,final CalendarListener listener) {
        if(PermissionMgr.haveAuthorized("android.permission.WRITE_CALENDAR"))
        {
            deleteCalendarEventImp(eventId,listener);
        }
        else
        {
            String[] permissions = new String[] {"android.permission.WRITE_CALENDAR","android.permission.READ_CALENDAR"};
            MultiplePermissionMgr.init();
            MultiplePermissionMgr.requestPermissionSync(permissions,new DeleteEventPermissionCallback(this,eventId,listener));
        }

    }

    public void deleteCalendarEventImp(String eventId,final CalendarListener listener) {
        Logger.i(tag,"deleteCalendarCore,id:" + eventId);

        // A null id is reported as the literal string "null", since there is no id to echo.
        if(eventId == null){
            if(listener != null) {
                listener.onResult(false, "null");
            }
            return;
        }

        if(context == null) {
            if(listener != null) {
                listener.onResult(false, eventId);
            }
            return;
        }

        // This query only checks that the provider answers and holds some events; the given id is
        // not looked up.
        Cursor cursor = context.getContentResolver().query(Uri.parse(eventsUri),     // URI
                null,                       // String[] projection
                null,                       // String selection
                null,                       // String[] selectionArgs
                null);
        try {
            if (null == cursor){
                if(listener != null) {
                    listener.onResult(false, eventId);
                }
                return;
            }
            else {
                // A non-numeric id throws NumberFormatException out of this method after the
                // finally block closes the cursor, so the listener is not called.
                long id = Long.valueOf(eventId);
                // When there are no events at all, nothing is deleted and the method still reports
                // success.
                if (cursor.getCount() > 0) {
                    Uri eventUri = ContentUris.withAppendedId(Uri.parse(eventsUri),id);
                    int deletedRows = context.getContentResolver().delete(eventUri, null, null);

                    // Only -1 counts as failure; a count of 0, such as for an id with no matching
                    // event, falls through to success.
                    if(deletedRows == -1){
                        if(listener != null) {
                            listener.onResult(false, eventId);
                        }
                        return;

                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if(listener != null) {
            listener.onResult(true, eventId);
        }

    }
}
