/*
 * Maps content URIs onto SQLite operations on the "location" table through a static UriMatcher,
 * using the database helper that onCreate creates. query sends code 100 to a query filtered by the
 * caller and code 101 to a lookup by the id taken from the URI, then registers the requested URI
 * on the cursor. insert, delete and update accept only code 100 and call notifyChange on the URI
 * they were given, so cursors registered on that URI are told of the write. Any URI the matcher
 * does not recognise throws UnsupportedOperationException.
 */
package com.solvelix.findcar.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import unnamed.DatabaseHelper;
import unnamed.LocationContract.LocationColumns;

/**
 * Serves the "location" table under the authority "com.solvelix.findcar.app". Only inserts,
 * deletes and updates on the whole collection (code 100) are accepted; a single row (101) can be
 * queried but not written.
 */
public class CarLocatorProvider extends ContentProvider {
    /**
     * Null until onCreate runs; every query and write opens its database through it, so none of
     * them can run before onCreate.
     */
    private DatabaseHelper dbHelper;
    /**
     * Built once when the class loads and shared by all instances; the codes it returns select the
     * branches in query, getType, insert, delete and update.
     */
    private static final UriMatcher uriMatcher = buildUriMatcher();

    // 100: all locations, 101: a single location by id
    static UriMatcher buildUriMatcher() {
        // NO_MATCH as the root code makes unregistered paths return -1, which falls into each
        // switch's default branch and throws.
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = "com.solvelix.findcar.app";
        matcher.addURI(authority, "location", 100);
        // "#" matches only a numeric segment, so ".../location/42" gives 101 while
        // ".../location/abc" gives no match.
        matcher.addURI(authority, "location/#", 101);
        return matcher;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());
        // Returning true reports that the provider loaded; the database itself is opened on the
        // first getReadableDatabase or getWritableDatabase call.
        return true;
    }

    private Cursor queryLocations(String[] projection, String sortOrder, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // A null selection returns every row, and a null sortOrder leaves the order to SQLite.
        Cursor cursor = db.query("location", projection, selection, selectionArgs, null, null, sortOrder);
        return cursor;
    }

    private Cursor queryLocationById(String[] projection, long id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The id is passed as a bound argument rather than concatenated, and the column is
        // qualified with the table name.
        String whereClause = "location._id=?";
        String[] whereArgs = {Long.toString(id)};
        Cursor cursor = db.query("location", projection, whereClause, whereArgs, null, null, null);
        return cursor;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final int match = uriMatcher.match(uri);
        Cursor cursor;
        switch (match) {
            case 100:
                cursor = queryLocations(projection, sortOrder, selection, selectionArgs);
                break;
            case 101:
                cursor = queryLocationById(projection, LocationColumns.getId(uri));
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Tying the cursor to the requested URI lets a later notifyChange on that URI reach
        // whoever holds this cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        final int match = uriMatcher.match(uri);
        switch (match) {
            case 100: {
                // The dir type describes the collection (code 100) and the item type describes one
                // row (code 101).
                return "vnd.android.cursor.dir/com.solvelix.findcar.app/location";
            }
            case 101: {
                return "vnd.android.cursor.item/com.solvelix.findcar.app/location";
            }
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final int match = uriMatcher.match(uri);
        Uri returnUri;

        switch (match) {
            case 100: {
                long _id = db.insert("location", null, values);
                // SQLiteDatabase.insert returns -1 on failure, so any id that is not above 0 is
                // turned into an SQLException.
                if (_id > 0) {
                    returnUri = LocationColumns.buildUri(_id);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
        // The notification goes to the collection URI that was passed in, not to the new row's
        // URI.
        getContext().getContentResolver().notifyChange(uri, null);
        return returnUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final int match = uriMatcher.match(uri);
        // Passing "1" instead of null still deletes every row, but SQLiteDatabase.delete then
        // returns the real count rather than 0.
        if (selection == null) selection = "1";
        int rowsDeleted;
        switch (match) {
            case 100: {
                rowsDeleted = db.delete("location", selection, selectionArgs);
                break;
            }
            default:
                throw new UnsupportedOperationException("Unknown uri:" + uri);
        }
        // Observers are notified only when at least one row was removed.
        if (rowsDeleted != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final int match = uriMatcher.match(uri);
        int rowsUpdated;
        switch (match) {
            case 100: {
                // A null selection here updates every row; there is no "1" substitution as in
                // delete.
                rowsUpdated = db.update("location", values, selection, selectionArgs);
                break;
            }
            default:
                throw new UnsupportedOperationException("Unknown uri : " + uri);
        }
        // Unlike delete, this notifies even when rowsUpdated is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }
}
