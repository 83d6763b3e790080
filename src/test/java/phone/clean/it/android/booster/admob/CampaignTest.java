/*
 * Exercises campaign mode against a local AdConfigServer: storing the fetched ad config, reporting
 * the client at startup, the screens opened on screen-on and unlock, and the rotating
 * notification. setUp starts the server, points "ad_config.base_url" at it and sets ANDROID_ID to
 * "device-1" so the server records the client under that id; tearDown stops the server and
 * restores the property. mmkv, app, events, start, tick, notification and nextActivity come from
 * ServiceTestBase. Each test first shows nothing happens without "CAMPAIGN", then sets it and
 * checks the behaviour appears.
 */
package phone.clean.it.android.booster.admob;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;

import adconfig.server.AdConfigServer;

import com.google.gson.JsonObject;
import com.smartcharge.SmartChargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.boost.BoostActivity;
import phone.clean.it.android.booster.clean.adapter.expandable.QuickCleanExpandableActivity;
import phone.clean.it.android.booster.common.ToolTestEnv;
import phone.clean.it.android.booster.hot_tools.HotToolsActivityTest;
import phone.clean.it.android.booster.service.ServiceTestBase;
import phone.clean.it.android.booster.service.ZenService;

import startup.tasks.context.ContextStartupTask;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HotToolsActivityTest.ShadowFirebaseAnalytics.class, instrumentedPackages = "com.google.firebase.analytics")
public class CampaignTest extends ServiceTestBase {
    private final String baseUrl = System.getProperty("ad_config.base_url");
    private AdConfigServer server;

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

    @Test
    public void configFetchStoresTheUnlockScreenSettingsAndStartupReportsTheClientInCampaignMode() {
        // An active "unlockscreen" entry with an interval of 30 and an activation period of 720.
        server.putConfig("YOUR_APP_ID", "{\"ads\": [{\"ad_id\": \"unlockscreen\", \"active\": true,"
                + " \"interval\": 30, \"activation_period\": 720}]}");
        mmkv.encode("INSTALL_TIME", 0L); // not stored yet: the fetch stores it and counts from it
        AdConfigManager.fetchConfig();
        assertTrue(mmkv.decodeBool(AdConfigManager.KEY_ENABLE, false));
        assertEquals(30, mmkv.decodeInt(AdConfigManager.KEY_INTERVAL));
        long installed = mmkv.decodeLong("INSTALL_TIME", 0);
        // 720 hours × 3,600,000 ms = 2,592,000,000 ms after install; that exceeds the int range
        // (2,147,483,647), so the long suffix is needed.
        assertEquals(installed + 720 * 3600_000L, mmkv.decodeLong(AdConfigManager.KEY_ACTIVE_TIME, 0));

        // Without "CAMPAIGN" startup reports nothing to the server, so no client exists for
        // "device-1".
        ContextStartupTask.run(app);
        assertNull(server.client("device-1"));
        mmkv.encode("CAMPAIGN", true);
        ContextStartupTask.run(app);
        JsonObject client = server.client("device-1");
        assertEquals("YOUR_APP_ID", client.get("app_id").getAsString());
        // The reported first_open is the install time the fetch stored.
        assertEquals(installed, client.get("first_open").getAsLong());
        assertTrue(events().contains("set_config created"));
    }

    @Test
    public void noConfigOrNoServerStoresNothing() {
        // With no config stored the server answers empty; once it is stopped, the latest event is
        // a ConnectException. Neither case writes the enable flag or the interval.
        AdConfigManager.fetchConfig();
        assertTrue(events().contains("get_config Responsed, but empty"));
        server.stop();
        AdConfigManager.fetchConfig();
        assertTrue(events().get(events().size() - 1).startsWith("get_config java.net.ConnectException"));
        assertFalse(mmkv.decodeBool(AdConfigManager.KEY_ENABLE, false));
        assertEquals(0, mmkv.decodeInt(AdConfigManager.KEY_INTERVAL));
    }

