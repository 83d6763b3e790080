/*
 * Runs BoostActivity's memory boost with a TestScheduler standing in for the app's schedulers, so
 * the boost work runs only when the test calls triggerActions. setMemory sets the
 * ActivityManager's total and available memory, letting the test check the figures before the
 * boost and after it. It then checks the count of stopped apps, a background kill, and the
 * CompleteActivity intent carrying the freed bytes. tearDown resets the schedulers so later tests
 * run on the normal ones.
 */
package phone.clean.it.android.booster.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.clean.it.android.booster.common.ToolTestEnv.installApp;
import static phone.clean.it.android.booster.common.ToolTestEnv.setMemory;

import android.app.ActivityManager;
import android.content.Intent;

import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import phone.clean.it.android.booster.common.BoostTimeKeys;
import phone.clean.it.android.booster.common.ToolTestEnv;

import top.liziyang.applock.utils.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {

    @After
    public void tearDown() {
        ToolTestEnv.resetSchedulers();
    }

    @Test
    public void boostStopsEachAppThenOpensTheResultWithTheMemoryFreed() {
        installApp("com.example.mail", "com.example.mail", 0);
        installApp("com.example.game", "com.example.game", 0);
        ActivityManager manager = setMemory(4_000_000_000L, 1_000_000_000L);
        TestScheduler io = new TestScheduler();
        ToolTestEnv.setSchedulers(io);

        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();
        // 4,000,000,000 total with 1,000,000,000 available gives 3,000,000,000 used, shown as 75%
        // and "3.00 GB / 4.00 GB".
        assertEquals("75%", activity.textViewMemoryPercent.getText().toString());
        assertEquals("3.00 GB / 4.00 GB", activity.textViewMemoryUsage.getText().toString());

        // Raising available memory before the work runs gives the after-boost reading:
        // 2,700,000,000 used out of 4,000,000,000, shown as 67%.
        setMemory(4_000_000_000L, 1_300_000_000L);
        long start = System.currentTimeMillis();
        io.triggerActions();

        // the app itself and the two installed ones
        assertEquals("3", activity.textViewCleanCount.getText().toString());
        assertEquals(" / 3", activity.textViewTotal.getText().toString());
        assertEquals("67%", activity.textViewMemoryPercent.getText().toString());
        // The last package stopped through the ActivityManager is one of the two installed apps.
        assertTrue(shadowOf(manager).getBackgroundPackage().startsWith("com.example."));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(CompleteActivity.TYPE_MEMORY_CLEAN, result.getIntExtra(CompleteActivity.TYPE, -1));
        // Freed memory is 1,300,000,000 − 1,000,000,000 = 300,000,000 bytes, the drop between the
        // two readings.
        assertEquals(300_000_000, result.getIntExtra(CompleteActivity.RESULT_VALUE, 0));
        // The stored last boost time is at or after the moment just before the work ran.
        assertTrue(PreferenceUtils.getInstance().getLong(BoostTimeKeys.KEY_LAST_BOOST_TIME, 0) >= start);
        assertTrue(activity.isFinishing());
    }
}
