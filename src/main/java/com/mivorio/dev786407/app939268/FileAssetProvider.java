/*
 * Serves the app's packaged assets read-only through content URIs whose path, minus its leading
 * slash, names an asset. openAssetFile and openTypedAssetFile hand back an AssetManager file
 * descriptor for that asset. query answers with a single metadata row whose columns depend on
 * whether the asset's length could be read. Every URI is reported as image/jpeg, and delete,
 * insert and update change nothing.
 */
package com.mivorio.dev786407.app939268;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate and read by every open and query call.
     */
    private AssetManager assets;

    @Override
    public boolean onCreate() {
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public int delete(Uri uri, String selection,
                      String[] selectionArgs) {
        // Assets can't be changed through this provider, so 0 rows is always reported.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports JPEG whatever its extension, the same type query puts in its row.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }


    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // An empty or missing path and any IOException end in FileNotFoundException.
        String path = assetPath(uri);
        if (path != null) {
            try {
                // openFd only works for assets stored uncompressed in the package; a compressed
                // asset throws IOException, which ends in the FileNotFoundException below.
                return assets.openFd(path);
            } catch (IOException e) {
            }
        }
        throw new FileNotFoundException(unableToOpenMessage(uri));
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile; mimeTypeFilter and opts are not consulted.
        String path = assetPath(uri);
        if (path != null) {
            try {
                return assets.openFd(path);
            } catch (IOException e) {
            }
        }
        throw new FileNotFoundException(unableToOpenMessage(uri));
    }

    @Override
    public Cursor query(Uri uri, String[] projectionIn, String selection,
                        String[] selectionArgs, String sortOrder) {

        // Find the requested file, and return a cursor for that
        String path = assetPath(uri);
        // Stays 0 when the path is missing or the asset can't be opened, and that 0 picks the
        // shorter column set below.
        long length = 0;
        if (path != null) {
            try {
                AssetFileDescriptor assetFD = assets.openFd(path);
                if (assetFD != null) {
                    length = assetFD.getLength();
                    // The descriptor is opened only to read its length and is closed straight
                    // away.
                    assetFD.close();
                }
            } catch (IOException e) {

            }
        }

        String[] projection;
        // Example: /dir/a.jpg of 12000 bytes gives the row (a.jpg, 12000, image/jpeg, a.jpg),
        // while an asset that can't be opened gives three columns with no SIZE.
        if (length == 0) {
            projection = new String[]{
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA};

        } else {
            projection = new String[]{
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA};
        }

        // Create a MatrixCursor that has only one row that stores information
        // about the requested asset
        MatrixCursor cursor = new MatrixCursor(projection);
        Object[] objArray;
        if (length == 0) {
            // DATA carries only the last path segment, not a file-system path.
            objArray = new Object[]{
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment()
            };
        } else {
            objArray = new Object[]{
                    uri.getLastPathSegment(),
                    length,
                    "image/jpeg",
                    uri.getLastPathSegment()
            };
        }
        // Exactly one row is returned even when the asset does not exist.
        cursor.addRow(objArray);
        return cursor;
    }

    /**
     * The asset named by the URI path, without its leading slash: /dir/photo.jpg names the asset
     * dir/photo.jpg. Null for an empty or missing path.
     */
    private static String assetPath(Uri uri) {
        String path = uri.getPath();
        return path == null || path.isEmpty() ? null : path.substring(1);
    }

    private static String unableToOpenMessage(Uri uri) {
        // The message comes from the app's string resources through the application singleton,
        // with the URI formatted into it.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Nothing can be updated, so 0 rows is reported.
        return 0;
    }

}
