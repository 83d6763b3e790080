package phone.clean.it.android.booster.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;

import adconfig.server.AdConfigServer;

import com.google.gson.JsonObject;
import com.quickswipe.service.SwipeService;
import com.smartcharge.SmartChargeActivity;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import phone.clean.it.android.booster.MainActivity;
import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.boost.BoostActivity;
import phone.clean.it.android.booster.clean.adapter.expandable.QuickCleanExpandableActivity;
import phone.clean.it.android.booster.common.ToolTestEnv;
import phone.clean.it.android.booster.hot_tools.HotToolsActivityTest;
import phone.clean.it.android.booster.service.ServiceTestBase;
import phone.clean.it.android.booster.service.ZenService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HotToolsActivityTest.ShadowFirebaseAnalytics.class, instrumentedPackages = "com.google.firebase.analytics")
public class CampaignTest extends ServiceTestBase {
    private AdConfigServer server;
    private final String baseUrl = System.getProperty("ad_config.base_url");

    @Before
    public void setUp() throws Exception {
        server = new AdConfigServer();
        System.setProperty("ad_config.base_url", server.url());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void tearDown() {
        server.stop();
        System.setProperty("ad_config.base_url", baseUrl);
    }

    /** Opens the home screen, waits for its background work and closes it. */
    private void openHome() throws Exception {
        ExecutorService io = Executors.newSingleThreadExecutor();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(io));
        RxAndroidPlugins.reset();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SwipeService.class),
                Robolectric.buildService(SwipeService.class).create().get().onBind(null));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 200 && server.client("device-1") == null && mmkv.decodeBool("CAMPAIGN", false); i++) {
            Thread.sleep(10); // ContextStartupTask's thread
        }
        io.submit(() -> null).get(20, TimeUnit.SECONDS);
        ToolTestEnv.idle(0);
        EventBus.getDefault().unregister(home.get());
        home.pause().stop().destroy();
        io.shutdown();
    }

    @Test
    public void homeScreenFetchesTheUnlockScreenConfigAndReportsTheClientInCampaignModeOnly() throws Exception {
        server.putConfig("YOUR_APP_ID", "{\"ads\": [{\"ad_id\": \"unlockscreen\", \"active\": true,"
                + " \"interval\": 30, \"activation_period\": 24}]}");
        openHome();
        assertEquals(0, mmkv.decodeInt(AdConfigManager.KEY_INTERVAL));

        mmkv.encode("CAMPAIGN", true);
        openHome();
        assertTrue(mmkv.decodeBool(AdConfigManager.KEY_ENABLE, false));
        assertEquals(30, mmkv.decodeInt(AdConfigManager.KEY_INTERVAL));
        assertEquals(mmkv.decodeLong("INSTALL_TIME", 0) + 24 * 3600_000L, mmkv.decodeLong(AdConfigManager.KEY_ACTIVE_TIME, 0));
        JsonObject client = server.client("device-1");
        assertEquals("YOUR_APP_ID", client.get("app_id").getAsString());
        assertEquals(mmkv.decodeLong("INSTALL_TIME", 0), client.get("first_open").getAsLong());
        assertTrue(events().contains("set_config created"));
    }

    @Test
    public void noConfigOrNoServerStoresNothing() {
        AdConfigManager.fetchConfig();
        assertTrue(events().contains("get_config Responsed, but empty"));
        server.stop();
        AdConfigManager.fetchConfig();
        assertTrue(events().get(events().size() - 1).startsWith("get_config java.net.ConnectException"));
        assertFalse(mmkv.decodeBool(AdConfigManager.KEY_ENABLE, false));
        assertEquals(0, mmkv.decodeInt(AdConfigManager.KEY_INTERVAL));
    }

    private void screen(String action) {
        app.sendBroadcast(new Intent(action));
        ToolTestEnv.idle(0);
    }

    private void plug(int status) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    @Test
    public void screenOnWhileChargingOpensSmartChargeInCampaignMode() {
        start(ZenService.class);
        plug(BatteryManager.BATTERY_STATUS_CHARGING);
        screen(Intent.ACTION_SCREEN_ON);
        assertNull(shadowOf(app).getNextStartedActivity());

        mmkv.encode("CAMPAIGN", true);
        screen(Intent.ACTION_SCREEN_ON);
        nextActivity(SmartChargeActivity.class);
        plug(BatteryManager.BATTERY_STATUS_DISCHARGING);
        screen(Intent.ACTION_SCREEN_ON);
        assertNull(shadowOf(app).getNextStartedActivity());
        plug(BatteryManager.BATTERY_STATUS_CHARGING);
        mmkv.encode("SMART_CHARGE_ENABLE", false);
        screen(Intent.ACTION_SCREEN_ON);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unlockOpensTheAdScreenWhenTheStoredIntervalAllows() {
        start(ZenService.class);
        plug(BatteryManager.BATTERY_STATUS_DISCHARGING);
        mmkv.encode(AdConfigManager.KEY_INTERVAL, 30);
        mmkv.encode(AdConfigManager.KEY_ACTIVE_TIME, System.currentTimeMillis() - 1000);
        screen(Intent.ACTION_USER_PRESENT);
        assertNull(shadowOf(app).getNextStartedActivity());

        mmkv.encode("CAMPAIGN", true);
        screen(Intent.ACTION_USER_PRESENT);
        nextActivity(UnlockScreenActivity.class);
        assertTrue(mmkv.decodeLong(AdConfigManager.KEY_LAST_SHOW_TIME, 0) > System.currentTimeMillis() - 60_000);
        screen(Intent.ACTION_USER_PRESENT); // within the 30 minutes
        assertNull(shadowOf(app).getNextStartedActivity());
        mmkv.encode(AdConfigManager.KEY_LAST_SHOW_TIME, System.currentTimeMillis() - 31 * 60_000L);
        mmkv.encode(AdConfigManager.KEY_ACTIVE_TIME, System.currentTimeMillis() + 60_000);
        screen(Intent.ACTION_USER_PRESENT); // before the active time
        assertNull(shadowOf(app).getNextStartedActivity());

        assertTrue(Robolectric.setupActivity(UnlockScreenActivity.class).isFinishing()); // after its ad
    }

    @Test
    public void cycleTimerRotatesTheNotificationInCampaignMode() {
        start(ZenService.class);
        tick(10);
        assertNull(notification(870));

        mmkv.encode("CAMPAIGN", true);
        tick(10);
        String[] messages = app.getResources().getStringArray(R.array.notice_rotation_messages);
        Notification shown = notification(870);
        assertEquals(messages[1], shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(QuickCleanExpandableActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        for (int i = 0; i < 6; i++) {
            tick(10);
        }
        shown = notification(870); // the seventh came back to the first
        assertEquals(messages[0], shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(BoostActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
