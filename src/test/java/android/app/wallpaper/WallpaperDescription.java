package android.app.wallpaper;

/**
 * Robolectric's wallpaper shadow on SDK 35 names this class, which android-all 15 lacks; without it
 * every WallpaperManager call fails with NoClassDefFoundError.
 */
public final class WallpaperDescription {
}
