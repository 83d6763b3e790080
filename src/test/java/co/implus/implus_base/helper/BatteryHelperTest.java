/*
 * Checks BatteryHelper.getRemainingTime before and after a sticky battery broadcast; results read
 * as hours, then minutes.
 */
package co.implus.implus_base.helper;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryHelperTest {

    /** While charging the time left is the time to full: 60 % of two hours is 1 h 12 min. */
    @Test
    public void remainingTimeIsUnknownWithoutBatteryStateAndCountsToFullWhileCharging() {
        Context context = RuntimeEnvironment.getApplication();
        // No ACTION_BATTERY_CHANGED sticky broadcast has been sent yet, so there is no battery
        // state and both parts are 0.
        assertArrayEquals(new int[]{0, 0}, BatteryHelper.getRemainingTime(context));

        // Sent sticky so the helper's next read of battery state finds it.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        assertArrayEquals(new int[]{1, 12}, BatteryHelper.getRemainingTime(context));
    }
}
