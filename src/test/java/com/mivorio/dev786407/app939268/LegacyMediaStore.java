/*
 * In-memory media provider for tests: an insert appends the row's DATA path to a list, and a query
 * looks a path up in that list, so the id an insert hands out is the id a later query for the same
 * path finds.
 */
package com.mivorio.dev786407.app939268;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * The media store as the app (target SDK 28, legacy storage) has it: rows are inserted and found
 * by their DATA path. Robolectric's own media provider refuses DATA, as the platform does from
 * target SDK 30 on.
 */
final class LegacyMediaStore extends ContentProvider {

    /**
     * Row ids are list positions plus one, so the path at index 0 is row 1. Paths are never
     * removed, and a duplicate path gets a new row while queries keep finding the first one.
     */
    final List<String> paths = new ArrayList<>();

    static LegacyMediaStore install() {
        LegacyMediaStore store = new LegacyMediaStore();
        // Must run before the code under test uses the resolver, so that its media calls reach
        // this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        return store;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
        // Only the first selection argument is matched and the selection text is ignored; a null
        // selectionArgs throws.
        int index = paths.indexOf(selectionArgs[0]);
        if (index >= 0) {
            cursor.addRow(new Object[]{index + 1});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
        // The new list size is the new row's id: the first insert returns the uri with /1
        // appended, which matches the index + 1 that query gives.
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
