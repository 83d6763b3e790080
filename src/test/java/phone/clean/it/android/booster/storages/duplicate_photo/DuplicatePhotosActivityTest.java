package phone.clean.it.android.booster.storages.duplicate_photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import co.implus.implus_base.helper.file.FileUtils;
import co.implus.implus_base.similarphotos.entry.Group;
import co.implus.implus_base.similarphotos.entry.Photo;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.clean.JunkFixtures;
import phone.clean.it.android.booster.storages.duplicate_photo.blurry.BlurryPictureListActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DuplicatePhotosActivityTest extends PhotoFixtures {

    private static String text(DuplicatePhotosActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent started(DuplicatePhotosActivity activity, int row, Class<?> screen) {
        click(activity.findViewById(row));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void sumsTheCategoriesAndOpensEachList() throws Exception {
        // two pairs of near-identical photos (a ramp and a larger, brighter copy), taken between
        // a sharp checkerboard
        File a = photo("a.jpg", ramp(320, 240, true, 0), 1);
        File sharp = photo("sharp.jpg", checkerboard(), 2);
        File a2 = photo("a2.jpg", ramp(640, 480, true, 10), 3);
        File b = photo("b.jpg", ramp(320, 240, false, 0), 4);
        File b2 = photo("b2.jpg", ramp(640, 480, false, -10), 5);
        long shots = screenshot("s1.jpg").length() + screenshot("s2.jpg").length();
        JunkFixtures.install("com.example.gallery", "Gallery");
        JunkFixtures.write("Android/data/com.example.gallery/cache/thumbs.bin", 3000);
        long similar = a.length() + a2.length() + b.length() + b2.length();

        DuplicatePhotosActivity activity = summary(5);

        assertEquals(FileUtils.formatSize(activity, shots), text(activity, R.id.text_dup_screenshots_size));
        assertEquals(FileUtils.formatSize(activity, 3000), text(activity, R.id.text_dup_cache_size));
        assertEquals(FileUtils.formatSize(activity, similar), text(activity, R.id.text_dup_similar_size));
        assertEquals(FileUtils.formatSize(activity, shots + 3000 + similar), text(activity, R.id.text_dup_total_size_value));
        // the four ramps are blurry, the checkerboard is not
        assertEquals(new DecimalFormat("0.00").format((float) similar / 1024 / 1024) + "M",
                text(activity, R.id.text_dup_blurry_size));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_similar_photos).getVisibility());

        List<Group> groups = JSON.parseArray(started(activity, R.id.layout_dup_similar, SimilarPhotosActivity.class)
                .getStringExtra(SimilarPhotosActivity.KEY_SIMILAR_PHOTOS), Group.class);
        List<List<String>> paths = new ArrayList<>();
        for (Group group : groups) {
            List<String> groupPaths = new ArrayList<>();
            for (Photo photo : group.getPhotoList()) {
                groupPaths.add(photo.getPath());
            }
            paths.add(groupPaths);
        }
        assertEquals(Arrays.asList(Arrays.asList(a.getPath(), a2.getPath()), Arrays.asList(b.getPath(), b2.getPath())), paths);
        assertEquals(b2.length(), groups.get(1).getPhotoList().get(1).getSize());
        started(activity, R.id.layout_dup_screenshots, ScreenShotListActivity.class);
        started(activity, R.id.layout_dup_cache, CachePhotoListActivity.class);
        started(activity, R.id.layout_dup_blurry, BlurryPictureListActivity.class);
    }

    @Test
    public void withoutPhotosTheSimilarRowOpensNothing() throws Exception {
        DuplicatePhotosActivity activity = summary(0);

        assertEquals(FileUtils.formatSize(activity, 0), text(activity, R.id.text_dup_total_size_value));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_similar_photos).getVisibility());
        click(activity.findViewById(R.id.layout_dup_similar));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
