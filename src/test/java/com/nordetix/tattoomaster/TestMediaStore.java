/*
 * Answers the "media" authority with rows in an in-memory SQLite table named images. Queries pass
 * straight to that table. An insert stamps date_modified from the file and notifies the new row's
 * Uri. A delete removes the single row whose id is the Uri's last segment and then notifies that
 * Uri. Update changes nothing and getType gives no type.
 */
package com.nordetix.tattoomaster;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;

/** The device's media store (authority "media"): image rows in SQLite, change notices per row. */
public class TestMediaStore extends ContentProvider {
    /**
     * Package-private; tests also read it by reflection to hold a transaction open.
     */
    SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // create(null) opens an in-memory database, so each new provider instance starts with no
        // rows.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images(_id INTEGER PRIMARY KEY, _data, _display_name, mime_type,"
                + " date_added, datetaken, bucket_display_name, _size, date_modified)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
        return db.query("images", projection, sel, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // lastModified is in milliseconds and date_modified is in seconds: a file stamped 2000000
        // ms is stored as 2000.
        values.put("date_modified", new File(values.getAsString("_data")).lastModified() / 1000);
        Uri row = ContentUris.withAppendedId(uri, db.insert("images", null, values));
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public int delete(Uri uri, String sel, String[] args) {
        // The selection and its arguments are ignored. A Uri whose last segment is not a row id
        // deletes nothing and returns 0.
        int n = db.delete("images", "_id = ?", new String[]{uri.getLastPathSegment()});
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String sel, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
