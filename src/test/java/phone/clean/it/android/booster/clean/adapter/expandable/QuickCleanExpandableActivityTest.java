/*
 * Tests the quick-clean screen from the storage permission answer through the scan to the clean.
 * setUp moves all Rx work onto the calling thread and writes four fixtures, one for each junk
 * group, so the scan finishes inside setup. The start helper answers the RxPermissions request by
 * hand, and the layout helper forces a tall layout so every row exists as a child view. Deletion
 * still runs on a separate worker thread, so the clean test polls the file system before its
 * checks.
 */
package phone.clean.it.android.booster.clean.adapter.expandable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.clean.it.android.booster.common.ToolTestEnv.installApp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import co.implus.implus_base.helper.file.FileUtils;
import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.boost.CompleteActivity;
import phone.clean.it.android.booster.clean.JunkFixtures;

@RunWith(RobolectricTestRunner.class)
public class QuickCleanExpandableActivityTest {
    /**
     * Sizes in bytes: the Game cache is 1000, the log is 300, the empty folder has no content and
     * the leftover is 2000, which makes the expected 3300 total.
     */
    private File cache;
    private File log;
    private File emptyDir;
    private File leftover;

    @Before
    public void setUp() throws Exception {
        // Trampoline runs each scheduled task at once on the calling thread, so the scan completes
        // inside start() with no waiting.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // With Game installed, its cache files count as an app cache under the label "Game", while
        // com.gone.app is never installed, so its data folder counts as a leftover.
        installApp("com.example.game", "Game", 0);
        cache = JunkFixtures.write("Android/data/com.example.game/cache/img.tmp", 1000);
        log = JunkFixtures.write("Documents/app.log", 300);
        emptyDir = JunkFixtures.folder("Download/empty");
        leftover = JunkFixtures.write("Android/data/com.gone.app/files/a.bin", 2000);
    }

