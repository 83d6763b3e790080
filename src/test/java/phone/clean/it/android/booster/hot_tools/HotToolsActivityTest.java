/*
 * Tests the hot tools hub. Each tile opens its tool and logs a click event under the hot tools
 * category. The home button logs a back event with the time spent and closes the hub. When usage
 * access is missing, the app lock tile asks for it through a dialog and the usage access settings
 * before it starts the lock service. A shadow of FirebaseAnalytics catches analytics events in a
 * static list, and io work runs on the base class's single thread.
 */
package phone.clean.it.android.booster.hot_tools;

import static co.implus.implus_base.helper.analytics.EventLogger.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import co.implus.browser.BrowserActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.hot_tools.battery.BatteryScanActivity;
import phone.clean.it.android.booster.hot_tools.booster.BoosterScanningActivity;
import phone.clean.it.android.booster.hot_tools.clipboard.ClipboardActivity;
import phone.clean.it.android.booster.hot_tools.cooler.CPUCoolerActivity;
import phone.clean.it.android.booster.hot_tools.game.GameBoostActivity;

import top.liziyang.applock.AppLockService;
import top.liziyang.applock.lock.CreateGestureActivity;
import top.liziyang.applock.lock.UnlockSelfActivity;

/**
 * Robolectric shadows only classes it instruments, so the analytics package is listed for the
 * shadow to take effect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HotToolsActivityTest.ShadowFirebaseAnalytics.class,
        instrumentedPackages = "com.google.firebase.analytics")
public class HotToolsActivityTest extends HotToolsTestBase {
    private HotToolsActivity tools;

    @Before
    public void setUp() {
        tools = Robolectric.setupActivity(HotToolsActivity.class);
    }

    /** Clicks the tile and checks the screen it opens and, unless label is null, the event it logs. */
    private Intent open(int tileId, Class<?> tool, String label) {
        ShadowFirebaseAnalytics.events.clear();
        click(tools.findViewById(tileId));
        Intent intent = started(tools, tool);
        if (label != null) {
            Bundle event = lastEvent(CATEGORY_HOT_TOOLS);
            assertEquals(ACTION_CLICK + " " + label, event.getString("action") + " " + event.getString("label"));
        }
        return intent;
    }

    @Test
    public void eachTileOpensItsToolAndBackLogsTheTimeSpent() {
        open(R.id.layout_cpu_cooler, CPUCoolerActivity.class, LABEL_CPU_COOLER);
        // The booster and clipboard tiles are checked for their screen only.
        open(R.id.layout_booster, BoosterScanningActivity.class, null);
        Intent lock = open(R.id.layout_app_lock, CreateGestureActivity.class, LABEL_APP_LOCK);
        assertEquals(0, lock.getIntExtra("TYPE", -1));
        open(R.id.layout_battery_saver, BatteryScanActivity.class, LABEL_BATTERY_SAVER);
        open(R.id.layout_game_booster, GameBoostActivity.class, LABEL_GAME_BOOSTER);
        // Builds the browser from the very intent the tile sent, so the test fails if that intent
        // cannot set it up.
        Robolectric.buildActivity(BrowserActivity.class,
                open(R.id.layout_browser, BrowserActivity.class, LABEL_BROWSER)).setup();
        open(R.id.layout_clipboard, ClipboardActivity.class, null);

        tools.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Bundle back = lastEvent(CATEGORY_HOT_TOOLS);
        assertEquals(ACTION_BACK + " " + LABEL_HOT_TOOLS, back.getString("action") + " " + back.getString("label"));
        // The value holds the time spent; it must be present and not negative, -1 being the absent
        // default.
        assertTrue(back.getLong("value", -1) >= 0);
        assertTrue(tools.isFinishing());
    }

    /**
     * Sets the usage-stats op for this app through the hub's own AppOpsManager.
     */
    private void setUsageAccess(int mode) {
        shadowOf(tools.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), tools.getPackageName(), mode);
    }

    /** With the lock on and a pattern set ("is_lock" false) the lock goes on to unlock this app. */
    @Test
    public void appLockWithoutUsageAccessLeadsToTheSettingsAndGoesOnOnceGranted() {
        // commit writes at once, so the hub reads these values on the click.
        appLockPrefs().edit().putBoolean("app_lock_state", true).putBoolean("is_lock", false).commit();
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        click(tools.findViewById(R.id.layout_app_lock));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(tools.getString(R.string.app_lock_permission),
                text(dialog.getWindow().getDecorView(), R.id.alertTitle));
        // Only the dialog appears; nothing starts until the user agrees.
        assertNull(shadowOf(tools).getNextStartedActivity());

        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent settings = shadowOf(tools).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        assertEquals(tools.getString(R.string.permission_tip_usage_access), ShadowToast.getTextOfLatestToast());

        // Coming back still without access shows a toast and starts neither a screen nor the lock
        // service.
        shadowOf(tools).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(tools.getString(R.string.no_permission_tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tools).getNextStartedActivity());
        assertNull(shadowOf(tools.getApplication()).getNextStartedService());

        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // The same cancelled return, now with access, starts AppLockService and the unlock screen
        // for this app.
        shadowOf(tools).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Intent service = shadowOf(tools.getApplication()).getNextStartedService();
        assertEquals(AppLockService.class.getName(), service.getComponent().getClassName());
        Intent unlock = started(tools, UnlockSelfActivity.class);
        assertEquals(tools.getPackageName(), unlock.getStringExtra("lock_package_name"));
        assertEquals("lock_from_lock_main_activity", unlock.getStringExtra("lock_from"));
    }

    /** The last event logged under the name (see ShadowFirebaseAnalytics), or null. */
    private static Bundle lastEvent(String name) {
        // Scans from the end, so the newest matching event wins.
        List<Bundle> events = ShadowFirebaseAnalytics.events;
        for (int i = events.size() - 1; i >= 0; i--) {
            if (name.equals(events.get(i).getString("name"))) {
                return events.get(i);
            }
        }
        return null;
    }

    /** Keeps each logged event, its name under "name": Firebase collects nothing under Robolectric. */
    @Implements(FirebaseAnalytics.class)
    public static class ShadowFirebaseAnalytics {
        /**
         * Static and shared by all tests in the class; open clears it before each click.
         */
        public static final List<Bundle> events = new ArrayList<>();

        @Implementation
        public void logEvent(String name, Bundle params) {
            // Copies params, so later changes by the caller leave the kept event as it was.
            Bundle event = new Bundle(params);
            event.putString("name", name);
            events.add(event);
        }
    }
}
