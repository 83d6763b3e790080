/*
 * Tests the shortcut notification that ZenService posts with id 868. It covers the memory ring
 * image, the buttons that open tools, a flashlight button that switches the torch and redraws, and
 * the close screen that turns the notification off. Each check inflates the current notification
 * again, so it reads what the latest post shows.
 */
package phone.clean.it.android.booster.notifications.shortcut;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.boost.BoostActivity;
import phone.clean.it.android.booster.clean.adapter.expandable.QuickCleanExpandableActivity;
import phone.clean.it.android.booster.common.ToolTestEnv;
import phone.clean.it.android.booster.hot_tools.battery.BatteryScanActivity;
import phone.clean.it.android.booster.hot_tools.cooler.CPUCoolerActivity;
import phone.clean.it.android.booster.service.ServiceTestBase;
import phone.clean.it.android.booster.service.ZenService;

@RunWith(RobolectricTestRunner.class)
public class ShortcutNotificationTest extends ServiceTestBase {

    /** The shortcut notification as the status bar draws it. */
    private View shown() {
        // Applying the content view into a new FrameLayout gives real views that the test can
        // search and click.
        return notification(868).contentView.apply(app, new FrameLayout(app));
    }

    /**
     * Clicks the flashlight button, then checks camera 0's torch state and the icon resource of a
     * fresh inflation. The fresh inflation is needed because the icon is only seen in the
     * notification posted after the click.
     */
    private void clickFlashlight(CameraManager cameras, boolean torch, int icon) {
        shown().findViewById(R.id.layout_shortcut_flashlight).performClick();
        // Idling lets the click's work run before the torch state is read.
        ToolTestEnv.idle(0);
        assertEquals(torch, shadowOf(cameras).getTorchMode("0"));
        assertEquals(icon, shadowOf(((ImageView) shown().findViewById(R.id.image_shortcut_flashlight)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void notificationShowsTheMemoryRingAndItsButtonsOpenTheTools() {
        start(ZenService.class);
        // One tick lets the service post the notification before it is read.
        tick(1);
        View shown = shown();
        ImageView ring = shown.findViewById(R.id.image_shortcut_memory);
        // The ring bitmap must be 26 dp wide, which is density times 26 pixels, allowing 1 pixel
        // for rounding.
        assertEquals(app.getResources().getDisplayMetrics().density * 26, ((BitmapDrawable) ring.getDrawable()).getBitmap().getWidth(), 1);
        int[] buttons = {R.id.layout_shortcut_boost, R.id.layout_shortcut_cpu, R.id.layout_shortcut_clean,
                R.id.layout_shortcut_battery, R.id.layout_shortcut_close};
        Class<?>[] tools = {BoostActivity.class, CPUCoolerActivity.class, QuickCleanExpandableActivity.class,
                BatteryScanActivity.class, CloseShortcutActivity.class};
        // The buttons and tools are paired by index, and each click must start the matching
        // activity.
        for (int i = 0; i < buttons.length; i++) {
            shown.findViewById(buttons[i]).performClick();
            nextActivity(tools[i]);
        }
    }

    @Test
    public void flashlightButtonTogglesTheTorchOfTheCameraWithAFlashAndRedraws() {
        // Only camera 0 reports a flash. Camera 1 has default characteristics and is added first,
        // so the torch must go to the camera with a flash and not simply to the first one listed.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameras = app.getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics());
        shadowOf(cameras).addCamera("0", back);
        start(ZenService.class);
        tick(1);
        clickFlashlight(cameras, true, R.mipmap.ic_shortcut_flashlight_on);
        // The second click must turn the torch off and bring back the off icon.
        clickFlashlight(cameras, false, R.mipmap.ic_shortcut_flashlight_off);
    }

    @Test
    public void closeScreenTurnsTheShortcutOffOrOnlyCloses() {
        start(ZenService.class);
        tick(1);
        // "Not now" only closes the screen, and the notification stays.
        CloseShortcutActivity notNow = Robolectric.setupActivity(CloseShortcutActivity.class);
        click(notNow.findViewById(R.id.text_close_shortcut_not_now));
        assertTrue(notNow.isFinishing());
        assertNotNull(notification(868));

        CloseShortcutActivity turnOff = Robolectric.setupActivity(CloseShortcutActivity.class);
        click(turnOff.findViewById(R.id.text_close_shortcut_turn_off));
        assertTrue(turnOff.isFinishing());
        // Turn off stores false under SHORTCUT_ENABLE. The default true in the read makes the
        // check fail if the key was never written.
        assertFalse(mmkv.decodeBool("SHORTCUT_ENABLE", true));
        assertNull(notification(868));
        // Five more ticks check that the service does not post the notification again.
        tick(5);
        assertNull(notification(868));
    }
}
