package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this class of Android 36, which SDK 35 lacks,
 * so WallpaperManager fails to load in tests without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
