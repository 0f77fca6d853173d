/*
 * Drives Gallery196248 and its photo page under Robolectric, and holds helpers the share and
 * wallpaper tests reuse. Photos decode on AsyncTask's pool and appear from the main looper, so
 * awaitDrawable alternates short sleeps with idling the looper. By grid position the photos are
 * photo_wide.jpg, photo_tall.jpg and photo_square.jpg, as the other tests' byte and size checks
 * show.
 */
package com.mivorio.dev743350.app940464;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * The same directory Gallery196248_Content joins with File.separator, which is '/' on this
     * runtime; asset paths take no leading slash.
     */
    static final String PHOTO_DIR = "Gallery196248/gallery_940464_743350_196248/";

    static Gallery196248 startGallery() {
        Gallery196248 gallery = Robolectric.setupActivity(Gallery196248.class);
        // Idling lets the grid lay out its rows before callers read its children.
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    /** Long-presses the thumbnail at a position and gives back the menu item at an index. */
    static MenuItem longPressItem(Gallery196248 gallery, int position, int index) {
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        // getChildAt counts attached rows, so a position matches the photo's only while all rows
        // are on screen, as with these three.
        grid.getChildAt(position).createContextMenu(menu);
        // Index 0 is the wallpaper item and index 1 the Share item, as WallpaperTest and ShareTest
        // check.
        return menu.getItem(index);
    }

    static byte[] assetBytes(String name) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(PHOTO_DIR + name)) {
            return readAll(in);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read gives -1 only at the end of the stream, and each pass writes just the n bytes it
        // got.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the main looper until the view shows a drawable, which a background task decodes. */
    static Drawable awaitDrawable(ImageView view) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds. If nothing shows by then, the caller
        // gets null and its assertion fails.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getDrawable();
    }

    @Test
    public void gridShowsOneLoadedThumbnailPerPhoto() throws Exception {
        Gallery196248 gallery = startGallery();
        RecyclerView grid = gallery.findViewById(R.id.recycler);

        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            assertNotNull(awaitDrawable(thumbnail));
            // Equal layout width and height: every thumbnail is square.
            assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);
        }
    }

    @Test
    public void tapOnThumbnailOpensThatPhoto() throws Exception {
        Gallery196248 gallery = startGallery();
        RecyclerView grid = gallery.findViewById(R.id.recycler);

        // Child 1 is the second thumbnail, photo_tall.jpg.
        grid.getChildAt(1).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery196248_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index_position", -1));

        // The page is built from the very intent the grid started, so the position extra under
        // test is the one it reads.
        Gallery196248_Content page = Robolectric.buildActivity(Gallery196248_Content.class, started).setup().get();
        Drawable photo = awaitDrawable((ImageView) page.findViewById(R.id.photo));
        assertEquals("Gallery", page.getTitle().toString());
        // photo_tall.jpg is 320 x 480
        assertEquals(320, photo.getIntrinsicWidth());
        assertEquals(480, photo.getIntrinsicHeight());
        assertTrue(page.findViewById(R.id.photo) instanceof AspectRatioImageView);
    }
}
