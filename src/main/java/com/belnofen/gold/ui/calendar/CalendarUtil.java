/*
 * Gives date parts of a Date and reads, adds and deletes events in the system calendar through
 * ContentResolver. To add an event it looks for the first calendar that the app may write to,
 * creates a local calendar as its sync adapter when there is none, and then inserts the event and
 * its alert reminder. Every provider method catches its failures and returns an empty set or
 * false.
 */
package com.belnofen.gold.ui.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

/**
 * Date helpers for the calendar widget and reminders in the system calendar (CalendarContract).
 * The reminder methods need READ_CALENDAR/WRITE_CALENDAR; without them (or on any provider
 * failure) they report failure instead of throwing.
 */
public class CalendarUtil {
    /**
     * Used as both the account name and the owner of the local calendar that createLocalCalendar
     * makes.
     */
    private static final String ACCOUNT_NAME = "belnofen_gold";
    private static final String CALENDAR_NAME = "黄金日历";
    private static final int REMIND_MINUTES = 5;
    /**
     * 10 * 60 * 1000 = 600000 ms, so each event lasts ten minutes.
     */
    private static final long EVENT_LENGTH = 10 * 60 * 1000L;

    /** @return {year, month (1-12), day of month} */
    public static int[] getYMD(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.MONTH is 0-based, hence the + 1.
        return new int[]{cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)};
    }

    /** Titles of all (not deleted) events in the system calendar; empty, never null, on failure. */
    public static Set<String> getAllCalendarEvent(Context context) {
        Set<String> titles = new HashSet<>();
        Cursor cursor = null;
        try {
            // Selects titles only, from events not marked deleted, across all calendars.
            cursor = context.getContentResolver().query(Events.CONTENT_URI, new String[]{Events.TITLE},
                    Events.DELETED + "=0", null, null);
            while (cursor != null && cursor.moveToNext()) {
                String title = cursor.getString(0);
                if (title != null) {
                    // The set keeps each title once; null titles are skipped.
                    titles.add(title);
                }
            }
        } catch (Exception e) {
            // no permission or no calendar provider: treat as no events
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return titles;
    }

    /**
     * Adds an event with the given title at startMillis to the first writable calendar (a local
     * one is created when there is none), with an alert REMIND_MINUTES before.
     */
    public static boolean addCalendarEvent(Context context, String title, long startMillis) {
        try {
            ContentResolver resolver = context.getContentResolver();
            // A missing permission throws here and is caught below, returning false.
            long calendarId = getCalendarId(resolver);
            if (calendarId < 0) {
                calendarId = createLocalCalendar(resolver);
            }
            if (calendarId < 0) {
                return false;
            }
            ContentValues event = new ContentValues();
            event.put(Events.CALENDAR_ID, calendarId);
            event.put(Events.TITLE, title);
            event.put(Events.DTSTART, startMillis);
            // For example, startMillis S gives an event from S to S + 600000.
            event.put(Events.DTEND, startMillis + EVENT_LENGTH);
            // The event uses the device's current default zone.
            event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            event.put(Events.HAS_ALARM, 1);
            Uri eventUri = resolver.insert(Events.CONTENT_URI, event);
            if (eventUri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            reminder.put(Reminders.EVENT_ID, ContentUris.parseId(eventUri));
            reminder.put(Reminders.MINUTES, REMIND_MINUTES);
            reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
            if (resolver.insert(Reminders.CONTENT_URI, reminder) == null) {
                // The event is removed again, so no event is left without its alert.
                resolver.delete(eventUri, null, null);
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Deletes every event with exactly this title. Returns true also when none was left (the user
     * may have removed it in the calendar app); false only when the provider cannot be used.
     */
    public static boolean deleteCalendarEvent(Context context, String title) {
        try {
            // Matches the title exactly, in every calendar, not only the app's own; the number of
            // deleted rows is not checked.
            context.getContentResolver().delete(Events.CONTENT_URI, Events.TITLE + "=?", new String[]{title});
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static long getCalendarId(ContentResolver resolver) {
        Cursor cursor = resolver.query(Calendars.CONTENT_URI, new String[]{Calendars._ID},
                Calendars.CALENDAR_ACCESS_LEVEL + ">=" + Calendars.CAL_ACCESS_CONTRIBUTOR, null, null);
        try {
            // -1 means no writable calendar was found, or the query returned null.
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static long createLocalCalendar(ContentResolver resolver) {
        ContentValues values = new ContentValues();
        values.put(Calendars.NAME, CALENDAR_NAME);
        values.put(Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        values.put(Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(Calendars.VISIBLE, 1);
        values.put(Calendars.SYNC_EVENTS, 1);
        values.put(Calendars.CALENDAR_COLOR, Color.RED);
        // Owner access, so getCalendarId finds this calendar on later calls.
        values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        values.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // a calendar can only be created as its sync adapter
        Uri uri = Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri result = resolver.insert(uri, values);
        // The new calendar's id is the last path segment of the returned URI; -1 means the insert
        // failed.
        return result == null ? -1 : ContentUris.parseId(result);
    }
}
