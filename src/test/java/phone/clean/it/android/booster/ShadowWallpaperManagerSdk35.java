/*
 * Registered through @Config on the home screen tests, this shadow replaces only getDrawable, so
 * any caller asking WallpaperManager for the current wallpaper gets a new ColorDrawable of one
 * fixed colour on every call.
 */
package phone.clean.it.android.booster;

import android.app.WallpaperManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's wallpaper for the home screen's tests and start: Robolectric 4.18.1's own
 * WallpaperManager shadow names android.app.wallpaper.WallpaperDescription, which SDK 35 lacks, so
 * WallpaperManager cannot load under it. This one hands out a plain one-colour wallpaper.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperManagerSdk35 {

    @Implementation
    protected Drawable getDrawable() {
        return new ColorDrawable(0xFF3F51B5);
    }
}
