/*
 * Serves calendar provider calls from an in-memory SQLite database with calendars, events and
 * reminders tables. Each call takes its table from the uri's first path segment and passes the
 * selection, arguments and values straight to SQLiteDatabase, so onCreate must run before any
 * call.
 */
package com.belnofen.gold.newsweb;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/** The device's calendar provider for the tests: calendars, events and reminders tables in memory. */
public class SystemCalendar extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so every provider instance starts empty and its
        // rows go away with it.
        db = SQLiteDatabase.create(null);
        db.execSQL("create table calendars(_id integer primary key, name, account_name, account_type, calendar_displayName,"
                + " ownerAccount, visible, sync_events, calendar_color, calendar_access_level integer, calendar_timezone)");
        db.execSQL("create table events(_id integer primary key, calendar_id, title, dtstart, dtend, eventTimezone,"
                + " hasAlarm, deleted integer default 0)");
        db.execSQL("create table reminders(_id integer primary key, event_id, minutes, method)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Only the first segment counts: a uri whose path is events/5 still queries the whole
        // events table unless the selection narrows it.
        return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(uri.getPathSegments().get(0), null, values);
        // The returned uri drops any query part and appends the new row id; when the insert fails,
        // that id is -1.
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(uri.getPathSegments().get(0), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(uri.getPathSegments().get(0), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
