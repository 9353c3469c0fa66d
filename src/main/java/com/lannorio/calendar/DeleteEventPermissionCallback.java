package com.lannorio.calendar;

import com.lannorio.android.PermissionMgrListener;

/**
 * Finishes a deleteCalendarEvent call that had to ask for calendar permissions first. On grant it
 * deletes the event; on refusal it reports failure with the event id, as deleteCalendarEventImp
 * does.
 */
class DeleteEventPermissionCallback implements PermissionMgrListener {
    private final CalendarMgr calendarMgr;
    private final String eventId;
    private final CalendarListener listener;

    DeleteEventPermissionCallback(CalendarMgr calendarMgr, String eventId, CalendarListener listener) {
        this.calendarMgr = calendarMgr;
        this.eventId = eventId;
        this.listener = listener;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            calendarMgr.deleteCalendarEventImp(eventId, listener);
        } else if (listener != null) {
            listener.onResult(false, String.valueOf(eventId));
        }
    }
}