    /** Plugs or unplugs the charger, then sends the screen broadcast and checks the screen opened. */
    private void screen(int battery, String action, Class<?> opened) {
        // The battery broadcast is sticky, so the charging status is still there to be read when
        // the screen broadcast arrives.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, battery));
        app.sendBroadcast(new Intent(action));
        ToolTestEnv.idle(0);
        // Checking for the expected screen and then for none makes sure exactly one screen opened
        // per broadcast.
        nextActivity(opened);
        nextActivity(null); // once
    }

    @Test
    public void screenOnWhileChargingOpensSmartChargeAndUnlockTheAdScreenWhenTheStoredIntervalAllows() {
        Robolectric.buildService(ZenService.class).create().destroy(); // restarted by GuardService
        start(ZenService.class);
        int charging = BatteryManager.BATTERY_STATUS_CHARGING, unplugged = BatteryManager.BATTERY_STATUS_DISCHARGING;
        mmkv.encode(AdConfigManager.KEY_INTERVAL, 30);
        // An active time one second in the past means the unlock ad screen is already allowed by
        // time.
        mmkv.encode(AdConfigManager.KEY_ACTIVE_TIME, System.currentTimeMillis() - 1000);
        // Without "CAMPAIGN" neither screen-on while charging nor unlock opens anything.
        screen(charging, Intent.ACTION_SCREEN_ON, null);
        screen(unplugged, Intent.ACTION_USER_PRESENT, null);
        mmkv.encode("CAMPAIGN", true);
        screen(charging, Intent.ACTION_SCREEN_ON, SmartChargeActivity.class);
        // Screen-on while unplugged opens nothing, and with "SMART_CHARGE_ENABLE" false the
        // charging case opens nothing either.
        screen(unplugged, Intent.ACTION_SCREEN_ON, null);
        mmkv.encode("SMART_CHARGE_ENABLE", false);
        screen(charging, Intent.ACTION_SCREEN_ON, null);

        screen(unplugged, Intent.ACTION_USER_PRESENT, UnlockScreenActivity.class);
        // Showing the unlock screen stores its show time, here within the last minute.
        assertTrue(mmkv.decodeLong(AdConfigManager.KEY_LAST_SHOW_TIME, 0) > System.currentTimeMillis() - 60_000);
        screen(unplugged, Intent.ACTION_USER_PRESENT, null); // within the 30 minutes
        // A last show 31 minutes ago is past the interval of 30, so only the active time one
        // minute ahead keeps the screen from opening; this isolates the active-time rule.
        mmkv.encode(AdConfigManager.KEY_LAST_SHOW_TIME, System.currentTimeMillis() - 31 * 60_000L);
        mmkv.encode(AdConfigManager.KEY_ACTIVE_TIME, System.currentTimeMillis() + 60_000);
        screen(unplugged, Intent.ACTION_USER_PRESENT, null); // before the active time
        assertTrue(Robolectric.setupActivity(UnlockScreenActivity.class).isFinishing()); // after its ad
    }

    @Test
    public void cycleTimerRotatesTheNotificationInCampaignMode() {
        start(ZenService.class);
        tick(10);
        // No notification 870 appears while "CAMPAIGN" is off.
        assertNull(notification(870));
        mmkv.encode("CAMPAIGN", true);
        String[] messages = app.getResources().getStringArray(R.array.notice_rotation_messages);
        tick(10);
        // The first rotation after enabling shows the second message and opens the quick clean
        // screen; further ticks wrap around to the first message, which opens BoostActivity.
        assertRotation(messages[1], QuickCleanExpandableActivity.class);
        tick(60);
        assertRotation(messages[0], BoostActivity.class); // the seventh after it
    }

    private void assertRotation(String message, Class<?> opens) {
        Notification shown = notification(870);
        assertEquals(message, shown.extras.getString(Notification.EXTRA_TEXT));
        // The shadow keeps the intent saved in the PendingIntent, which shows the screen the
        // notification opens.
        assertEquals(opens.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
