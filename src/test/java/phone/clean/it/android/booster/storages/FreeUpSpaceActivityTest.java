/*
 * Checks that each entry of the free-up-space screen starts the right tool, and that a refused
 * storage permission starts nothing but a tip. opened() clicks an entry, idles the main looper and
 * turns the started intent's class name into a Class for comparison. The notifications entry picks
 * its screen from the enabled_notification_listeners secure setting. The test switches that
 * setting between empty and this app's listener.
 */
package phone.clean.it.android.booster.storages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static phone.clean.it.android.booster.common.ToolTestEnv.idle;

import android.Manifest;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.clear_notify.activity.ClearNotificationsActivity;
import phone.clean.it.android.booster.clear_notify.activity.ClearNotificationsPermissionActivity;
import phone.clean.it.android.booster.storages.big_files.BigFilesActivity;
import phone.clean.it.android.booster.storages.duplicate_photo.DuplicatePhotosActivity;
import phone.clean.it.android.booster.storages.packages.AppsManagerActivity;

public class FreeUpSpaceActivityTest extends StoragesTestBase {

    private static Class<?> opened(FreeUpSpaceActivity activity, int entry) throws Exception {
        activity.findViewById(entry).performClick();
        idle(0);
        // Throws if the click started nothing, since getNextStartedActivity then returns null.
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachEntryOpensItsTool() throws Exception {
        // Granted up front so the entries open their tools without a permission request.
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FreeUpSpaceActivity activity = Robolectric.buildActivity(FreeUpSpaceActivity.class).setup().get();

        assertEquals(BigFilesActivity.class, opened(activity, R.id.layout_free_up_big_files));
        assertEquals(DuplicatePhotosActivity.class, opened(activity, R.id.layout_free_up_duplicate_photos));
        assertEquals(AppsManagerActivity.class, opened(activity, R.id.layout_free_up_manage_apps));
        // With no listener enabled, the entry opens the permission screen first.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners", "");
        assertEquals(ClearNotificationsPermissionActivity.class, opened(activity, R.id.layout_free_up_clear_notifications));
        // With this app's listener enabled, the entry opens the cleaning screen itself.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                context.getPackageName() + "/.clear_notify.NotificationListenerServiceImpl");
        assertEquals(ClearNotificationsActivity.class, opened(activity, R.id.layout_free_up_clear_notifications));
    }

    @Test
    public void refusedStoragePermissionOnlyShowsTheTip() {
        FreeUpSpaceActivity activity = Robolectric.buildActivity(FreeUpSpaceActivity.class).setup().get();

        activity.findViewById(R.id.layout_free_up_manage_apps).performClick();
        // The permission request goes through the RxPermissions fragment; its result is delivered
        // by hand as a denial.
        activity.getSupportFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});

        // The only started intent is the system permission request, and no tool follows it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(context.getString(R.string.permission_tip_storage), ShadowToast.getTextOfLatestToast());
    }
}
