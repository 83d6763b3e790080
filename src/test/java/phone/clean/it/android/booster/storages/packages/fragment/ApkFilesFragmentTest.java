/*
 * Tests the APK tab of the apps manager, which splits APK files into an installed and a
 * not-installed section, each led by a header row. openApkTab switches the pager to the second
 * page, idles, and takes that fragment's list; row, checked and tap read and click rows by adapter
 * position. The test checks the sections, header taps that check a whole section, the install
 * intent, and a cancelled then a confirmed delete.
 */
package phone.clean.it.android.booster.storages.packages.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.clean.it.android.booster.common.ToolTestEnv.idle;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.storages.StoragesTestBase;
import phone.clean.it.android.booster.storages.packages.AppsManagerActivity;

/** A tall screen, so that every row of the list is laid out. */
@Config(qualifiers = "h900dp")
public class ApkFilesFragmentTest extends StoragesTestBase {
    private AppsManagerActivity activity;
    private RecyclerView list;

    private void openApkTab() {
        activity = Robolectric.buildActivity(AppsManagerActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(1, false);
        idle(0);
        // The second fragment in the manager is taken as the APK fragment, matching the page
        // selected above.
        list = ((ApkFilesFragment) activity.getSupportFragmentManager().getFragments().get(1)).recyclerView;
    }

    private View row(int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }

    private boolean checked(int position) {
        return ((CheckBox) row(position).findViewById(R.id.check_apk_list_item_selected)).isChecked();
    }

    private void tap(int position) {
        row(position).performClick();
        idle(0);
    }

    @Test
    public void splitsApksInstallsAndDeletesOnConfirm() throws Exception {
        installApp("com.example.have", "Have", 0);
        File have = apk("Download/have.apk", "com.example.have");
        File fresh = apk("fresh.apk", "com.example.fresh");
        openApkTab();

        // Four items: installed header, have.apk, not-installed header, fresh.apk.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.apps_manager_installed), text(row(0), R.id.text_apk_list_item_header));
        assertEquals("have.apk", text(row(1), R.id.text_apk_list_item_file_name));
        // The version name "1.0" is read from the APK file that apk writes.
        assertEquals("1.0", text(row(1), R.id.text_apk_list_item_version_name));
        assertEquals(activity.getString(R.string.apps_manager_not_installed), text(row(2), R.id.text_apk_list_item_header));
        assertEquals("fresh.apk", text(row(3), R.id.text_apk_list_item_file_name));

        // Tapping a header checks its own section's rows only.
        tap(2);
        assertTrue(checked(3));
        assertFalse(checked(1));
        activity.findViewById(R.id.button_install).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent shares the APK through a content URI, not a file path.
        assertEquals("content", install.getData().getScheme());
        assertEquals("fresh.apk", install.getData().getLastPathSegment());

        tap(3);
        // Unchecking the only row of a section also unchecks that section's header.
        assertFalse(checked(2));
        tap(1);
        // Checking the only row of a section checks its header.
        assertTrue(checked(0));
        activity.findViewById(R.id.button_delete).performClick();
        // Cancelling the dialog, instead of pressing a button, must also keep the file.
        ShadowDialog.getLatestDialog().cancel();
        idle(0);
        assertTrue(have.exists());
        activity.findViewById(R.id.button_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(have.exists());
        // Only the checked installed APK is deleted; the unchecked one stays.
        assertTrue(fresh.exists());
        assertEquals(2, list.getAdapter().getItemCount()); // the emptied section loses its header
    }
}
