/*
 * Tests the app lock entry on the stay-safe hub. Without usage access, a dialog asks for it. Its
 * positive button opens the usage access settings with a tip toast, and each return from settings
 * either shows a no-permission toast or, once access is granted, starts pattern creation. With a
 * lock state already stored, the click starts AppLockService and the self-unlock screen, and no
 * dialog appears. Usage access is set through the AppOpsManager shadow, and lock state through the
 * applock_preferences file.
 */
package phone.clean.it.android.booster.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import phone.clean.it.android.booster.R;

import top.liziyang.applock.AppLockService;
import top.liziyang.applock.lock.CreateGestureActivity;
import top.liziyang.applock.lock.UnlockSelfActivity;

@RunWith(RobolectricTestRunner.class)
public class StaySafeActivityTest {
    /**
     * A fresh hub is built before each test, so the started-activity queue starts empty.
     */
    private StaySafeActivity hub;

    @Before
    public void setUp() {
        hub = Robolectric.setupActivity(StaySafeActivity.class);
    }

    /**
     * Without usage access the dialog leads to the settings; back from them still without access
     * only a toast shows, with access the pattern is created first (no lock service, nothing stored).
     */
    @Test
    public void appLockWithoutUsageAccessAsksForItThenCreatesThePattern() {
        // MODE_IGNORED denies usage access for this app's uid and package.
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        click(hub.findViewById(R.id.layout_stay_safe_app_lock));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(hub.getString(R.string.app_lock_permission),
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // Only the dialog shows; nothing starts until it is answered.
        assertNull(shadowOf(hub).getNextStartedActivity());

        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent settings = shadowOf(hub).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        assertEquals(hub.getString(R.string.permission_tip_usage_access), ShadowToast.getTextOfLatestToast());

        // receiveResult delivers the settings result to the hub. The code is RESULT_CANCELED both
        // times, so only the access mode decides what follows.
        shadowOf(hub).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(hub.getString(R.string.no_permission_tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hub).getNextStartedActivity());

        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(hub).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Intent create = shadowOf(hub).getNextStartedActivity();
        assertEquals(CreateGestureActivity.class.getName(), create.getComponent().getClassName());
        // The -1 default makes the check fail if the TYPE extra is missing.
        assertEquals(0, create.getIntExtra("TYPE", -1));
        assertNull(shadowOf(hub.getApplication()).getNextStartedService());
    }

    /** With usage access, the lock on and a pattern set, the lock service starts and this app unlocks. */
    @Test
    public void appLockWithUsageAccessStartsTheLockAndUnlocksThisApp() {
        // The lock values are written before the click that reads them. Usage access is left unset
        // here, and the missing dialog below shows the hub takes it as granted.
        hub.getSharedPreferences("applock_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("app_lock_state", true).putBoolean("is_lock", false).commit();
        click(hub.findViewById(R.id.layout_stay_safe_app_lock));
        assertNull(ShadowDialog.getLatestDialog());

        Intent service = shadowOf(hub.getApplication()).getNextStartedService();
        assertEquals(AppLockService.class.getName(), service.getComponent().getClassName());
        Intent unlock = shadowOf(hub).getNextStartedActivity();
        assertEquals(UnlockSelfActivity.class.getName(), unlock.getComponent().getClassName());
        // The unlock screen is given this app's own package and the source it is opened from.
        assertEquals(hub.getPackageName(), unlock.getStringExtra("lock_package_name"));
        assertEquals("lock_from_lock_main_activity", unlock.getStringExtra("lock_from"));
    }

    /**
     * Sets the usage stats app op for this process's uid and the hub's package, the pair the hub's
     * access check reads.
     */
    private void setUsageAccess(int mode) {
        shadowOf(hub.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), hub.getPackageName(), mode);
    }

    /** Clicks and idles, so that ButterKnife's debouncing listener takes the next click. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
