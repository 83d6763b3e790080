/*
 * Pictures for the photo tests are drawn pixel by pixel and compressed to JPEG; photo gives each
 * one a media store row under DCIM/Camera and writes its bytes to the path the store assigns,
 * while screenshot writes a bare file. Every subclass shares the setup: Rx io and main-thread work
 * run on the calling thread, and the main looper is drained before Rx is reset. summary starts the
 * summary activity and polls, with runUntil, until the blurry scanner has kept a score for each
 * photo; click, answer, text and rows are the common view helpers.
 */
package phone.clean.it.android.booster.storages.duplicate_photo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import phone.clean.it.android.booster.hot_tools.HotToolsTestBase;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntBinaryOperator;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Pictures made with Bitmap.compress on Robolectric's external storage, with their media store
 * rows, and the shared setup of the photo tests (native graphics, which decodes the pictures
 * and the media store's thumbnails; Rx on the calling thread).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class PhotoFixtures {

    @Before
    public void setUpRx() {
        // Trampoline schedulers make Rx io and main-thread work run on the calling thread, so
        // results are ready as soon as a click returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDownRx() {
        // ButterKnife's click debouncer enables clicks again from a main-looper post
        shadowOf(Looper.getMainLooper()).idle();
        // Reset after draining the looper, so posts from the test still run with the test
        // schedulers.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** A grey level per pixel (x, y) of a w x h picture, as a JPEG. */
    public static byte[] jpeg(int w, int h, IntBinaryOperator grey) {
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            // Pixel i is at x = i % w, y = i / w; with w = 320, i = 321 is (1, 1).
            int g = grey.applyAsInt(i % w, i / w);
            pixels[i] = Color.rgb(g, g, g);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the compressed picture close to the drawn grey levels.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /** A soft left-to-right ramp (no edges: blurry), rising or falling, brightened by shift. */
    public static byte[] ramp(int w, int h, boolean rising, int shift) {
        // Grey runs from shift + 40 to shift + 40 + 160 * (w - 1) / w; for w = 320 that is 40 to
        // 199, and 50 to 209 with shift 10, so each value stays within 0 to 255. falling reverses
        // x.
        return jpeg(w, h, (x, y) -> shift + 40 + 160 * (rising ? x : w - 1 - x) / w);
    }

    /** Black and white squares of 40 pixels (sharp). */
    public static byte[] checkerboard() {
        // 320 x 240 pixels in 40-pixel squares give 8 x 6 squares with hard black and white edges.
        return jpeg(320, 240, (x, y) -> (x / 40 + y / 40) % 2 == 0 ? 0 : 255);
    }

    /** A camera photo: its media store row (size and date taken given) and its file. */
    public static File photo(String name, byte[] picture, long dateTaken) throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
        // SIZE is taken from the byte array, which equals the length of the file written below.
        values.put(MediaStore.Images.Media.SIZE, picture.length);
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The DATA column gives the file path the media store assigned to the new row; the picture
        // is then written to that path.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return write(new File(cursor.getString(0)), picture);
        }
    }

    /**
     * Two pairs of near-identical photos (a ramp and a larger, brighter copy), and a sharp
     * checkerboard taken between the first pair's photos.
     */
    public static File[] pairsAndSharp() throws IOException {
        // Dates taken give the order a (1), sharp (2), a2 (3), b (4), b2 (5). Each copy is 640 x
        // 480 and so larger than its 320 x 240 original, shifted by +10 for the rising pair and
        // -10 for the falling one.
        return new File[]{photo("a.jpg", ramp(320, 240, true, 0), 1), photo("a2.jpg", ramp(640, 480, true, 10), 3),
                photo("b.jpg", ramp(320, 240, false, 0), 4), photo("b2.jpg", ramp(640, 480, false, -10), 5),
                photo("sharp.jpg", checkerboard(), 2)};
    }

    /** A screenshot file in Pictures/Screenshots. */
    public static File screenshot(String name) throws IOException {
        // A 90 x 160 ramp written only as a file, with no media store row.
        return write(new File(Environment.getExternalStorageDirectory(),
                "Pictures/Screenshots/" + name), ramp(90, 160, true, 0));
    }

    private static File write(File file, byte[] bytes) throws IOException {
        // Creates the missing folders first, since Files.write does not create them.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** The number of media store image rows whose file is this one. */
    public static int rows(File file) {
        // Matches rows whose DATA column equals the file's path; 0 means the row was removed.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media.DATA + "=?",
                new String[]{file.getPath()}, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Starts the photo summary and waits until the blurry scan has scored this many photos (each
     * score is kept in the scanner's preferences).
     */
    public static ActivityController<DuplicatePhotosActivity> summary(int photos) throws InterruptedException {
        ActivityController<DuplicatePhotosActivity> summary = Robolectric.buildActivity(DuplicatePhotosActivity.class).setup();
        // The scanner keeps one entry per scored photo in the "blurry_image_list" preferences, so
        // the count reaching photos means the scan is done.
        runUntil(() -> summary.get().getSharedPreferences("blurry_image_list", 0).getAll().size() == photos);
        return summary;
    }

    /** Lets real threads and the main looper run until the condition holds. */
    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // After 20 seconds the assertion fails with "timed out" instead of the loop spinning
        // forever.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Sleeping lets real background threads progress; idleFor then advances the main
            // looper's clock so their posts run.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Clicks and idles, so that ButterKnife's debouncing listener takes the next click. */
    public static void click(View view) {
        view.performClick();
        // Idling runs the debouncer's post that enables clicks again; without it the next click
        // would be ignored.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the delete confirmation with this button (DialogInterface.BUTTON_...). */
    public static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Fails if the latest dialog was already dismissed, so a missing confirmation is caught.
        assertTrue(dialog.isShowing());
        click(dialog.getButton(button));
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list's item rows (no header, no empty view). */
    public static List<View> rows(RecyclerView recycler) {
        return HotToolsTestBase.rows(recycler);
    }
}
