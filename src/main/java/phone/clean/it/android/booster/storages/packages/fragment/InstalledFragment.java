/*
 * Lists installed apps under a header with buttons to sort by name or by size, and lets the user
 * check apps and uninstall them. Apps load once on an io thread, then are put into the apps list
 * on the main thread and sorted by the flag from the fragment arguments. On Android O and above,
 * sizes need usage access. Without it, the size sort prompts the user and opens the system
 * settings, and onActivityResult loads sizes and sorts once access is granted. The apps list backs
 * the adapter, both sorts and the uninstall flow.
 */
package phone.clean.it.android.booster.storages.packages.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.implus.implus_base.BaseFragment;
import co.implus.implus_base.helper.DialogHelper;
import co.implus.implus_base.helper.PermissionHelper;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.PackageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.storages.packages.AppsManagerActivity;
import phone.clean.it.android.booster.storages.packages.adapter.PackageListAdapter;
import phone.clean.it.android.booster.ui.PermissionTipHelper;

/**
 * 已安装应用列表界面
 */
public class InstalledFragment extends BaseFragment {

    @BindView(R.id.recycler_package_list)
    RecyclerView recyclerView;

    PackageListAdapter adapter;
    /**
     * Filled only by loadApps, then reordered or shrunk in place by the sorts and the result
     * handler.
     */
    List<AppInfo> apps;
    /**
     * Apps whose uninstall was started, kept so the result handler can check which of them are
     * gone.
     */
    private List<AppInfo> pendingUninstall = new ArrayList<>();

