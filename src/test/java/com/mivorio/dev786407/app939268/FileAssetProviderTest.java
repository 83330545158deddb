/*
 * Exercises the app's content provider through a ContentResolver, for one asset that exists and
 * one that does not. For the photo, the bytes read straight from assets are the reference: query
 * must give one row whose name, size and type match, getType must agree, and both ways of opening
 * must return the same bytes. For an absent path the row has no SIZE column and opening throws
 * FileNotFoundException.
 */
package com.mivorio.dev786407.app939268;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

    private static final String PHOTO = "Gallery196004/gallery_939268_786407_196004/photo_2.jpg";
    /**
     * The resolver reaches the provider only when this authority matches the one it is declared
     * under; the asset path follows it.
     */
    private static final String AUTHORITY = "content://com.mivorio.dev786407.app939268.provider.FileAssetProvider/";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static byte[] read(AssetFileDescriptor descriptor) throws Exception {
        // try-with-resources closes the stream after each read.
        try (InputStream in = descriptor.createInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void servesTheAssetRowTypeAndFile() throws Exception {
        Uri uri = Uri.parse(AUTHORITY + PHOTO);
        byte[] asset;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(PHOTO)) {
            asset = in.readAllBytes();
        }
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // The display name is the asset's last path segment, without its folders.
            assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
            assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        assertArrayEquals(asset, read(resolver.openAssetFileDescriptor(uri, "r")));
        assertArrayEquals(asset, read(resolver.openTypedAssetFileDescriptor(uri, "image/*", null)));
    }

    @Test
    public void aMissingAssetHasNoSizeAndCannotBeOpened() {
        Uri uri = Uri.parse(AUTHORITY + "Gallery196004/missing.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            // getColumnIndex returns -1 for an absent column, so this shows the row leaves SIZE
            // out rather than reporting a value.
            assertEquals(-1, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
        }
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file " + uri, e.getMessage());
        }
    }
}
