/*
 * Checks the settings screen together with a started ZenService, the MMKV keys the screen writes
 * and the quick-swipe events it posts on the default EventBus. The test registers itself on the
 * bus so that onStart and onStop append to swipeEvents. The tests compare that list to see how
 * often and in what order the quick swipe was started or stopped. open() stores the CAMPAIGN flag
 * before creating the activity. The overlay permission is set through ShadowSettings, and the
 * dialogs that ask for it are answered through answerDialogs.
 */
package phone.clean.it.android.booster.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;

import androidx.fragment.app.DialogFragment;

import com.quickswipe.events.StartQuickSwipeEvent;
import com.quickswipe.events.StopQuickSwipeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import phone.clean.it.android.booster.MainActivityCampaignTest;
import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.common.ToolTestEnv;
import phone.clean.it.android.booster.service.ServiceTestBase;
import phone.clean.it.android.booster.service.ZenService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityCampaignTest.RefusingOverlayWindowManager.class)
public class SettingsActivityTest extends ServiceTestBase {
    /**
     * Filled in posting order, e.g. [start, stop] after turning the switch on and then off.
     */
    private final List<String> swipeEvents = new ArrayList<>();

    @Subscribe
    public void onStart(StartQuickSwipeEvent event) {
        swipeEvents.add("start");
    }

    @Subscribe
    public void onStop(StopQuickSwipeEvent event) {
        swipeEvents.add("stop");
    }

    @Before
    public void setUp() {
        // Registered per test and unregistered in tearDown so events from other tests' screens
        // never land in this list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private SettingsActivity open(boolean campaign) {
        // Stored first, because the activity reads the flag while it is being set up.
        mmkv.encode("CAMPAIGN", campaign);
        return Robolectric.setupActivity(SettingsActivity.class);
    }

    @Test
    public void shortcutSwitchTurnsTheNotificationOffAndOnAndSmartChargeIsStored() {
        // The shortcut notification with id 868 comes from this service, so the service must run
        // before the switch can remove or repost it.
        start(ZenService.class);
        SettingsActivity settings = open(false);
        Switch shortcut = settings.findViewById(R.id.switch_settings_noti_toggle);
        click(shortcut);
        // Both the switch and the stored SHORTCUT_ENABLE must turn off. The default true in the
        // read means a missing key fails.
        assertFalse(shortcut.isChecked() || mmkv.decodeBool("SHORTCUT_ENABLE", true));
        // One second on the test clock lets the service's timer act on the new setting.
        tick(1);
        assertNull(notification(868));
        click(shortcut);
        assertTrue(shortcut.isChecked() && mmkv.decodeBool("SHORTCUT_ENABLE", false));
        tick(1);
        assertEquals(R.layout.notification_shortcut, notification(868).contentView.getLayoutId());

        // Smart charge only stores its key; no notification is checked for it.
        click(settings.findViewById(R.id.switch_settings_charge));
        assertTrue(mmkv.decodeBool("SMART_CHARGE_ENABLE", false));
    }

    @Test
    public void quickSwipeIsOfferedInCampaignModeOnlyAndStartsWithTheOverlayPermission() {
        // Outside campaign mode the quick-swipe row is hidden.
        assertEquals(View.GONE, open(false).findViewById(R.id.rl_quick_swipe).getVisibility());
        // With the permission granted, the switch starts and stops the quick swipe directly, with
        // no dialog.
        ShadowSettings.setCanDrawOverlays(true);
        SettingsActivity settings = open(true);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_quick_swipe).getVisibility());
        click(settings.findViewById(R.id.switch_settings_quick_swipe));
        click(settings.findViewById(R.id.switch_settings_quick_swipe));
        assertEquals(List.of("start", "stop"), swipeEvents);
        // The second click stored swipe_toogle as off.
        assertFalse(mmkv.decodeBool("swipe_toogle", true));

        mmkv.encode("swipe_toogle", true); // stored on: the next opening starts it once
        assertTrue(((Switch) open(true).findViewById(R.id.switch_settings_quick_swipe)).isChecked());
        assertEquals(List.of("start", "stop", "start"), swipeEvents);
    }

    @Test
    public void withoutOverlayPermissionTheDialogsAskForIt() {
        mmkv.encode("swipe_toogle", true); // stored on, then the permission was taken back
        SettingsActivity settings = open(true);
        Switch swipe = settings.findViewById(R.id.switch_settings_quick_swipe);
        // The stored on value is not shown as checked while the permission is missing.
        assertFalse(swipe.isChecked());
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("swipe guide")); // not asked yet
        click(swipe);
        // Declining leaves the switch off and posts a stop.
        answerDialogs(settings, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(swipe.isChecked());
        assertEquals(List.of("stop"), swipeEvents);

        click(swipe);
        answerDialogs(settings, AlertDialog.BUTTON_POSITIVE);
        // Accepting asks the system overlay-permission screen for a result, for this package.
        Intent asked = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        assertEquals("package:" + settings.getPackageName(), asked.getDataString());
        ShadowSettings.setCanDrawOverlays(true);
        // Returning with the permission now granted checks the switch, starts the quick swipe and
        // stores it as on.
        shadowOf(settings).receiveResult(asked, Activity.RESULT_OK, null);
        assertTrue(swipe.isChecked());
        assertEquals("start", swipeEvents.get(swipeEvents.size() - 1));
        assertTrue(mmkv.decodeBool("swipe_toogle", false));
    }

    /** Goes on from the guide and answers the request dialog with this button. */
    private static void answerDialogs(SettingsActivity settings, int button) {
        // The guide is a DialogFragment tagged "swipe guide"; its positive button goes on to the
        // request.
        DialogFragment guide = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("swipe guide");
        ((AlertDialog) guide.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the guide's button posted, so that the latest dialog is the request
        // dialog.
        ToolTestEnv.idle(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }
}
