/*
 * Serves the app's bundled assets through content URIs, where the URI path without its leading
 * slash is the asset name. query returns one row holding a display name, a MIME type and a data
 * value, plus the size when it can be found. Both asset-open methods return a descriptor from
 * AssetManager, and every URI is reported as image/jpeg. Insert, update and delete change nothing,
 * so the provider is read-only. onCreate must have stored the AssetManager before any other call.
 */
package com.mivorio.dev743350.app940464;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {

        // Example: a URI whose path is /images/a.jpg names the asset "images/a.jpg".
        String name = uri.getPath().substring(1);

        // try to get the asset length
        long length = 0;
        if (name != null) {
            try {
                // openFd throws for assets it can't map directly, such as compressed ones, which
                // leaves length at 0.
                AssetFileDescriptor fd = assetManager.openFd(name);
                if (fd != null) {
                    length = fd.getLength();
                    try {
                        fd.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (IOException ignored) {
            }
        }

        MatrixCursor.RowBuilder builder;

        // A length of 0 (missing, compressed or empty asset) drops the _size column instead of
        // reporting a size of 0.
        if (length == 0) {
            MatrixCursor cursor = new MatrixCursor( new String[] { "_display_name", "mime_type", "_data" });
            builder = cursor.newRow();
            // Display name and _data are both the last path segment, e.g. "a.jpg"; projection,
            // selection and sort order are not applied.
            builder.add(uri.getLastPathSegment());
            builder.add("image/jpeg");
            builder.add(uri.getLastPathSegment());
            return cursor;
        } else {
            MatrixCursor cursor = new MatrixCursor( new String[] { "_display_name", "_size", "mime_type", "_data" });
            builder = cursor.newRow();
            builder.add(uri.getLastPathSegment());
            builder.add( length);
            builder.add("image/jpeg");
            builder.add(uri.getLastPathSegment());
            return cursor;
        }
    }

    @Override
    public String getType(Uri uri) {
        //Returns a MIME type for the given content URI.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert is not supported
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates are not supported
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes are not supported
        return 0;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {

        String name = uri.getPath().substring(1);
        if (name != null) {
            try {
                // The caller owns the returned descriptor and must close it; the mode is not
                // checked.
                return assetManager.openFd(name);
            } catch (IOException e) {
                // IOException is turned into FileNotFoundException, the only checked exception
                // this method may throw.
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        } else {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile; the MIME filter and options are not used.
        String name = uri.getPath().substring(1);
        if (name != null) {
            try {
                return assetManager.openFd(name);
            } catch (IOException e) {
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        } else {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Both asset-open overrides above serve the data and don't call this method.
        return null;
    }

    private static String buildErrorMessage(Uri uri) {
        // Message comes from a string resource with the URI as its format argument, using the
        // application instance for resources.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
}
