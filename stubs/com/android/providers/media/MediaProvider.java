// Stand-in for Android's media provider (authority "media"), which Robolectric lacks: the images of
// MediaStore.Images, one list of rows a volume (external, internal). As on Android 10 and later, an
// insert takes the file's DATA path from RELATIVE_PATH and DISPLAY_NAME under the shared storage (a
// display name without its MIME type's extension gets it) and DATE_ADDED from the clock, and tells
// the row's observers. Queries answer the rows whose columns equal the selection's "column = ?"
// arguments, sorted by one column and limited as asked; a row's file is its DATA path.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Images.Media;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaProvider extends ContentProvider {
    private static final Pattern EQUALS = Pattern.compile("(\\w+)\\s*=\\s*\\?");
    private final Map<String, List<ContentValues>> volumes = new HashMap<>();
    private long nextId = 1;

    private List<ContentValues> volume(Uri uri) {
        return volumes.computeIfAbsent(uri.getPathSegments().get(0), k -> new ArrayList<>());
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        Uri inserted;
        synchronized (this) {
            String name = row.getAsString(Media.DISPLAY_NAME);
            String mime = row.getAsString(Media.MIME_TYPE);
            if (name != null && mime != null) {
                String extension = "." + mime.substring(mime.indexOf('/') + 1);
                row.put(Media.DISPLAY_NAME, name.endsWith(extension) ? name : name + extension);
            }
            if (!row.containsKey(Media.DATA) && row.containsKey(Media.RELATIVE_PATH)) {
                File dir = new File(Environment.getExternalStorageDirectory(), row.getAsString(Media.RELATIVE_PATH));
                row.put(Media.DATA, new File(dir, row.getAsString(Media.DISPLAY_NAME)).getPath());
            }
            if (!row.containsKey(Media.DATE_ADDED)) {
                row.put(Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            }
            row.put(Media._ID, nextId++);
            volume(uri).add(row);
            inserted = ContentUris.withAppendedId(uri, row.getAsLong(Media._ID));
        }
        getContext().getContentResolver().notifyChange(inserted, null);
        return inserted;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
        Bundle query = new Bundle();
        query.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, where);
        query.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, args);
        if (order != null) {
            // "column [ASC|DESC]"
            String[] words = order.trim().split("\\s+");
            query.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{words[0]});
            query.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, words.length > 1 && words[1].equalsIgnoreCase("desc")
                    ? ContentResolver.QUERY_SORT_DIRECTION_DESCENDING : ContentResolver.QUERY_SORT_DIRECTION_ASCENDING);
        }
        return query(uri, projection, query, null);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, Bundle query, CancellationSignal signal) {
        List<ContentValues> rows = new ArrayList<>(volume(uri));
        String where = query == null ? null : query.getString(ContentResolver.QUERY_ARG_SQL_SELECTION);
        if (where != null) {
            String[] args = query.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS);
            Matcher column = EQUALS.matcher(where);
            for (int i = 0; column.find(); i++) {
                String name = column.group(1), value = args[i];
                rows.removeIf(row -> !value.equals(row.getAsString(name)));
            }
        }
        String[] sort = query == null ? null : query.getStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS);
        if (sort != null) {
            // Rows of one value in the order of their ids, as an index of the column keeps them.
            Comparator<String> values = Comparator.nullsFirst(MediaProvider::compare);
            Comparator<ContentValues> order = Comparator.<ContentValues, String>comparing(row -> row.getAsString(sort[0]), values)
                    .thenComparing(row -> row.getAsLong(Media._ID));
            rows.sort(query.getInt(ContentResolver.QUERY_ARG_SORT_DIRECTION) == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                    ? order.reversed() : order);
        }
        int limit = query == null ? 0 : query.getInt(ContentResolver.QUERY_ARG_LIMIT, 0);
        if (limit > 0 && rows.size() > limit) {
            rows = rows.subList(0, limit);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            MatrixCursor.RowBuilder shown = cursor.newRow();
            for (String column : projection) {
                shown.add(row.get(column));
            }
        }
        return cursor;
    }

    /**
     * Numbers by their value, other text as text.
     */
    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    @Override
    public synchronized int delete(Uri uri, String where, String[] args) {
        long id = ContentUris.parseId(uri);
        return volume(uri).removeIf(row -> row.getAsLong(Media._ID) == id) ? 1 : 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = null;
        synchronized (this) {
            long id = ContentUris.parseId(uri);
            for (ContentValues row : volume(uri)) {
                if (row.getAsLong(Media._ID) == id) {
                    path = row.getAsString(Media.DATA);
                }
            }
        }
        if (path == null) {
            throw new FileNotFoundException("no image " + uri);
        }
        File file = new File(path);
        if (!mode.equals("r")) {
            file.getParentFile().mkdirs();
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }
}
