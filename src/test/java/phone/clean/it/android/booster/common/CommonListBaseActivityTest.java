/*
 * Exercises the shared list screen through BatteryListActivity, with two apps installed and memory
 * info set. It checks that row checkboxes and the select-all box track each other, and that the
 * bottom button does nothing while no row is checked. With one row checked, the button ends that
 * package's background processes, opens BatteryCompleteActivity with a count of one and finishes.
 */
package phone.clean.it.android.booster.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.clean.it.android.booster.common.ToolTestEnv.row;

import android.app.ActivityManager;
import android.content.Intent;
import android.widget.Button;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.hot_tools.battery.BatteryCompleteActivity;
import phone.clean.it.android.booster.hot_tools.battery.BatteryListActivity;

@RunWith(RobolectricTestRunner.class)
public class CommonListBaseActivityTest {

    @After
    public void tearDown() {
        ToolTestEnv.idle(0); // ButterKnife takes clicks again
    }

    /**
     * The adapter position is one past the item index: position 0 holds no item, so items.get(0)
     * is the row at position 1.
     */
    private static void clickRow(BatteryListActivity activity, int index) {
        row(activity.findViewById(R.id.recycler), index + 1).findViewById(R.id.check_item_selected).performClick();
    }

    @Test
    public void rowsAndSelectAllFollowEachOtherAndTheButtonHandsOnTheCheckedApps() {
        ToolTestEnv.installApp("com.example.mail", "com.example.mail", 0);
        ToolTestEnv.installApp("com.example.game", "com.example.game", 0);
        ActivityManager manager = ToolTestEnv.setMemory(4_000_000_000L, 1_000_000_000L);
        BatteryListActivity activity = Robolectric.buildActivity(BatteryListActivity.class).setup().get();
        Button bottom = activity.findViewById(R.id.button_bottom);
        assertEquals(activity.getString(R.string.battery_extend_bat_life), bottom.getText().toString());
        assertEquals(3, activity.items.size());
        // Every item starts checked, so select-all starts checked; unchecking one row clears it
        // and checking that row again restores it.
        assertTrue(activity.selectAllBox.isChecked());

        clickRow(activity, 0);
        assertFalse(activity.items.get(0).isChecked());
        assertFalse(activity.selectAllBox.isChecked());
        clickRow(activity, 0);
        assertTrue(activity.selectAllBox.isChecked());

        activity.selectAllBox.performClick();
        assertFalse(activity.items.get(2).isChecked());
        bottom.performClick();
        // With select-all cleared no item is checked, so the button starts nothing and keeps the
        // screen open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        clickRow(activity, 1);
        ToolTestEnv.idle(0); // ButterKnife takes clicks again
        bottom.performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(BatteryCompleteActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra(BatteryCompleteActivity.KEY_APP_COUNT, 0));
        // The ActivityManager shadow records the package last passed to killBackgroundProcesses.
        assertEquals(activity.items.get(1).getPackageName(), shadowOf(manager).getBackgroundPackage());
        assertTrue(activity.isFinishing());
    }
}
