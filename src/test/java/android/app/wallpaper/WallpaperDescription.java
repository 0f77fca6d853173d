/*
 * Test-only stand-in for an SDK 36 class. Robolectric 4.18.1's ShadowWallpaperManager names it in
 * its method signatures, so on SDK 35, which lacks it, WallpaperManager fails to load at all. This
 * empty class lets it load; nothing calls it.
 */
package android.app.wallpaper;

/**
 * Its package and simple name must stay exactly as they are, since the class is found by that full
 * name; it declares nothing.
 */
public final class WallpaperDescription {
}
