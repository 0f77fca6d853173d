/*
 * Follows a gallery's Share item to the content provider that serves asset photos. The chooser
 * wraps a jpeg ACTION_SEND whose stream address is the provider base plus the asset path, and
 * reading it back gives the asset's exact bytes. It also queries the provider directly for name,
 * size and type, and checks how a missing asset is reported.
 */
package com.mivorio.dev743350.app940464;

import static com.mivorio.dev743350.app940464.GalleryTest.PHOTO_DIR;
import static com.mivorio.dev743350.app940464.GalleryTest.assetBytes;
import static com.mivorio.dev743350.app940464.GalleryTest.longPressItem;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Provider addresses are this base, whose authority names FileAssetProvider, followed by the
     * asset's relative path.
     */
    private static final String BASE = "content://com.mivorio.dev743350.app940464.provider.FileAssetProvider/";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void sharedPhotoReadsBackThroughTheProvider() throws Exception {
        Gallery196248 gallery = GalleryTest.startGallery();
        // Position 2 is photo_square.jpg, and index 1 is its Share item.
        MenuItem share = longPressItem(gallery, 2, 1);
        assertEquals("Share", share.getTitle().toString());
        gallery.onContextItemSelected(share);

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(BASE + PHOTO_DIR + "photo_square.jpg", uri.toString());

        try (InputStream in = gallery.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(assetBytes("photo_square.jpg"), GalleryTest.readAll(in));
        }
    }

    @Test
    public void queryGivesNameSizeAndType() throws Exception {
        Uri uri = Uri.parse(BASE + PHOTO_DIR + "photo_wide.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // With a null projection the provider picks the columns, in this order.
            assertEquals(Arrays.asList("_display_name", "_size", "mime_type", "_data"), Arrays.asList(cursor.getColumnNames()));
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_wide.jpg", cursor.getString(0));
            // _size is the asset's full byte length, matched against the bytes read straight from
            // assets.
            assertEquals(assetBytes("photo_wide.jpg").length, cursor.getLong(1));
            assertEquals("image/jpeg", cursor.getString(2));
        }
        // getType gives the same MIME type without a query.
        assertEquals("image/jpeg", resolver.getType(uri));
    }

    @Test
    public void missingAssetHasNoSizeAndDoesNotOpen() throws Exception {
        Uri uri = Uri.parse(BASE + PHOTO_DIR + "missing.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // With no asset there is no size, so that column is left out rather than filled with
            // null or zero.
            assertEquals(Arrays.asList("_display_name", "mime_type", "_data"), Arrays.asList(cursor.getColumnNames()));
        }
        try {
            resolver.openInputStream(uri);
            fail();
        } catch (FileNotFoundException e) {
            // The provider's failure reaches the caller as a FileNotFoundException carrying this
            // message.
            assertEquals("Unable to open file: " + uri, e.getMessage());
        }
    }
}
