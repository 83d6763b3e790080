/*
 * Shows a menu of four space-saving tools: big files, duplicate photos, app management and
 * notification clearing. Each tap logs analytics, and only the first tap on this screen instance
 * also logs a first-action event. The three file tools first request storage write permission
 * through RxPermissions and open only if it is granted; otherwise a toast is shown. The
 * notification tool instead checks for notification access. rxPermissions is created in initViews,
 * which must run before any tap.
 */
package phone.clean.it.android.booster.storages;

import android.Manifest;
import android.content.Intent;
import android.widget.Toast;

import butterknife.OnClick;

import co.implus.adloader.ImplusAdSize;
import co.implus.implus_base.helper.PermissionHelper;
import co.implus.implus_base.helper.analytics.EventTracker;

import com.tbruyelle.rxpermissions2.RxPermissions;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;
import phone.clean.it.android.booster.clear_notify.activity.ClearNotificationsActivity;
import phone.clean.it.android.booster.clear_notify.activity.ClearNotificationsPermissionActivity;
import phone.clean.it.android.booster.storages.big_files.BigFilesActivity;
import phone.clean.it.android.booster.storages.duplicate_photo.DuplicatePhotosActivity;
import phone.clean.it.android.booster.storages.packages.AppsManagerActivity;

public class FreeUpSpaceActivity extends ToolbarBaseActivity {
    private RxPermissions rxPermissions;
    /**
     * True until the first entry is tapped on this screen.
     */
    private boolean firstAction = true;

    @OnClick(R.id.layout_free_up_big_files)
    public void clickBigFiles() {
        // Whichever of the four handlers runs first logs its item under the first-action category
        // and clears the flag. For example, tapping big files and then the apps manager logs one
        // first-action event, for big files only.
        if (firstAction) {
            EventTracker.logEvent(EventTracker.CATEGORY_FIRST_ACTION, EventTracker.ITEM_BIG_FILES);
            firstAction = false;
        }
        EventTracker.logEvent(EventTracker.CATEGORY_FREE_UP_SPACE, EventTracker.ACTION_CLICK, EventTracker.ITEM_BIG_FILES);
        // The subscription is kept in the inherited disposable field, and each new request
        // replaces the earlier reference. RxPermissions emits true at once when the permission is
        // already granted; otherwise it emits after the system dialog.
        disposable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        openBigFiles();
                    } else {
                        Toast.makeText(this, getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick(R.id.layout_free_up_clear_notifications)
    public void clickClearNotifications() {
        if (firstAction) {
            EventTracker.logEvent(EventTracker.CATEGORY_FIRST_ACTION, EventTracker.ITEM_CLEAR_NOTIFICATIONS);
            firstAction = false;
        }
        EventTracker.logEvent(EventTracker.CATEGORY_FREE_UP_SPACE, EventTracker.ACTION_CLICK, EventTracker.ITEM_CLEAR_NOTIFICATIONS);
        // No storage permission is needed here. Without notification access, the user goes to the
        // screen that asks for it instead of the cleaner.
        if (PermissionHelper.hasNotificationAccess(this)) {
            startActivity(ClearNotificationsActivity.class);
        } else {
            startActivity(ClearNotificationsPermissionActivity.class);
        }
    }


    @OnClick(R.id.layout_free_up_duplicate_photos)
    public void clickDupPhotos() {
        if (firstAction) {
            EventTracker.logEvent(EventTracker.CATEGORY_FIRST_ACTION, EventTracker.ITEM_PHOTO_CLEAN);
            firstAction = false;
        }
        EventTracker.logEvent(EventTracker.CATEGORY_FREE_UP_SPACE, EventTracker.ACTION_CLICK, EventTracker.ITEM_DUPLICATE_PHOTOS);
        disposable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        openDuplicatePhotos();
                    } else {
                        Toast.makeText(this, getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick(R.id.layout_free_up_manage_apps)
    public void clickManageApps() {
        if (firstAction) {
            EventTracker.logEvent(EventTracker.CATEGORY_FIRST_ACTION, EventTracker.ITEM_MANAGE_APPS);
            firstAction = false;
        }
        EventTracker.logEvent(EventTracker.CATEGORY_FREE_UP_SPACE, EventTracker.ACTION_CLICK, EventTracker.ITEM_MANAGE_APPS);
        // The same storage check as for big files applies. A denial shows the storage tip toast
        // and opens nothing.
        disposable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        openAppsManager();
                    } else {
                        Toast.makeText(this, getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected ImplusAdSize getAdSize() {
        return ImplusAdSize.height_250;
    }

    @Override
    protected void initViews() {
        super.initViews();
        rxPermissions = new RxPermissions(this);
    }

    @Override
    public void onBack(long duration) {
        // After the parent's back handling, the back event is logged under the free-up category,
        // with getDuration() as the duration value.
        super.onBack(duration);

        EventTracker.logEvent(EventTracker.CATEGORY_FREE_UP_SPACE, EventTracker.ACTION_BACK, EventTracker.LABEL_DURATION, getDuration());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_up_space;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * Reached only from the granted branch of the storage request in clickBigFiles. Likewise, the
     * two openers below are reached only from their own granted branches.
     */
    private void openBigFiles() {
        startActivity(new Intent(this, BigFilesActivity.class));
    }


    private void openDuplicatePhotos() {
        startActivity(new Intent(this, DuplicatePhotosActivity.class));
    }

    private void openAppsManager() {
        startActivity(new Intent(this, AppsManagerActivity.class));
    }
}