    @After
    public void tearDown() {
        // ButterKnife's click debouncer enables clicks again from a main-looper post
        shadowOf(Looper.getMainLooper()).idle();
        // Resetting both plugins keeps the trampoline schedulers from carrying over into other
        // test classes.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Starts the screen and answers its storage permission request. */
    private QuickCleanExpandableActivity start(boolean grant) {
        QuickCleanExpandableActivity activity = Robolectric.buildActivity(QuickCleanExpandableActivity.class).setup().get();
        // RxPermissions keeps a headless fragment under this tag; calling its result callback
        // directly stands in for the system's permission dialog.
        RxPermissions.RequestFragment fragment = (RxPermissions.RequestFragment)
                activity.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        fragment.onRequestPermissionsResult(42, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // This consumes the system permission-request intent, so a later getNextStartedActivity
        // returns only what the screen itself starts.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        return activity;
    }

    /** Lays the list out tall enough for all its rows. */
    private static RecyclerView layout(QuickCleanExpandableActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_app_cache_list);
        // An exact 1080×4000 size is tall enough for every row to be bound as a child view, so
        // getChildAt indexes match adapter positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void scanShowsTheGroupsWithSizesAndTotal() {
        QuickCleanExpandableActivity activity = start(true);
        RecyclerView list = layout(activity);

        assertEquals(FileUtils.formatSize(activity, 3300), text(activity.getWindow().getDecorView(), R.id.text_quick_clean_total_size));
        // Five children means only the caches group starts expanded: its header at 0 and Game at
        // 1, then the three collapsed headers at 2, 3 and 4.
        assertEquals(5, list.getChildCount());
        assertEquals("App caches", text(list.getChildAt(0), R.id.text_header_title));
        assertEquals("Game", text(list.getChildAt(1), R.id.text_item_title));
        assertEquals(FileUtils.formatSize(activity, 1000), text(list.getChildAt(1), R.id.text_item_right_content));
        assertEquals("Useless logs", text(list.getChildAt(2), R.id.text_header_title));
        assertEquals("Empty folders", text(list.getChildAt(3), R.id.text_header_title));
        assertEquals("App leftovers", text(list.getChildAt(4), R.id.text_header_title));

        // Clicking the headers from the bottom up (4, 3, 2) keeps the headers still to be clicked
        // at their positions, because each expansion adds rows only below the header that was
        // clicked.
        for (int i = 4; i > 1; i--) {
            list.getChildAt(i).performClick();
        }
        layout(activity);
        // Each of the three groups gains one row, giving 8: logs header 2 and item 3, empty header
        // 4 and item 5, leftovers header 6 and item 7.
        assertEquals(8, list.getChildCount());
        assertEquals("1 items", text(list.getChildAt(3), R.id.text_item_title));
        assertEquals(FileUtils.formatSize(activity, 300), text(list.getChildAt(3), R.id.text_item_right_content));
        assertEquals("1 items", text(list.getChildAt(5), R.id.text_item_title));
        assertEquals(FileUtils.formatSize(activity, 2000), text(list.getChildAt(7), R.id.text_item_right_content));
    }

    @Test
    public void cleanOpensTheResultAndDeletesTheCheckedItems() throws Exception {
        // A second cached app adds a 500-byte row that the test leaves unchecked, so it must
        // survive the clean.
        installApp("com.example.maps", "Maps", 0);
        File otherCache = JunkFixtures.write("Android/data/com.example.maps/cache/tile.tmp", 500);
        QuickCleanExpandableActivity activity = start(true);
        RecyclerView list = layout(activity);
        // headers: caches 0 (expanded: Game 1, Maps 2), logs 3, empty folders 4, leftovers 5
        for (int header : new int[]{0, 3, 4, 5}) {
            // Nothing starts out checked (see cleanWithNothingCheckedStaysAndDeletesNothing), so
            // select-all checks every group.
            list.getChildAt(header).findViewById(R.id.check_select_all).performClick();
        }
        // Laying out again makes the rows reflect the new check states before Maps at index 2 is
        // unticked.
        layout(activity);
        list.getChildAt(2).findViewById(R.id.check_item_selected).performClick();

        activity.findViewById(R.id.button_clean).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), next.getComponent().getClassName());
        // The result screen receives the type under key "type" as the int 2, and the checked total
        // as a formatted String: 1000 + 300 + 0 + 2000 = 3300, with the unticked 500 bytes left
        // out.
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals(FileUtils.formatSize(activity, 3300), next.getStringExtra("result_value"));
        assertTrue(activity.isFinishing());
        // Going up two levels from a.bin gives Android/data/com.gone.app, the whole folder the
        // clean is expected to remove.
        File leftoverDir = leftover.getParentFile().getParentFile();
        // the worker thread deletes the groups in order, the leftovers last
        for (int i = 0; i < 250 && leftoverDir.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(leftoverDir.exists());
        assertFalse(cache.exists());
        assertFalse(log.exists());
        assertFalse(emptyDir.exists());
        assertTrue(otherCache.exists());
        // The deleted log's path and the removed folder's path are both passed to the media
        // scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(log.getPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(emptyDir.getPath()));
    }

    @Test
    public void refusedPermissionScansNothingAndCleansNothing() {
        QuickCleanExpandableActivity activity = start(false);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.permission_tip_storage)));
        // With the permission refused, no adapter is ever set, which shows no scan ran.
        assertNull(((RecyclerView) activity.findViewById(R.id.recycler_app_cache_list)).getAdapter());

        activity.findViewById(R.id.button_clean).performClick();
        // The refusal toast is the first of the two, and the second comes from the clean button
        // pressed on an empty screen.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cleanWithNothingCheckedStaysAndDeletesNothing() {
        QuickCleanExpandableActivity activity = start(true);
        activity.findViewById(R.id.button_clean).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertTrue(cache.exists() && log.exists() && emptyDir.exists() && leftover.exists());
    }
}
