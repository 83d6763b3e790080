/*
 * Checks the cool-down shared by the one-shot tools and the screen shown in their place. Each tool
 * reads its last-run time from the PreferenceUtils store when it is created. Run again within the
 * interval, it opens CommonOptimizedActivity with its type and finishes; run at the interval or
 * later, it goes on to its own flow. The optimized screen lists guide cards for the other tools
 * plus an ad row, and cards gated by a permission ask for it before opening.
 */
package phone.clean.it.android.booster.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.clean.it.android.booster.common.ToolTestEnv.clickGuideCard;
import static phone.clean.it.android.booster.common.ToolTestEnv.context;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.boost.BoostActivity;
import phone.clean.it.android.booster.home.GuideItem;
import phone.clean.it.android.booster.hot_tools.battery.BatteryListActivity;
import phone.clean.it.android.booster.hot_tools.battery.BatteryScanActivity;
import phone.clean.it.android.booster.hot_tools.booster.BoosterScanningActivity;
import phone.clean.it.android.booster.hot_tools.cooler.CPUCoolerActivity;
import phone.clean.it.android.booster.storages.packages.AppsManagerActivity;

import top.liziyang.applock.lock.CreateGestureActivity;
import top.liziyang.applock.utils.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class CommonOptimizedActivityTest {

    /**
     * Stores a last-run time millisAgo before now under timeKey, then takes the tool through
     * setup(), so the decision made on creation has already started its next screen.
     */
    private static Activity openToolLastRunAgo(Class<? extends Activity> tool, String timeKey, long millisAgo) {
        PreferenceUtils.getInstance().putLong(timeKey, System.currentTimeMillis() - millisAgo);
        return Robolectric.buildActivity(tool).setup().get();
    }

    @Test
    public void eachToolRunAgainWithinFiveMinutesShowsTheOptimizedScreenOfItsTypeAndLaterRunsAgain() {
        // Each row holds the tool activity, the key its last run is kept under, and the type it
        // hands to the optimized screen.
        Object[][] tools = {
                {BoostActivity.class, BoostTimeKeys.KEY_LAST_BOOST_TIME, CommonOptimizedActivity.TYPE_BOOST},
                {CPUCoolerActivity.class, BoostTimeKeys.KEY_LAST_CPU_COOLER_TIME, CommonOptimizedActivity.TYPE_CPU_COOLER},
                {BoosterScanningActivity.class, BoostTimeKeys.KEY_LAST_ZEN_BOOSTER_TIME, CommonOptimizedActivity.TYPE_ZEN_BOOSTER},
                {BatteryScanActivity.class, BoostTimeKeys.KEY_LAST_BATTERY_SAVER_TIME, CommonOptimizedActivity.TYPE_BATTERY},
        };
        for (Object[] tool : tools) {
            @SuppressWarnings("unchecked")
            Activity activity = openToolLastRunAgo((Class<? extends Activity>) tool[0], (String) tool[1], 60_000);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(CommonOptimizedActivity.class.getName(), next.getComponent().getClassName());
            // The -1 default makes a missing type extra fail rather than match.
            assertEquals(tool[2], next.getIntExtra(CommonOptimizedActivity.KEY_TYPE, -1));
            assertTrue(activity.isFinishing());
        }

        // Exactly TIME_INTERVAL_MILLIS ago, plus the time that passes before the check, no longer
        // counts as recent, so the battery tool opens its list.
        Activity battery = openToolLastRunAgo(BatteryScanActivity.class, BoostTimeKeys.KEY_LAST_BATTERY_SAVER_TIME,
                BoostTimeKeys.TIME_INTERVAL_MILLIS);
        assertEquals(BatteryListActivity.class.getName(),
                shadowOf(battery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optimizedScreenListsTheOtherToolsAndItsCardsAskForWhatTheyNeed() {
        Intent intent = new Intent(context(), CommonOptimizedActivity.class)
                .putExtra(CommonOptimizedActivity.KEY_TYPE, CommonOptimizedActivity.TYPE_CPU_COOLER);
        CommonOptimizedActivity activity = Robolectric.buildActivity(CommonOptimizedActivity.class, intent).setup().get();
        // The ten cards leave out the CPU card, the one for the tool the screen was opened for.
        assertEquals(10, activity.guideItems.size());
        for (GuideItem item : activity.guideItems) {
            assertFalse(item.getImageRes() == R.mipmap.ic_home_guide_cpu);
        }
        assertNotNull(ToolTestEnv.adInGuideList(activity.recyclerView));

        clickGuideCard(activity.recyclerView, activity.guideItems, R.mipmap.ic_home_guide_manage_apps);
        // With the permission refused, a toast explains and nothing opens. Once the shadow
        // application holds the permission, the same card opens the apps manager.
        ToolTestEnv.refusePermission(activity);
        assertEquals("Storage permission is needed for this", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickGuideCard(activity.recyclerView, activity.guideItems, R.mipmap.ic_home_guide_manage_apps);
        assertEquals(AppsManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        clickGuideCard(activity.recyclerView, activity.guideItems, R.mipmap.ic_home_guide_app_locker);
        assertEquals(CreateGestureActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
