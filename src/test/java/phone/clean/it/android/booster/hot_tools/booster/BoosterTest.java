/*
 * Tests the booster flow. The scanning screen counts running user apps and starts the list screen.
 * The list's boost button stops the checked apps, stores LAST_ZEN_BOOSTER_TIME and opens the
 * complete screen with the stopped count. A first scan with no extra apps must still start the
 * list. A second scan then sees two plain apps, one stopped app and one system app, so the
 * expected count of 2 shows that stopped and system apps are skipped.
 */
package phone.clean.it.android.booster.hot_tools.booster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static phone.clean.it.android.booster.common.ToolTestEnv.installApp;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.hot_tools.HotToolsTestBase;

@RunWith(RobolectricTestRunner.class)
public class BoosterTest extends HotToolsTestBase {
    /**
     * Checkbox id that every app row in the list uses, as opposed to the select-all box.
     */
    private static final int CHECK = R.id.check_ignore_list_item_selected;

    /** Running: started since installed or force-stopped; system apps and this app are left out. */
    @Test
    public void scanCountsRunningAppsThenListStopsTheCheckedOnesAndCountsThemUp() throws Exception {
        BoosterScanningActivity none = Robolectric.setupActivity(BoosterScanningActivity.class);
        drainIo();
        started(none, BoosterListActivity.class); // an empty scan goes on too
        installApp("com.example.maps", "Maps", 0);
        installApp("com.example.chat", "Chat", 0);
        installApp("com.example.unused", "Unused", ApplicationInfo.FLAG_STOPPED);
        installApp("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);

        BoosterScanningActivity scan = Robolectric.setupActivity(BoosterScanningActivity.class);
        drainIo();
        // The count is 2, Maps and Chat. Unused has FLAG_STOPPED and System has FLAG_SYSTEM, so
        // neither is counted.
        assertEquals("2", scan.textViewCount.getText().toString());
        assertTrue(scan.isFinishing());
        // The list is built while IO work is held, so the next line can still see its app list
        // empty from the IO side.
        BoosterListActivity list = holdingIo(() -> Robolectric.buildActivity(BoosterListActivity.class,
                started(scan, BoosterListActivity.class)).setup().get());
        assertEquals(0, (int) onIo(() -> list.appList.size())); // the rows change on the main thread only

        // The list repeats the count it received from the scan.
        assertEquals("2", list.textViewCount.getText().toString());
        List<View> rows = rows(list.recyclerView);
        assertTrue(rows.stream().allMatch(row -> checked(row, CHECK)));
        assertEquals(Set.of("Maps", "Chat"), new HashSet<>(texts(rows, R.id.text_ignore_list_item_app_name)));
        View selectAll = list.recyclerView.findViewById(R.id.check_select_all);
        assertTrue(checked(selectAll, R.id.check_select_all));
        // Unchecking a single row must clear select-all, because select-all reflects whether every
        // row is checked.
        click(rows.get(0).findViewById(CHECK));
        assertFalse(checked(selectAll, R.id.check_select_all));

        // Nothing checked: the button does nothing.
        click(selectAll);
        // Select-all was already clear, so the first click checks every row and this second click
        // unchecks them all.
        click(selectAll);
        assertFalse(checked(rows(list.recyclerView).get(1), CHECK));
        click(list.findViewById(R.id.button_boost));
        assertNull(shadowOf(list).getNextStartedActivity());
        assertFalse(appLockPrefs().contains("LAST_ZEN_BOOSTER_TIME"));

        // Checking all again selects both rows, so the complete intent must carry KEY_APP_COUNT 2.
        click(selectAll);
        click(list.findViewById(R.id.button_boost));
        Intent completeIntent = started(list, BoosterCompleteActivity.class);
        assertEquals(2, completeIntent.getIntExtra(BoosterCompleteActivity.KEY_APP_COUNT, 0));
        // The apps are stopped through the ActivityManager, and its shadow keeps the last package
        // killed in the background.
        assertNotNull(shadowOf(list.getSystemService(ActivityManager.class)).getBackgroundPackage());
        assertTrue(appLockPrefs().getLong("LAST_ZEN_BOOSTER_TIME", 0) > 0);
        assertTrue(list.isFinishing());

        BoosterCompleteActivity complete = Robolectric.buildActivity(BoosterCompleteActivity.class, completeIntent)
                .setup().get();
        drainIo();
        assertEquals("2", complete.textViewI.getText().toString());
        // Here the result is visible as soon as IO drains, with no waiting loop.
        assertEquals(View.VISIBLE, complete.textViewResult.getVisibility());
    }
}
