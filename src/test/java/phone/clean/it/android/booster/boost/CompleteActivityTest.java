/*
 * Drives the post-task result screen under Robolectric and checks what it shows and where its
 * cards lead. The open helper adds the task type to an intent that already holds the result
 * extras, builds the screen through its full setup, and idles before returning, so every test
 * begins from a settled screen. The tests then read the screen's fields directly. They also check
 * side effects outside the screen: the pinned home-screen shortcut, toasts, dialogs, and the
 * intents it starts, including the permission round trip for the app lock card.
 */
package phone.clean.it.android.booster.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.clean.it.android.booster.common.ToolTestEnv.clickGuideCard;
import static phone.clean.it.android.booster.common.ToolTestEnv.context;
import static phone.clean.it.android.booster.common.ToolTestEnv.idle;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.boost.shortcut.BoostShortcutActivity;
import phone.clean.it.android.booster.common.ToolTestEnv;
import phone.clean.it.android.booster.hot_tools.cooler.CPUCoolerActivity;

import top.liziyang.applock.lock.CreateGestureActivity;

@RunWith(RobolectricTestRunner.class)
public class CompleteActivityTest {

    /** Opens the result screen and lets its animations end. */
    private static CompleteActivity open(int type, Intent extras) {
        // setClass and putExtra change the caller's intent in place and return it, so the extras
        // the caller set survive into the started screen next to the type.
        Intent intent = extras.setClass(context(), CompleteActivity.class).putExtra(CompleteActivity.TYPE, type);
        // setup() takes the activity through create, start and resume, so any views and fields set
        // during those steps can be read at once.
        CompleteActivity activity = Robolectric.buildActivity(CompleteActivity.class, intent).setup().get();
        idle(3000);
        return activity;
    }

    @Test
    public void boostResultSlidesUpThenGuideCardsOpenToolsAndTheShortcutIsPinned() {
        // The value is a byte count, and 300,000,000 bytes shows as "300 MB", so the formatting
        // divides by 1,000,000 rather than by 1,048,576.
        CompleteActivity activity = open(CompleteActivity.TYPE_MEMORY_CLEAN,
                new Intent().putExtra(CompleteActivity.RESULT_VALUE, 300_000_000));
        assertEquals("300 MB of memory freed", activity.textViewResult.getText().toString());
        // Once the animation view is hidden, the result view is fully opaque and sits above its
        // start position (negative translation), which means the slide-up has finished.
        assertEquals(View.INVISIBLE, activity.lottieAnimationView.getVisibility());
        assertEquals(1f, activity.viewResult.getAlpha(), 0f);
        assertTrue(activity.viewResult.getTranslationY() < 0);
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        // The guide list holds ten cards, and the ad is checked as a separate row in the same
        // RecyclerView.
        assertEquals(10, activity.guideItems.size());
        assertNotNull(ToolTestEnv.adInGuideList(activity.recyclerView));

        // get(0) succeeds only because opening the memory-clean screen pinned the shortcut, with
        // no other step taken by the test.
        ShortcutInfo pinned = context().getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals("boost_shortcut", pinned.getId());
        assertEquals(BoostShortcutActivity.class.getName(), pinned.getIntent().getComponent().getClassName());
        assertEquals("Boost shortcut added to the home screen", ShadowToast.getTextOfLatestToast());

        // The card is found by its image resource rather than its position, so reordering the
        // cards does not break this test.
        clickGuideCard(activity.recyclerView, activity.guideItems, R.mipmap.ic_home_guide_cpu);
        // getNextStartedActivity returns the intent the card click started and consumes it.
        assertEquals(CPUCoolerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationAndQuickCleanResultsShowTheirTextAndListAndPinNoSecondShortcut() {
        // Two screens open in one test. The notification type takes an int result and quick clean
        // takes a ready-made String, so each type reads its extra in its own form.
        CompleteActivity notifications = open(CompleteActivity.TYPE_NOTIFICATION_CLEAR,
                new Intent().putExtra(CompleteActivity.RESULT_VALUE, 5));
        CompleteActivity quickClean = open(CompleteActivity.TYPE_QUICK_CLEAN,
                new Intent().putExtra(CompleteActivity.RESULT_VALUE, "12 MB"));
        assertEquals("5 notifications cleaned", notifications.textViewResult.getText().toString());
        assertEquals("12 MB of junk cleaned", quickClean.textViewResult.getText().toString());
        // The first card differs per type: the notification screen starts with the boost card,
        // while quick clean puts the notification card fifth (index 4).
        assertEquals(R.mipmap.ic_home_guide_boost_phone, notifications.guideItems.get(0).getImageRes());
        assertEquals(R.mipmap.ic_home_guide_notification, quickClean.guideItems.get(4).getImageRes());
        // Both opens together leave one pinned shortcut and one toast, so these types pin nothing
        // further.
        assertEquals(1, context().getSystemService(ShortcutManager.class).getPinnedShortcuts().size());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void appLockCardAsksForUsageAccessFirst() {
        // Usage access starts out refused, so tapping the app lock card has to go through the
        // permission dialog first.
        ToolTestEnv.setUsageAccess(AppOpsManager.MODE_IGNORED);
        // An intent without RESULT_VALUE is enough here, since only the guide cards are used.
        CompleteActivity activity = open(CompleteActivity.TYPE_MEMORY_CLEAN, new Intent());
        clickGuideCard(activity.recyclerView, activity.guideItems, R.mipmap.ic_home_guide_app_locker);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs what the positive button posted, which includes starting the settings
        // screen.
        idle(0);

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        assertEquals(context().getString(R.string.permission_tip_usage_access), ShadowToast.getTextOfLatestToast());

        // Coming back cancelled while access is still refused shows the refusal toast and starts
        // nothing.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ToolTestEnv.setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // The result code is cancelled both times, so the screen decides from the current
        // usage-access mode alone, and once access is allowed it opens the gesture lock setup.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(CreateGestureActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
