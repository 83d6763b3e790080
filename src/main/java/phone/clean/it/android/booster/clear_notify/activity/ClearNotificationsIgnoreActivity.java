/*
 * Lists installed apps sorted by name and lets the user mark which of them are ignored, keeping
 * the ignore-package database in step. loadApps reads the stored ignore rows on an io thread, then
 * builds the sorted app list with the stored packages checked, and refills the adapter's list on
 * the main thread. Each checkbox toggle updates the item, posts an IgnorePackage event on
 * EventBus, and queues an insert or a delete on the single-thread scheduler.
 */
package phone.clean.it.android.booster.clear_notify.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import co.implus.implus_base.db.ignore_package.IgnorePackage;
import co.implus.implus_base.db.ignore_package.IgnorePackageDao;
import co.implus.implus_base.db.ignore_package.IgnorePackageDatabaseProvider;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.PackageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;
import phone.clean.it.android.booster.clear_notify.adapter.NotificationIgnoreListAdapter;

public class ClearNotificationsIgnoreActivity extends ToolbarBaseActivity<IgnorePackageDao> {

    @BindView(R.id.recycler_ignore_list) RecyclerView recyclerView;

    /**
     * apps is the list the adapter shows; ignoredPackages holds the rows read by the last load.
     */
    List<AppInfo> apps;
    List<IgnorePackage> ignoredPackages;

    NotificationIgnoreListAdapter adapter;

    private View createHeaderView() {
        return LayoutInflater.from(this).inflate(R.layout.header_notification_ignore_list, null, false);
    }

    private void loadApps() {
        // This first stage only opens the database and stores the ignore rows in a field; it emits
        // 0, which the map stage ignores.
        compositeDisposable.add(Observable.create(emitter -> {
            database = IgnorePackageDatabaseProvider.getInstance().getDatabase(getApplicationContext());

            ignoredPackages = database.getDao().getAll();

            emitter.onNext(0);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).map(o -> {
            List<AppInfo> installed = PackageUtils.getInstalledApps(this, false);

            // Names are compared upper-cased so that case does not change the order, and "beta"
            // and "Alpha" sort as ALPHA before BETA.
            Collections.sort(installed, (a, b) -> a.getAppName().toUpperCase().compareTo(b.getAppName().toUpperCase()));

            // Set selected
            for (IgnorePackage item : ignoredPackages) {
                // For each stored row, the first installed app with the same package name is
                // checked; stored packages that are not installed match nothing and are skipped.
                for (AppInfo app : installed) {
                    if (item.getPackageName().equals(app.getPackageName())) {
                        app.setChecked(true);
                        break;
                    }
                }
            }

            return installed;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            // Refilled in place on the main thread because the adapter holds this same list.
            apps.clear();
            apps.addAll(result);
            adapter.notifyDataSetChanged();

            // Replaces the loading view set in initViews with the empty view once loading has
            // ended.
            adapter.setEmptyView(inflateEmptyView());
        }));
    }

    @Override
    protected void initViews() {
        super.initViews();

        apps = new ArrayList<>();
        loadApps();

        adapter = new NotificationIgnoreListAdapter(this, R.layout.item_notification_ignore_list, apps);
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(0);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.isFirstOnly(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.addHeaderView(createHeaderView());
        adapter.setEmptyView(inflateLoadingView());
        // The position is used as an index into apps. The event is posted at once on this thread,
        // before the queued database write runs.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            boolean isChecked = ((CheckBox) view).isChecked();

            AppInfo app = apps.get(position);
            app.setChecked(isChecked);

            EventBus.getDefault().post(new IgnorePackage(app.getPackageName(), isChecked));

            if (isChecked) {
                // Database writes run off the main thread, one at a time in the order of the
                // toggles. Failures are only printed, so the checkbox can disagree with the stored
                // state.
                Schedulers.single().scheduleDirect(() -> {
                    try {
                        database.getDao().insert(new IgnorePackage(app.getPackageName()));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } else {
                Schedulers.single().scheduleDirect(() -> {
                    try {
                        // The row is looked up by package name and then deleted, and any exception
                        // from either call is caught and printed.
                        IgnorePackage item = database.getDao().findByPackageName(app.getPackageName());
                        database.getDao().delete(item);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notifications_ignores;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

}
