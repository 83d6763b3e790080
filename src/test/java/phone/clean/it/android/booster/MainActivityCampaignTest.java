/*
 * Checks what MainActivity does with and without the MMKV flag "CAMPAIGN": whether it starts and
 * binds SwipeService, shows the "swipe guide" dialog fragment, asks for the overlay permission,
 * and logs a config fetch under the "2222" tag. setUp points the ad config base URL at a port with
 * no listener and registers SwipeService's binder so a bind succeeds; tearDown puts the old URL
 * back. Each test launches with start() from HomeTestBase, collects extra services with
 * otherServices and accepts the guide with clickGuide. The last test swaps in
 * RefusingOverlayWindowManager, so overlay windows fail while the permission is missing.
 */
package phone.clean.it.android.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.clean.it.android.booster.common.ToolTestEnv.idle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerImpl;

import androidx.fragment.app.DialogFragment;

import com.quickswipe.service.SwipeService;
import com.tencent.mmkv.MMKV;

import java.net.ServerSocket;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import phone.clean.it.android.booster.service.GuardService;
import phone.clean.it.android.booster.service.ZenService;

/**
 * Campaign mode (MMKV "CAMPAIGN"): the quick-swipe service, its guide, the overlay permission and
 * the ad config fetch, here sent to a local port where nothing listens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaperManagerSdk35.class)
public class MainActivityCampaignTest extends HomeTestBase {
    /**
     * Read when the test instance is built, before setUp overwrites the property, so tearDown can
     * restore the value other test classes expect.
     */
    private final String baseUrl = System.getProperty("ad_config.base_url");

    @Before
    public void setUp() throws Exception {
        // Port 0 makes the system pick a free port; the socket closes at the end of the try, so
        // the address built from it has nothing listening and the fetch is refused instead of
        // reaching a real server.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("ad_config.base_url", "http://127.0.0.1:" + socket.getLocalPort() + "/api/app/");
        }
        grantStorage();
        // the system hands the running service's binder to whoever binds it
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), SwipeService.class),
                Robolectric.buildService(SwipeService.class).create().get().onBind(null));
    }

    @After
    public void tearDown() {
        System.setProperty("ad_config.base_url", baseUrl);
    }

    /** The services started or bound besides ZenService and GuardService, once a bind would have run. */
    private static Set<String> otherServices(Activity main) {
        // The shadow's started-service queue is consumed by getNextStartedService, so each call
        // sees only services started since the last drain; the TreeSet drops repeats and gives a
        // fixed order for the comparison.
        idle(1000);
        Set<String> services = new TreeSet<>();
        Intent service;
        while ((service = shadowOf(main).getNextStartedService()) != null) {
            services.add(service.getComponent().getClassName());
        }
        // ZenService and GuardService start in every mode, so removing them leaves only what
        // campaign mode adds; for example {GuardService, SwipeService, ZenService} becomes
        // {SwipeService}.
        services.removeAll(List.of(ZenService.class.getName(), GuardService.class.getName()));
        return services;
    }

    private static void clickGuide(MainActivity main) {
        // The guide must already be showing: if it was never added, the lookup yields null and the
        // next line fails.
        DialogFragment guide = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("swipe guide");
        ((AlertDialog) guide.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Accepting the guide must have written "SHOW_QUICK_SWIPE_GUIDE" as true; the false
        // default makes the check fail if the key was never stored.
        assertTrue(MMKV.defaultMMKV().decodeBool("SHOW_QUICK_SWIPE_GUIDE", false));
    }

    @Test
    public void withoutCampaignNoSwipeServiceGuideOrConfigFetch() throws Exception {
        MainActivity main = start();
        assertEquals(Set.of(), otherServices(main));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("swipe guide"));
        // An empty log list under "2222" means no config fetch was tried at all.
        assertEquals(List.of(), ShadowLog.getLogsForTag("2222"));
    }

    @Test
    public void campaignWithOverlayStartsAndBindsSwipeServiceShowsGuideAndFetchesConfig() throws Exception {
        MMKV.defaultMMKV().encode("CAMPAIGN", true);
        // With the overlay permission granted before launch, SwipeService can start straight away
        // instead of waiting for the guide.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = start();
        assertEquals(Set.of(SwipeService.class.getName()), otherServices(main));
        // Exactly one connection: the activity bound SwipeService once, and the binder registered
        // in setUp answered it.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        // the fetch went to the configured address, where nothing answers
        assertTrue(ShadowLog.getLogsForTag("2222").get(0).msg.contains("127.0.0.1"));

        clickGuide(main);
        // With the permission already held, accepting the guide raises no further dialog: either
        // none exists or the latest one is no longer showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(shadows = RefusingOverlayWindowManager.class)
    public void campaignWithoutOverlayAsksForItFromTheGuideThenStartsSwipeService() throws Exception {
        MMKV.defaultMMKV().encode("CAMPAIGN", true);
        MainActivity main = start();
        // Without the permission nothing beyond ZenService and GuardService starts at launch.
        assertEquals(Set.of(), otherServices(main));

        clickGuide(main);
        // Accepting the guide here raises the overlay request, which is the newest dialog.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.request_windows_title), shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The "package:" URI aims the settings page at this app rather than at the list of all
        // apps.
        assertEquals("package:" + main.getPackageName(), settings.getDataString());

        // The permission is turned on before the result arrives, as the user would have done on
        // the settings page; only then does the result lead to SwipeService being started.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(SwipeService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
    }

    /** The window manager of a device that refuses overlay windows to apps without the permission. */
    @Implements(value = WindowManagerImpl.class, isInAndroidSdk = false)
    public static class RefusingOverlayWindowManager extends ShadowWindowManagerImpl {
        @Override
        @Implementation
        public void addView(View view, ViewGroup.LayoutParams params) {
            // Only TYPE_APPLICATION_OVERLAY windows are refused, and only while
            // Settings.canDrawOverlays is false; every other window goes to the normal shadow. The
            // cast requires params to be WindowManager.LayoutParams.
            if (((WindowManager.LayoutParams) params).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    && !Settings.canDrawOverlays(view.getContext())) {
                throw new WindowManager.BadTokenException("permission denied for window type 2038");
            }
            super.addView(view, params);
        }
    }
}
