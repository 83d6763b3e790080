/*
 * Checks the rate prompt rule against the MMKV store: the prompt shows only once three full days
 * have passed since the recorded install time, and only while the shown flag is unset.
 */
package phone.clean.it.android.booster.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayRateHelperTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void ratePromptOnlyWhenNeverShownAndInstalledThreeDaysAgo() {
        MMKV mmkv = MMKV.defaultMMKV();
        // the application recorded the install time when it started
        assertFalse(PlayRateHelper.shouldShowRateDialog());

        // Three days less one minute is too soon, while exactly 3 * DAY = 259,200,000 ms ago
        // qualifies, so the bound includes the three days.
        mmkv.encode(AppConstants.KEY_INSTALL_TIME, System.currentTimeMillis() - 3 * DAY + 60_000);
        assertFalse(PlayRateHelper.shouldShowRateDialog());
        mmkv.encode(AppConstants.KEY_INSTALL_TIME, System.currentTimeMillis() - 3 * DAY);
        assertTrue(PlayRateHelper.shouldShowRateDialog());

        mmkv.encode(AppConstants.KEY_PLAY_RATE_SHOWED, true);
        assertFalse(PlayRateHelper.shouldShowRateDialog());
    }
}
