/*
 * Scans storage for apk files and splits them into installed and not-installed sections. It shows
 * them as one list, with a header before each section that has files. apkItems is what the adapter
 * shows, while the two section lists drive select-all and the header checkboxes; all three hold
 * the same ApkInfo objects. Tapping a row toggles it and keeps headers and rows in step. Install
 * and delete act only on checked file rows, and delete removes the files from disk and from every
 * list once the user confirms.
 */
package phone.clean.it.android.booster.storages.packages.fragment;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.implus.implus_base.BaseFragment;
import co.implus.implus_base.helper.DialogHelper;
import co.implus.implus_base.helper.analytics.EventLogger;
import co.implus.implus_base.helper.file.FileItem;
import co.implus.implus_base.helper.file.FileUtils;
import co.implus.implus_base.utils.packages.ApkInfo;
import co.implus.implus_base.utils.packages.PackageUtils;

import java.util.ArrayList;
import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.storages.packages.adapter.ApkListAdapter;

/**
 * 安装包列表界面
 */
public class ApkFilesFragment extends BaseFragment {

    @BindView(R.id.recycler_package_list)
    RecyclerView recyclerView;

    private ApkListAdapter apkListAdapter;
    /**
     * apkItems holds headers and files in display order; each of the other two holds only the
     * files of its section.
     */
    private List<ApkInfo> installedApks, notInstalledApks, apkItems;
    /**
     * Each stays null when its section was empty at setup, because no header is created then.
     */
    private ApkInfo installedHeader, notInstalledHeader;
    List<ApkInfo> selectedApks = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apps_manager_apk_files;
    }

    @Override
    protected void setupViews(View view) {
        installedApks = new ArrayList<>();
        notInstalledApks = new ArrayList<>();
        apkItems = new ArrayList<>();

        List<FileItem> scanList = FileUtils.scanFiles(getContext(), "apk");
        for (FileItem itemFile : scanList) {
            ApkInfo info = PackageUtils.getApkInfo(getContext(), itemFile.getPath(), itemFile.getName());
            // A file whose package info cannot be read yields null and is skipped, so it never
            // appears.
            if (info != null) {
                info.setFileSize(FileUtils.getFileSize(itemFile.getPath()));
                info.setFilePath(itemFile.getPath());

                if (info.isInstalled()) {
                    installedApks.add(info);
                } else {
                    notInstalledApks.add(info);
                }
            }
        }

        // A header goes in only when its section has files. For example, two installed files and
        // no others give header 1, file, file.
        if (!installedApks.isEmpty()) {
            installedHeader = new ApkInfo();
            installedHeader.setType(1);
            apkItems.add(installedHeader);
        }
        apkItems.addAll(installedApks);
        if (!notInstalledApks.isEmpty()) {
            notInstalledHeader = new ApkInfo();
            notInstalledHeader.setType(2);
            apkItems.add(notInstalledHeader);
        }
        apkItems.addAll(notInstalledApks);

        apkListAdapter = new ApkListAdapter(R.layout.item_apk_list, apkItems);
        apkListAdapter.setOnItemClickListener((adapter, view1, position) -> {
            ApkInfo item = (ApkInfo) adapter.getItem(position);
            // The item is toggled and its visible checkbox updated first, so the section logic
            // below reads the new state.
            item.setChecked(!item.isChecked());
            CheckBox checkBox = view1.findViewById(R.id.check_apk_list_item_selected);
            checkBox.setChecked(item.isChecked());
            switch (item.getType()) {

                // A file row recomputes its section's header, which is checked only when every
                // file in that section is. The header is non-null here because the row's section
                // had files at setup.
                case 0:
                    if (item.isInstalled()) {
                        installedHeader.setChecked(areAllInstalledChecked());
                    } else {
                        notInstalledHeader.setChecked(areAllNotInstalledChecked());
                    }
                    break;

                // A header tap copies its new state to every file in its section, acting as
                // select-all or clear-all.
                case 1:
                    for (ApkInfo apkInfo : installedApks) {
                        apkInfo.setChecked(item.isChecked());
                    }
                    break;

                case 2:
                    for (ApkInfo apkInfo : notInstalledApks) {
                        apkInfo.setChecked(item.isChecked());
                    }
                    break;
            }
            // A full refresh is needed because headers and other rows may have changed, not only
            // the tapped row.
            adapter.notifyDataSetChanged();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(apkListAdapter);
    }

    /**
     * Returns true for an empty section, since no file in it is unchecked.
     */
    private boolean areAllInstalledChecked() {
        for (ApkInfo apkInfo : installedApks) {
            if (!apkInfo.isChecked()) {
                return false;
            }
        }
        return true;
    }

    private boolean areAllNotInstalledChecked() {
        for (ApkInfo apkInfo : notInstalledApks) {
            if (!apkInfo.isChecked()) {
                return false;
            }
        }
        return true;
    }

    @OnClick(R.id.button_install)
    public void install() {

        selectedApks.clear();
        for (ApkInfo apkInfo : apkItems) {
            // Type 0 leaves out headers, whose checked state only reflects their section.
            if (apkInfo.getType() == 0 && apkInfo.isChecked()) {
                selectedApks.add(apkInfo);
            }
        }

        installApks(selectedApks);
    }

    private void installApks(List<ApkInfo> apks) {
        for (ApkInfo apk : apks) {
            PackageUtils.installApk(getContext(), apk.getFilePath());
        }
    }

    @OnClick(R.id.button_delete)
    public void delete() {
        // The event is logged on every tap, even when nothing is checked and no dialog appears.
        EventLogger.logEvent(EventLogger.APK_DELETE);
        selectedApks.clear();
        for (ApkInfo apkInfo : apkItems) {
            if (apkInfo.getType() == 0 && apkInfo.isChecked()) {
                selectedApks.add(apkInfo);
            }
        }
        // The confirm dialog opens only when at least one file is checked, and its positive action
        // does the deletion.
        if (selectedApks.size() > 0) {
            DialogHelper.showConfirmDialog(getContext(), null, getString(R.string.delete_apk_file_tip),
                    getString(R.string.big_files_delete_confirm_delete),
                    (dialog, which) -> {

                        // Each file is deleted from disk and removed from all three lists.
                        // Removing from a list that lacks it changes nothing, so the same calls
                        // work for files from either section.
                        for (ApkInfo selectedApk : selectedApks) {
                            FileUtils.deleteFile(selectedApk.getFilePath());
                            apkItems.remove(selectedApk);
                            installedApks.remove(selectedApk);
                            notInstalledApks.remove(selectedApk);
                            // A section left without files loses its header.
                            if (installedApks.isEmpty()) apkItems.remove(installedHeader);
                            if (notInstalledApks.isEmpty()) apkItems.remove(notInstalledHeader);
                            apkListAdapter.notifyDataSetChanged();
                        }

                    }, "", null);
        }
    }
}
