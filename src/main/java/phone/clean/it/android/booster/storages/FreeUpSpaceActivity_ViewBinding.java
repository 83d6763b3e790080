/*
 * Connects the four menu rows of FreeUpSpaceActivity to its click handlers and removes the
 * listeners again on unbind. Each row is found by id, kept in a field so unbind can reach it, and
 * given a debouncing listener that forwards to the activity. No view fields of the activity are
 * set. The one-argument constructor binds against the window's decor view.
 */
package phone.clean.it.android.booster.storages;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class FreeUpSpaceActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private FreeUpSpaceActivity target;

    private View clearNotificationsView;
    private View manageAppsView;
    private View duplicatePhotosView;
    private View bigFilesView;

    @UiThread
    public FreeUpSpaceActivity_ViewBinding(FreeUpSpaceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FreeUpSpaceActivity_ViewBinding(final FreeUpSpaceActivity target, View source) {
        super(target, source);
        this.target = target;

        // A missing id makes findRequiredView throw with this description, so layout ids and these
        // strings must change together.
        View clearNot = Utils.findRequiredView(source, R.id.layout_free_up_clear_notifications, "method 'clickClearNotifications'");
        clearNotificationsView = clearNot;
        clearNot.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClearNotifications();
            }
        });
        View manageApps = Utils.findRequiredView(source, R.id.layout_free_up_manage_apps, "method 'clickManageApps'");
        manageAppsView = manageApps;
        manageApps.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickManageApps();
            }
        });

        View dupPhotos = Utils.findRequiredView(source, R.id.layout_free_up_duplicate_photos, "method 'clickDupPhotos'");
        duplicatePhotosView =dupPhotos;
        dupPhotos.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDupPhotos();
            }
        });
        View bigFiles = Utils.findRequiredView(source, R.id.layout_free_up_big_files, "method 'clickBigFiles'");
        bigFilesView = bigFiles;
        // Debouncing drops a second tap that comes right after the first, so a double tap does not
        // start two storage permission requests.
        bigFiles.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBigFiles();
            }
        });


    }

    @Override
    public void unbind() {
        // A repeated unbind throws here, because the first call nulled target and already cleared
        // the view fields below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        clearNotificationsView.setOnClickListener(null);
        clearNotificationsView = null;
        manageAppsView.setOnClickListener(null);
        manageAppsView = null;
        duplicatePhotosView.setOnClickListener(null);
        duplicatePhotosView = null;
        bigFilesView.setOnClickListener(null);
        bigFilesView = null;

        super.unbind();
    }




}
