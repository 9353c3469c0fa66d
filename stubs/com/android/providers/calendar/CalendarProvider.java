// Stand-in for Android's calendar provider (authority com.android.calendar), which Robolectric
// lacks: its tables (calendars, events, reminders) are rows in memory, ids counting up from 1.
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CalendarProvider extends ContentProvider {
    private final Map<String, List<ContentValues>> tables = new HashMap<>();
    private long nextId = 1;

    public synchronized List<ContentValues> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("_id", nextId++);
        table(uri.getPathSegments().get(0)).add(row);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), row.getAsLong("_id"));
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
        List<ContentValues> rows = table(uri.getPathSegments().get(0));
        Set<String> columns = new LinkedHashSet<>(Arrays.asList("_id"));
        rows.forEach(row -> columns.addAll(row.keySet()));
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        rows.forEach(row -> cursor.addRow(columns.stream().map(row::get).toArray()));
        return cursor;
    }

    @Override
    public synchronized int delete(Uri uri, String where, String[] args) {
        long id = ContentUris.parseId(uri);
        return table(uri.getPathSegments().get(0)).removeIf(row -> row.getAsLong("_id") == id) ? 1 : 0;
    }
}
