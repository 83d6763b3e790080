/*
 * Runs the startup task twice with Firebase Analytics shadowed. It checks that the started flag is
 * saved in the default MMKV and that only one event is recorded, so only the first start is
 * logged.
 */
package startup.tasks.app;

import static org.junit.Assert.*;

import com.tencent.mmkv.MMKV;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.clean.it.android.booster.common.AppConstants;
import phone.clean.it.android.booster.hot_tools.HotToolsActivityTest.ShadowFirebaseAnalytics;
import phone.clean.it.android.booster.service.ServiceTestBase;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFirebaseAnalytics.class, instrumentedPackages = "com.google.firebase.analytics")
public class AppStartupTaskTest {

    @Test
    public void theFirstStartIsLoggedOnce() {
        // Clears events left by earlier tests, so only these two runs count.
        ShadowFirebaseAnalytics.events.clear();
        AppStartupTask.run();
        AppStartupTask.run();
        assertTrue(MMKV.defaultMMKV().decodeBool(AppConstants.KEY_APP_STARTED, false));
        assertEquals(List.of("register_a "), ServiceTestBase.events());
    }
}
