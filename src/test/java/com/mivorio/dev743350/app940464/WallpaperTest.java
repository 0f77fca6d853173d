/*
 * Follows the gallery's Set-as-wallpaper item. With storage permission, it copies the asset into a
 * folder under the public Pictures directory and offers it through an ACTION_ATTACH_DATA chooser.
 * Without permission, it asks under request code 2, after a rationale dialog when one is due, and
 * goes on only after a grant. When no app takes the chooser it sets the wallpaper itself, and a
 * toast follows the wallpaper-changed broadcast.
 */
package com.mivorio.dev743350.app940464;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.mivorio.dev743350.app940464.GalleryTest.assetBytes;
import static com.mivorio.dev743350.app940464.GalleryTest.longPressItem;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private Gallery196248 gallery;
    private File folder;

    @Before
    public void startGallery() {
        gallery = GalleryTest.startGallery();
        // The folder name is taken exactly as the app writes it, and copies are read back from
        // here.
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Chistes Cortos y Gratis :-)");
    }

    private MenuItem wallpaperItem(int position) {
        MenuItem item = longPressItem(gallery, position, 0);
        // Checks that index 0 is the wallpaper item before a test relies on it.
        assertEquals("Set as wallpaper", item.getTitle().toString());
        return item;
    }

    private Intent startedAttachIntent() {
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndStartsTheChooser() throws Exception {
        // Granted before the tap, so the copy starts at once with no request.
        shadowOf(gallery.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        assertTrue(gallery.onContextItemSelected(wallpaperItem(0)));

        // Position 0 is photo_wide.jpg, and the first copy is named wallpaper.jpg.
        assertArrayEquals(assetBytes("photo_wide.jpg"), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        Intent attach = startedAttachIntent();
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The attach intent's data reads back the same bytes as the asset.
        try (InputStream in = gallery.getContentResolver().openInputStream(attach.getData())) {
            assertArrayEquals(assetBytes("photo_wide.jpg"), GalleryTest.readAll(in));
        }

        // A second copy does not overwrite the first.
        gallery.onContextItemSelected(wallpaperItem(2));
        // wallpaper.jpg is already taken, so this copy gets 1 before the extension.
        assertArrayEquals(assetBytes("photo_square.jpg"), Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
    }

    @Test
    public void withoutPermissionItIsRequestedAndOnlyAGrantCarriesOn() {
        gallery.onContextItemSelected(wallpaperItem(1));
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Clears what was started so far, so the null check below sees only what the denied result
        // started.
        shadowOf(gallery).clearNextStartedActivities();

        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(gallery).getNextStartedActivity());
        // A denial leaves no copy and starts nothing.
        assertFalse(new File(folder, "wallpaper.jpg").exists());

        // Only once the grant is also recorded for the application does the granted result go on
        // to copy the photo and start the chooser.
        shadowOf(gallery.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_ATTACH_DATA, startedAttachIntent().getAction());
        assertTrue(new File(folder, "wallpaper.jpg").exists());
    }

    @Test
    public void rationaleDialogComesBeforeTheRequest() {
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        gallery.onContextItemSelected(wallpaperItem(0));
        // With a rationale due, the dialog comes first and no request has been made yet.
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's listener runs from the main looper's queue, so the looper is idled before
        // the request is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoAppForTheChooserThePhotoIsSetDirectlyAndTheChangeToasts() {
        shadowOf(gallery.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, as on
        // a device with no app for the chooser.
        shadowOf(gallery.getApplication()).checkActivities(true);
        gallery.onContextItemSelected(wallpaperItem(1));

        // photo_tall.jpg is 320 x 480
        assertEquals(480, shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM).getHeight());
        // No toast yet: the message waits for the change broadcast, not for the set call.
        assertNull(ShadowToast.getTextOfLatestToast());

        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // The receiver runs on the main looper, so the looper is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }
}
