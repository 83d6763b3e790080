/*
 * Estimates the battery's time to full or to empty from its charge fraction, using fixed day-long
 * and two-hour scales.
 */
package co.implus.implus_base.helper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Battery estimates from the sticky ACTION_BATTERY_CHANGED broadcast.
 */
public class BatteryHelper {

    /**
     * Minutes a full battery lasts in ordinary use, the base of the estimate.
     */
    private static final int FULL_BATTERY_MINUTES = 24 * 60;

    /**
     * Minutes an empty battery takes to charge full.
     */
    private static final int FULL_CHARGE_MINUTES = 2 * 60;

    /**
     * Estimated time left as {hours, minutes}: while charging, until the battery is full;
     * otherwise, until it is empty. Both are {0, 0} when the battery state is unknown.
     */
    public static int[] getRemainingTime(Context context) {
        // A null receiver returns the last sticky intent without registering anything, so there is
        // nothing to unregister.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return new int[]{0, 0};
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // A scale of 0 counts as empty rather than dividing by zero.
        float charged = scale > 0 ? (float) level / scale : 0;

        int minutes;
        // Every status other than charging, including full, discharging and unknown, uses the
        // discharge estimate.
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            // For example, level 60 of 100 while charging gives round(0.4 × 120) = 48 minutes, or
            // {0, 48}.
            minutes = Math.round((1 - charged) * FULL_CHARGE_MINUTES);
        } else {
            minutes = Math.round(charged * FULL_BATTERY_MINUTES);
        }
        return new int[]{minutes / 60, minutes % 60};
    }
}