    /**
     * These views live in the header, so they stay null until createHeaderView runs during
     * setupViews.
     */
    TextView appCountView, sortNameView, sortSizeView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apps_manager_installed;
    }

    @Override
    protected void setupViews(View view) {
        apps = new ArrayList<>();
        adapter = new PackageListAdapter(R.layout.item_common_list, apps);
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(0);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // The clicked view is the checkbox registered as a child click, and it already shows
            // its toggled state here, so that state is copied to the app.
            CheckBox checkBox = (CheckBox) view1;
            boolean checked = checkBox.isChecked();
            apps.get(position).setChecked(checked);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        View headerView = createHeaderView();
        // The header is added before loading starts, so the count and sort views exist when the
        // load result arrives.
        adapter.addHeaderView(headerView);
        loadApps();
    }

    private View createHeaderView() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_installed_app_list, null);
        appCountView = headerView.findViewById(R.id.text_installed_header_app_count);
        sortNameView = headerView.findViewById(R.id.text_installed_header_sort_name);
        sortNameView.setOnClickListener(v -> sortByName());
        sortSizeView = headerView.findViewById(R.id.text_installed_header_sort_size);
        sortSizeView.setOnClickListener(v -> {

            // On O and above, missing usage access brings up the permission prompt instead of a
            // sort. Below O, sizes are shown and sorted at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)  {

                boolean isGranted = PermissionHelper.hasUsageAccess(getContext());
                if (isGranted) {
                    sortBySize();

                } else {
                    requestUsagePermission();
                }
            } else {
                adapter.setSizeShown(true);
                sortBySize();
            }
        });
        return headerView;
    }

    private void loadApps() {
        // The emitter builds a new list, with the sizes when they are shown, and sets the size flag.
        // The consumer then puts it into the shown list, sorts it and updates the count after the
        // single emission.
        disposable = Observable.create((ObservableOnSubscribe<List<AppInfo>>) emitter -> {
            List<AppInfo> installed = PackageUtils.getInstalledApps(getContext(), false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean sizeShown = PermissionHelper.hasUsageAccess(getContext());
                // Sizes are loaded only with usage access; otherwise they keep whatever
                // getInstalledApps returned.
                if (sizeShown) for (AppInfo app : installed) PackageUtils.loadAppSize(getContext(), app);
                adapter.setSizeShown(sizeShown);
            } else {
                adapter.setSizeShown(true);
            }

            emitter.onNext(installed);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(installed -> {
                    apps.clear();
                    apps.addAll(installed);
                    // The flag is put there by newInstance: true sorts by size, false by name.
                    boolean sizeDefault = getArguments().getBoolean(AppsManagerActivity.KEY_SIZE_DEFAULT, false);

                    if (sizeDefault) {
                        sortBySize();
                    } else {
                        sortByName();
                    }
                    updateCountText();
                });
    }

    /**
     * Loads each app's size through PackageUtils, one after another on the calling thread.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void loadAppSizes() {
        for (AppInfo app : apps) {
            PackageUtils.loadAppSize(getContext(), app);
        }
    }

    private void requestUsagePermission() {
        DialogHelper.showDialog(getContext(), getString(R.string.installed_app_sort_size_permission),
                null, (dialog, which) -> {
                    // Request code 2222 is matched in onActivityResult, where usage access is
                    // checked again after the user returns.
                    startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 2222);
                    PermissionTipHelper.show(getContext());
                });
    }

    private void sortByName() {
        Collections.sort(apps, (app1, app2) -> {
            String name1 = app1.getAppName();
            String name2 = app2.getAppName();
            // Upper-casing both names gives a case-insensitive order, so "apple" comes before
            // "Banana".
            return name1.toUpperCase().compareTo(name2.toUpperCase());
        });
        adapter.notifyDataSetChanged();
        updateSortButtons(true);
    }

    private void sortBySize() {

        // An empty list is left untouched, and the sort buttons keep their current look.
        if (apps.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Only the first app is tested; a zero size there causes sizes to be loaded for
                // every app.
                if (apps.get(0).getAppSize() == 0) {
                    loadAppSizes();
                }
            }
            adapter.setSizeShown(true);
            // The arguments are swapped so larger apps come first: sizes 5, 20 and 1 end up as 20,
            // 5, 1.
            Collections.sort(apps, (app1, app2) -> Long.compare(app2.getAppSize(), app1.getAppSize()));
            adapter.notifyDataSetChanged();
            updateSortButtons(false);
        }
    }

    private void updateCountText() {
        // Shows the current list size, so it must run again after apps are removed.
        appCountView.setText(getString(R.string.installed_app_count_no_size, apps.size()));
    }

    /**
     * The flag travels in the arguments bundle and is read back in loadApps's result handler.
     */
    public static InstalledFragment newInstance(boolean sizeDefault) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(AppsManagerActivity.KEY_SIZE_DEFAULT, sizeDefault);
        InstalledFragment fragment = new InstalledFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Highlights the active sort button in blue and the other in gray; true means the name sort is
     * active.
     */
    private void updateSortButtons(boolean sortByName) {
        int selectedDrawableId = R.drawable.shape_rounded_rectangle_blue;
        int defaultDrawableId = R.drawable.shape_rounded_rectangle_gray;
        if (sortByName) {
            sortNameView.setBackgroundResource(selectedDrawableId);
            sortSizeView.setBackgroundResource(defaultDrawableId);
        } else {
            sortNameView.setBackgroundResource(defaultDrawableId);
            sortSizeView.setBackgroundResource(selectedDrawableId);
        }
    }

    @OnClick(R.id.button_uninstall)
    public void uninstall() {

        // An uninstall request starts for each checked app, in list order, and each such app is
        // kept for the result handler.
        pendingUninstall.clear();
        for (AppInfo app : apps) {
            if (app.isChecked()) {
                pendingUninstall.add(app);
                PackageUtils.uninstallApp(this, app.getPackageName());
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("2222", "Fragment onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + data);
        // Access is checked again on return from settings. If granted, sizes are loaded and the
        // list is sorted by size; if not, a toast is shown.
        if (requestCode == 2222) {
            boolean isGranted = PermissionHelper.hasUsageAccess(getContext());
            Log.d("2222", "onActivityResult: " + isGranted);

            if (isGranted) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    loadAppSizes();
                    adapter.setSizeShown(true);
                    sortBySize();
                    adapter.setSizeShown(true);
                    adapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(getContext(), getString(R.string.no_permission_tip), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 351) {
            for (AppInfo uninstalledApp : pendingUninstall) {

                if (!PackageUtils.isInstalled(getContext(), uninstalledApp.getPackageName())) {
                    Log.d("2222", "onActivityResult: 已卸载：" + uninstalledApp.getPackageName());
                    apps.remove(uninstalledApp);
                    adapter.notifyDataSetChanged();
                    updateCountText();
                }
            }
        }
    }
}
