package com.lannorio.calendar;

/**
 * Hears the outcome of adding or deleting a calendar event. eventId is the event's id as text;
 * a failed insert reports "-1".
 */
public interface CalendarListener {
    void onResult(boolean success, String eventId);
}
