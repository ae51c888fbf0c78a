// Stand-in (test class path only) for the SDK 36 class android.app.wallpaper.WallpaperDescription. Robolectric
// 4.18.1's ShadowWallpaperManager names it in its fields and method signatures; android-all 15 (SDK 35) lacks it, so
// without this class WallpaperManager cannot even initialize in a test (NoClassDefFoundError). Nothing calls it.
package android.app.wallpaper;

/**
 * Declares no members, because a class of this name that can be loaded is all the shadow's field
 * and method types need.
 */
public final class WallpaperDescription {
}
