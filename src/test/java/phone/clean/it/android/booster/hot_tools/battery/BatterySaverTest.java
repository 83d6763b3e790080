/*
 * Drives the battery saver screens in order, each built from the intent the one before it started.
 * A discharging battery broadcast feeds the scan, which finishes and opens the list. The list
 * shows the time left, with every app row checked, and its bottom button stops the checked apps
 * and opens the complete screen. The test checks both paths. With nothing checked, the button
 * starts nothing and stores no time. With everything checked, the apps are stopped,
 * LAST_BATTERY_SAVER_TIME is stored, and the count reaches the complete screen.
 */
package phone.clean.it.android.booster.hot_tools.battery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static phone.clean.it.android.booster.common.ToolTestEnv.installApp;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.hot_tools.HotToolsTestBase;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverTest extends HotToolsTestBase {

    @Test
    public void scanListsAppsCheckedWithTimeLeftThenSavingStopsThemAndCountsThemUp() throws Exception {
        installApp("com.example.maps", "Maps", 0);
        installApp("com.example.chat", "Chat", 0);
        // 30 % left, on battery: 30 % of a day is 7 h 12 min.
        BatteryScanActivity scan = Robolectric.setupActivity(BatteryScanActivity.class);
        // The broadcast is sticky, so the scan can still read it after it was sent. Level 30 of
        // scale 100 while discharging is the input that the hour and minute checks below expect.
        scan.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // The scan is left to finish on its own before the list is built from the intent it
        // started.
        runUntil(scan::isFinishing);
        BatteryListActivity list = Robolectric.buildActivity(BatteryListActivity.class,
                started(scan, BatteryListActivity.class)).setup().get();

        // The hour text carries a trailing space, so the exact match is on "7h ".
        assertEquals("7h ", text(list.getAppBarLayout(), R.id.text_hour));
        assertEquals("12m", text(list.getAppBarLayout(), R.id.text_minute));
        List<View> rows = rows(list.findViewById(R.id.recycler));
        assertTrue(rows.stream().allMatch(row -> checked(row, R.id.check_item_selected)));
        assertTrue(texts(rows, R.id.text_item_title).containsAll(List.of("Maps", "Chat")));
        View selectAll = list.findViewById(R.id.check_select_all);
        assertTrue(checked(selectAll, R.id.check_select_all));

        // Nothing checked: the button does nothing.
        click(selectAll);
        // Clearing select-all unchecks every row. Only the first row is sampled, and the rows are
        // read from the recycler again.
        assertFalse(checked(rows(list.findViewById(R.id.recycler)).get(0), R.id.check_item_selected));
        click(list.findViewById(R.id.button_bottom));
        assertNull(shadowOf(list).getNextStartedActivity());
        assertFalse(appLockPrefs().contains("LAST_BATTERY_SAVER_TIME"));

        // The second click on select-all checks every row again, so the count passed on must equal
        // the number of listed rows.
        click(selectAll);
        click(list.findViewById(R.id.button_bottom));
        Intent completeIntent = started(list, BatteryCompleteActivity.class);
        assertEquals(rows.size(), completeIntent.getIntExtra(BatteryCompleteActivity.KEY_APP_COUNT, 0));
        // The apps are stopped through the ActivityManager, and its shadow records the last
        // package killed in the background.
        assertNotNull(shadowOf(list.getSystemService(ActivityManager.class)).getBackgroundPackage());
        assertTrue(appLockPrefs().getLong("LAST_BATTERY_SAVER_TIME", 0) > 0);
        assertTrue(list.isFinishing());

        BatteryCompleteActivity complete = Robolectric.buildActivity(BatteryCompleteActivity.class, completeIntent)
                .setup().get();
        drainIo();
        // The complete screen counts up to the passed count. textViewI ends on the count, and
        // textViewTotal reads " / " followed by the same count.
        assertEquals(String.valueOf(rows.size()), complete.textViewI.getText().toString());
        assertEquals(" / " + rows.size(), complete.textViewTotal.getText().toString());
        // The result view shows only some time after setup, so the test waits for it and only then
        // checks that the cleaning view is gone.
        runUntil(() -> complete.textViewResult.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, complete.viewCleaning.getVisibility());
    }
}
