/*
 * Application subclass. On startup it records the first-run time, gets the analytics instance and
 * starts the charge-screen controller. Static accessors hold process-wide state: the analytics
 * objects, a lazily built blurred wallpaper and a flashlight flag. All of it lives only as long as
 * the process.
 */
package phone.clean.it.android.booster;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import co.implus.implus_base.ImplusBaseApplication;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.mmkv.MMKV;

import phone.clean.it.android.booster.common.AppConstants;
import phone.clean.it.android.booster.service.ChargeScreenController;

public class ZenApplication extends ImplusBaseApplication {
    private static FirebaseAnalytics firebaseAnalytics;
    private static Tracker tracker;
    /**
     * Built once and handed to every caller, so callers must not recycle or change it.
     */
    private static Bitmap blurWallpaper;
    private static boolean flashlightOn;

    @Override
    public void onCreate() {
        super.onCreate();
        // The first start records the install time that the rate prompt waits on.
        if (MMKV.defaultMMKV().decodeLong(AppConstants.KEY_INSTALL_TIME, 0L) == 0L) {
            MMKV.defaultMMKV().encode(AppConstants.KEY_INSTALL_TIME, System.currentTimeMillis());
        }
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Smart charge and the unlock-screen ad listen once per process, not once per service start.
        new ChargeScreenController(this).start();
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    /**
     * Synchronized so that concurrent first calls create only one Tracker.
     */
    public static synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }

    /**
     * The wallpaper scaled down and blurred, made once and kept; null when the wallpaper cannot
     * be read.
     */
    public static synchronized Bitmap getBlurWallpaper() {
        if (blurWallpaper == null) {
            Drawable wallpaper;
            try {
                // On any RuntimeException nothing is cached, so the next call tries again.
                wallpaper = WallpaperManager.getInstance(getContext()).getDrawable();
            } catch (RuntimeException e) {
                return null;
            }
            if (wallpaper == null) {
                return null;
            }
            // Drawing at an eighth of the size makes the blur cheaper and wider on screen; a 1080
            // x 2400 wallpaper becomes 135 x 300. A drawable without an intrinsic size reports -1,
            // and -1 / 8 is 0, so Math.max keeps each side at least 1.
            int width = Math.max(1, wallpaper.getIntrinsicWidth() / 8);
            int height = Math.max(1, wallpaper.getIntrinsicHeight() / 8);
            Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(small);
            wallpaper.setBounds(0, 0, width, height);
            wallpaper.draw(canvas);
            blurWallpaper = boxBlur(small, 4);
        }
        return blurWallpaper;
    }

    /**
     * Averages each pixel's channels, alpha included, over a (2*radius+1) square, writing into a
     * separate array so every sum sees only unblurred input. Near the edges only pixels inside the
     * bitmap count. With radius 4, a middle pixel averages 81 values and a corner pixel 25. For
     * 135 x 300 that is about 3.3 million samples. The result overwrites the given bitmap, which
     * is returned.
     */
    private static Bitmap boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] in = new int[w * h], out = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    for (int dx = -radius; dx <= radius; dx++) {
                        int sx = x + dx, sy = y + dy;
                        if (sx < 0 || sy < 0 || sx >= w || sy >= h) continue;
                        int c = in[sy * w + sx];
                        // The unsigned shift keeps alpha in 0..255; the other channels are masked
                        // after a signed shift.
                        a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                        n++;
                    }
                }
                // n is at least 1 because the pixel itself is always in range. Each average stays
                // in 0..255, so shifting it back rebuilds a valid ARGB int.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        bitmap.setPixels(out, 0, w, 0, 0, w, h);
        return bitmap;
    }

    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From API 26, getRunningServices returns only the caller's own services, so only this
        // app's services can be found.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(serviceClassName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean getFlashlightStatus() {
        return flashlightOn;
    }

    public static void setFlashlightStatus(boolean on) {
        flashlightOn = on;
    }
}
