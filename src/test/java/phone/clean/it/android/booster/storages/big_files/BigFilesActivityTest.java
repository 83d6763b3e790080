/*
 * Checks the big-files screen against a fixed storage: a data partition of 4000 blocks with 1000
 * free, four files of known sizes, and two installed apps. open() builds the activity, idles the
 * main looper so the scan's results are on screen, and keeps the decor view for reading texts. The
 * expected values are sums of these inputs. Each category row must open the right detail screen,
 * and without usage access the heavy-apps row is hidden.
 */
package phone.clean.it.android.booster.storages.big_files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.clean.it.android.booster.common.ToolTestEnv.idle;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.storages.StoragesTestBase;
import phone.clean.it.android.booster.storages.packages.AppsManagerActivity;

public class BigFilesActivityTest extends StoragesTestBase {
    /**
     * Decor view of the last opened screen, read by text().
     */
    private View screen;

    @Before
    public void storage() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4000, 1000, 1000); // blocks of 4096 bytes
        // One file per category, with sizes far enough apart that each total is unmistakable.
        file("Movies/a.mp4", 300_000);
        file("DCIM/b.JPG", 20_000);
        file("Music/c.mp3", 4_000);
        file("Documents/d.pdf", 500);
    }

    private BigFilesActivity open() {
        BigFilesActivity activity = Robolectric.buildActivity(BigFilesActivity.class).setup().get();
        // Idling runs the posted work that fills in the totals.
        idle(0);
        screen = activity.getWindow().getDecorView();
        return activity;
    }

    @Test
    public void showsSpaceCategoriesAndHeavyApps() {
        // The heavy-apps total is 5,000,000 + 1,000,000 = 6,000,000 bytes, and Big is the
        // heaviest.
        installApp("com.example.big", "Big", 5_000_000);
        installApp("com.example.small", "Small", 1_000_000);
        BigFilesActivity activity = open();

        // Total is 4000 × 4096 = 16,384,000 bytes and free is 1000 × 4096 = 4,096,000.
        assertEquals(activity.getString(R.string.big_files_total, size(4000 * 4096)), text(screen, R.id.text_total));
        assertEquals(activity.getString(R.string.big_files_free, size(1000 * 4096)), text(screen, R.id.text_free));
        assertEquals(size(300_000), text(screen, R.id.text_big_files_vidoe_size));
        assertEquals(size(20_000), text(screen, R.id.text_big_files_picture_size));
        assertEquals(size(4_000), text(screen, R.id.text_big_files_audio_size));
        assertEquals(size(500), text(screen, R.id.text_big_files_doc_size));
        assertEquals(size(6_000_000), text(screen, R.id.text_big_files_heavy_apps_size));
        // Everything found: 300,000 + 20,000 + 4,000 + 500 + 6,000,000 = 6,324,500 bytes.
        assertEquals(size(6_324_500), text(screen, R.id.text_big_files_size));
        // Others is used space minus that: 3000 × 4096 − 6,324,500 = 12,288,000 − 6,324,500 =
        // 5,963,500 bytes.
        assertEquals(activity.getString(R.string.big_files_others, size(3000 * 4096 - 6_324_500)), text(screen, R.id.text_others));
        assertEquals(activity.getString(R.string.big_files_heaviest_app_description, "Big", size(5_000_000)),
                text(screen, R.id.text_big_files_heaviest_app));
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.layout_heavy_apps_icons)).getChildCount()); // with this app

        // Rows in the order of the file types they pass, 1 to 4, with heavy apps last.
        int[] rows = {R.id.layout_big_files_video, R.id.layout_big_files_picture, R.id.layout_big_files_audio,
                R.id.layout_big_files_documents, R.id.layout_big_files_heavy_apps};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            idle(0);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // The first four rows open the detail screen with type i + 1, e.g. 1 for video and 4
            // for documents.
            if (i < 4) {
                assertEquals(BigFilesDetailActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(i + 1, intent.getIntExtra(BigFilesDetailActivity.KEY_FILE_TYPE, 0));
            } else {
                // Heavy apps opens the apps manager with KEY_SIZE_DEFAULT set.
                assertEquals(AppsManagerActivity.class.getName(), intent.getComponent().getClassName());
                assertTrue(intent.getBooleanExtra(AppsManagerActivity.KEY_SIZE_DEFAULT, false));
            }
        }
    }

    @Test
    public void withoutUsageAccessHeavyAppsIsHidden() {
        // Usage access is refused for this app.
        usageAccess(AppOpsManager.MODE_IGNORED);
        open();

        assertEquals(View.GONE, screen.findViewById(R.id.layout_big_files_heavy_apps).getVisibility());
        // The file categories are still measured without usage access.
        assertEquals(size(300_000), text(screen, R.id.text_big_files_vidoe_size));
    }
}
