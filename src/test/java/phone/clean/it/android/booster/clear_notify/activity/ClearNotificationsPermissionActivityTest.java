/*
 * Drives the notification-access screen under Robolectric. The enable control stays invisible
 * until the animation has played. A click on it starts the notification listener settings for a
 * result. What the screen does on coming back depends only on whether this app's listener
 * component is listed in the secure setting. LottieTask.EXECUTOR is a static shared by every test,
 * so the test swaps it for a direct executor and the @After method puts the saved one back. The
 * result code is always RESULT_CANCELED, which shows the return is judged by the setting and not
 * by the code.
 */
package phone.clean.it.android.booster.clear_notify.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.airbnb.lottie.LottieTask;

import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.clear_notify.NotificationCleanerTestBase;
import phone.clean.it.android.booster.clear_notify.NotificationListenerServiceImpl;

@RunWith(RobolectricTestRunner.class)
public class ClearNotificationsPermissionActivityTest extends NotificationCleanerTestBase {
    /**
     * Read when the test object is built, before any test replaces the static, so it holds the
     * executor to restore.
     */
    private final Executor lottieExecutor = LottieTask.EXECUTOR;

    @After
    public void loadAnimationsOffThreadAgain() {
        LottieTask.EXECUTOR = lottieExecutor;
    }

    /**
     * The enable button shows once the animation has played and opens the listener settings; back
     * from there without access the screen stays, with access it opens the list and closes.
     */
    @Test
    public void enableOpensListenerSettingsAndBackWithAccessOpensTheList() {
        // No access; an empty setting, as NotificationManagerCompat keeps its last answer while it is unset.
        Settings.Secure.putString(context().getContentResolver(), "enabled_notification_listeners", "");
        // The animation loads at once; it plays when the screen shows.
        LottieTask.EXECUTOR = Runnable::run;
        ActivityController<ClearNotificationsPermissionActivity> controller = Robolectric.buildActivity(
                ClearNotificationsPermissionActivity.class).create().start().postCreate(null).resume();
        ClearNotificationsPermissionActivity activity = controller.get();
        assertEquals(View.INVISIBLE, activity.viewEnable.getVisibility());
        // By the asserts that follow, once visible() has run the animation has already stopped and
        // the enable control is shown.
        controller.visible();
        assertFalse(activity.lottieAnimationView.isAnimating());
        assertEquals(View.VISIBLE, activity.viewEnable.getVisibility());

        ShadowActivity shadow = shadowOf(activity);
        Intent settings = clickEnable(activity);
        shadow.receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Listing this app's listener service, in ComponentName.flattenToString form, is what
        // grants notification access here.
        Settings.Secure.putString(context().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(context(), NotificationListenerServiceImpl.class).flattenToString());
        shadow.receiveResult(clickEnable(activity), Activity.RESULT_CANCELED, null);
        assertEquals(ClearNotificationsActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Clicks, then idles the main looper so posted click work runs. It checks the start both in
     * the for-result record (request code 2222) and in the plain started-activity queue. Reading
     * the plain queue empties it, so later getNextStartedActivity checks see only what the return
     * causes.
     */
    private static Intent clickEnable(ClearNotificationsPermissionActivity activity) {
        activity.findViewById(R.id.text_enable).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2222, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, started.getAction());
        return started;
    }
}
