// Stand-in for an Android 16 class: Robolectric 4.18.1's WallpaperManager shadow names it in a
// method, and the SDK 35 framework lacks it, so WallpaperManager can't load without this.
package android.app.wallpaper;

/**
 * Declares no members: nothing here is called; only the type name needs to resolve.
 */
public class WallpaperDescription {
}
