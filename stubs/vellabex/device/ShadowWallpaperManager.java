/*
 * System stand-in (test class path only): the device's wallpaper service, as a Robolectric shadow
 * of WallpaperManager. Robolectric's own shadow of it does not load on SDK 35 (it names a class
 * of a later SDK), so this one takes its place. The device shows its default wallpaper, a plain
 * colour, and getDrawable hands it out.
 */
package vellabex.device;

import android.app.WallpaperManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {
    private static final int DEFAULT_WALLPAPER = 0xFF455A64;

    @Implementation
    protected Drawable getDrawable() {
        // Always this colour, not Android's current wallpaper.
        return new ColorDrawable(DEFAULT_WALLPAPER);
    }
}
