/*
 * Tests the one-tap boost screen reached through the home shortcut. It stops only the apps that
 * ZenService has already collected into its static installed-app list, so the first test runs the
 * service on its own thread, polls until the list is filled, and only then opens the screen. The
 * second test opens the screen while the list is still null. tearDown clears that static list so
 * that one test's run does not leak into the next.
 */
package phone.clean.it.android.booster.boost.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.clean.it.android.booster.common.ToolTestEnv.installApp;
import static phone.clean.it.android.booster.common.ToolTestEnv.setMemory;

import android.app.ActivityManager;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.common.ToolTestEnv;
import phone.clean.it.android.booster.service.ZenService;

@RunWith(RobolectricTestRunner.class)
public class BoostShortcutActivityTest {

    @After
    public void tearDown() throws Exception {
        ToolTestEnv.idle(0); // ButterKnife takes clicks again
        // installedApps is a static field on ZenService, so setting it to null through reflection
        // returns the service to its not-yet-run state that beforeZenServiceRanNothingIsStopped
        // relies on.
        Field installedApps = ZenService.class.getDeclaredField("installedApps");
        installedApps.setAccessible(true);
        installedApps.set(null, null);
    }

    @Test
    public void oneTapStopsTheAppsThatZenServiceListedAndShowsTheMemoryFreed() throws Exception {
        installApp("com.example.mail", "com.example.mail", 0);
        // The returned manager is the one whose shadow records which background package was
        // stopped.
        ActivityManager manager = setMemory(4_000_000_000L, 1_000_000_000L);
        ServiceController<ZenService> service = Robolectric.buildService(ZenService.class).create().startCommand(0, 1);
        // The service fills the list on another thread, so this polls up to 100 times at 20 ms
        // (about 2 s), stopping as soon as the list is non-null.
        for (int i = 0; i < 100 && ZenService.getInstalledApps() == null; i++) {
            Thread.sleep(20);
        }
        service.destroy();

        BoostShortcutActivity activity = Robolectric.buildActivity(BoostShortcutActivity.class).setup().get();
        // A recorded background package shows that the screen stopped at least one of the listed
        // apps.
        assertTrue(shadowOf(manager).getBackgroundPackage() != null);
        assertEquals("0 B", activity.textViewMemory.getText().toString());
        // Back is ignored while the screen is open; only the close image finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.image_shortcut_boost_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void beforeZenServiceRanNothingIsStopped() {
        ActivityManager manager = setMemory(4_000_000_000L, 1_000_000_000L);
        BoostShortcutActivity activity = Robolectric.buildActivity(BoostShortcutActivity.class).setup().get();
        // With no list from the service, nothing is stopped and the freed amount reads "0 B" as
        // well.
        assertNull(shadowOf(manager).getBackgroundPackage());
        assertEquals("0 B", activity.textViewMemory.getText().toString());
    }
}
