package com.lannorio.calendar;

import com.lannorio.android.PermissionMgrListener;

/**
 * Finishes an insertCalendarEvent call that had to ask for calendar permissions first. On grant
 * it inserts the event; on refusal it reports failure with the id "-1", as insertEventCore does.
 */
class InsertEventPermissionCallback implements PermissionMgrListener {
    private final CalendarMgr calendarMgr;
    private final String title;
    private final String content;
    private final long startTime;
    private final long endTime;
    private final CalendarListener listener;

    InsertEventPermissionCallback(CalendarMgr calendarMgr, String title, String content,
                                  long startTime, long endTime, CalendarListener listener) {
        this.calendarMgr = calendarMgr;
        this.title = title;
        this.content = content;
        this.startTime = startTime;
        this.endTime = endTime;
        this.listener = listener;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            calendarMgr.insertEventCore(CalendarMgr.context, title, content, startTime, endTime, listener);
        } else if (listener != null) {
            listener.onResult(false, String.valueOf(-1L));
        }
    }
}
