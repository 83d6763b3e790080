/*
 * Tests the photo summary screen, which adds up screenshots, app caches, similar photos and blurry
 * photos and opens a list screen for each category. started clicks a row and checks the activity
 * it launches. The first test compares every size with the fixture files and reads the similar
 * groups passed along as JSON; the second waits for the blurry scan to report that it has finished
 * over unusual media store rows; the third checks the empty case.
 */
package phone.clean.it.android.booster.storages.duplicate_photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static phone.clean.it.android.booster.common.ToolTestEnv.installApp;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import co.implus.implus_base.helper.file.FileUtils;
import co.implus.implus_base.similarphotos.entry.Group;
import co.implus.implus_base.similarphotos.entry.Photo;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.clean.JunkFixtures;
import phone.clean.it.android.booster.storages.duplicate_photo.blurry.BlurryPictureListActivity;

public class DuplicatePhotosActivityTest extends PhotoFixtures {

    /**
     * Clicks a category row, asserts that the next started activity is the expected screen, and
     * returns its intent so its extras can be read.
     */
    private static Intent started(DuplicatePhotosActivity activity, int row, Class<?> screen) {
        click(activity.findViewById(row));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void sumsTheCategoriesAndOpensEachList() throws Exception {
        File[] photos = pairsAndSharp();
        // Screenshots are plain files under Pictures/Screenshots, so their size is the sum of the
        // two file lengths.
        long shots = screenshot("s1.jpg").length() + screenshot("s2.jpg").length();
        installApp("com.example.gallery", "Gallery", 0);
        JunkFixtures.write("Android/data/com.example.gallery/cache/thumbs.bin", 3000);
        // Only the four ramps form the similar pairs; the checkerboard is not counted.
        long similar = photos[0].length() + photos[1].length() + photos[2].length() + photos[3].length();

        // Waits until the blurry scan has kept a score for all five photos, so the blurry size is
        // final before it is read.
        ActivityController<DuplicatePhotosActivity> summary = summary(5);
        DuplicatePhotosActivity activity = summary.get();
        View screen = activity.getWindow().getDecorView();

        assertEquals(FileUtils.formatSize(activity, shots), text(screen, R.id.text_dup_screenshots_size));
        assertEquals(FileUtils.formatSize(activity, 3000), text(screen, R.id.text_dup_cache_size));
        assertEquals(FileUtils.formatSize(activity, similar), text(screen, R.id.text_dup_similar_size));
        // The total adds screenshots, cache and similar photos; the blurry size is not part of it.
        assertEquals(FileUtils.formatSize(activity, shots + 3000 + similar), text(screen, R.id.text_dup_total_size_value));
        // the four ramps are blurry, the checkerboard is not
        String blurry = new DecimalFormat("0.00").format((float) similar / 1024 / 1024) + "M";
        assertEquals(blurry, text(screen, R.id.text_dup_blurry_size));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_similar_photos).getVisibility());

        // The similar row passes its groups as a JSON string extra, which is parsed here back into
        // Group objects.
        List<Group> groups = JSON.parseArray(started(activity, R.id.layout_dup_similar, SimilarPhotosActivity.class)
                .getStringExtra(SimilarPhotosActivity.KEY_SIMILAR_PHOTOS), Group.class);
        List<List<String>> paths = groups.stream().map(group -> group.getPhotoList().stream()
                .map(Photo::getPath).collect(Collectors.toList())).collect(Collectors.toList());
        // Expected groups: a.jpg with a2.jpg, then b.jpg with b2.jpg, each in that order.
        assertEquals(Arrays.asList(Arrays.asList(photos[0].getPath(), photos[1].getPath()),
                Arrays.asList(photos[2].getPath(), photos[3].getPath())), paths);
        // Each photo's size travels with it; the second group's second photo is b2.jpg.
        assertEquals(photos[3].length(), groups.get(1).getPhotoList().get(1).getSize());
        started(activity, R.id.layout_dup_screenshots, ScreenShotListActivity.class);
        started(activity, R.id.layout_dup_cache, CachePhotoListActivity.class);
        started(activity, R.id.layout_dup_blurry, BlurryPictureListActivity.class);

        // back on the screen, the sizes are counted again from the kept blurry scores
        summary.pause().stop().restart().resume();
        // The restart runs the count again; idling 300 ms lets it post its results before the
        // texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(FileUtils.formatSize(activity, shots + 3000 + similar), text(screen, R.id.text_dup_total_size_value));
        assertEquals(blurry, text(screen, R.id.text_dup_blurry_size));
    }

    private static boolean blurryScanFinished() {
        // The scan's end is detected from its "onSearchFinish" log message under the "Tag" tag.
        return ShadowLog.getLogsForTag("Tag").stream().anyMatch(log -> log.msg.equals("onSearchFinish"));
    }

    @Test
    public void blurryScanFinishesWhateverItsLastPhoto() throws Exception {
        File sharp = photo("sharp.jpg", checkerboard(), 1);
        ActivityController<DuplicatePhotosActivity> summary = summary(1);
        runUntil(DuplicatePhotosActivityTest::blurryScanFinished); // scored now
        // Clearing the log makes the next wait need a new "onSearchFinish" message, not the one
        // from the first scan.
        ShadowLog.clear();
        summary.pause().stop().restart().resume();
        runUntil(DuplicatePhotosActivityTest::blurryScanFinished); // its kept score
        // a picture with no thumbnail, and a row with no file path
        sharp.delete();
        // Three bytes are not a JPEG, so this photo yields no thumbnail.
        photo("broken.jpg", new byte[]{1, 2, 3}, 2);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        ContentResolver resolver = summary.get().getContentResolver();
        Uri row = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A row inserted with just a MIME type is then updated so that its DATA column is null.
        values.putNull(MediaStore.Images.Media.DATA);
        resolver.update(row, values, null, null);
        ShadowLog.clear();
        summary.pause().stop().restart().resume();
        runUntil(DuplicatePhotosActivityTest::blurryScanFinished);
    }

    @Test
    public void withoutPhotosTheSimilarRowOpensNothing() throws Exception {
        // With no photos the condition of summary(0) holds at once.
        DuplicatePhotosActivity activity = summary(0).get();
        View screen = activity.getWindow().getDecorView();

        assertEquals(FileUtils.formatSize(activity, 0), text(screen, R.id.text_dup_total_size_value));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_similar_photos).getVisibility());
        // The similar row is hidden and, when clicked, starts nothing.
        click(activity.findViewById(R.id.layout_dup_similar));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
