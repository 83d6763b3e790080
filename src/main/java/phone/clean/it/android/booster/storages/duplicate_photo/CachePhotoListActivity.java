/*
 * Lists up to five app cache entries found by JunkScanner.scanAppCaches, with a select-all header,
 * and deletes the paths of the checked entries after the user confirms. The shared cacheList holds
 * the entries on screen. The header checkbox, the row checkboxes and the delete button all read or
 * set isChecked on those objects, and updateSelectAllState keeps the header in step after a row
 * changes. The delete tap, the confirm choice and the cancel choice are each logged to analytics.
 */
package phone.clean.it.android.booster.storages.duplicate_photo;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.implus.implus_base.helper.DialogHelper;
import co.implus.implus_base.helper.analytics.EventLogger;
import co.implus.implus_base.helper.analytics.EventReporter;
import co.implus.implus_base.helper.file.FileUtils;
import co.implus.implus_base.utils.junk.AppCacheInfo;
import co.implus.implus_base.utils.junk.JunkScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;

public class CachePhotoListActivity extends ToolbarBaseActivity {

    /**
     * Results of getSelectionState; only STATE_ALL ticks the header checkbox.
     */
    private static final int STATE_NONE = -1;
    private static final int STATE_SOME = 0;
    private static final int STATE_ALL = 1;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Holds only the entries on screen, at most five. The adapter is built on this list, and
     * deletion removes entries from it before calling notifyDataSetChanged.
     */
    List<AppCacheInfo> cacheList;
    CachePhotoListAdapter adapter;
    private CheckBox selectAllCheckBox;

    /**
     * 列表头部
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_common_list, null);

        TextView textViewHeader = headerView.findViewById(R.id.text_header_title);
        textViewHeader.setText(R.string.dup_photos_cache_list_header);

        // Kept in a field so that changes to a row checkbox can update it through
        // updateSelectAllState.
        selectAllCheckBox = headerView.findViewById(R.id.check_select_all);
        // The checkbox has toggled before this runs, so its new state decides whether every entry
        // is checked or cleared. This screen has no size label to update.
        selectAllCheckBox.setOnClickListener(l -> {
            if (selectAllCheckBox.isChecked()) {
                selectAll();
            } else {
                deselectAll();
            }
        });

        return headerView;
    }

    /**
     * 获取"全部选中"按钮状态
     */
    private int getSelectionState() {
        // With two of four entries checked, neither count equals four, so the result is
        // STATE_SOME. An empty cacheList returns STATE_ALL, because 0 checked equals size 0 and
        // that test comes first.
        int selectedCount = 0;
        int unSelectedCount = 0;
        for (AppCacheInfo cacheInfo : cacheList) {
            if (cacheInfo.isChecked()) {
                selectedCount++;
            } else {
                unSelectedCount++;
            }
        }
        if (selectedCount == cacheList.size()) {
            return STATE_ALL;
        }
        if (unSelectedCount == cacheList.size()) {
            return STATE_NONE;
        }
        return STATE_SOME;
    }

    /**
     * 全部选中
     */
    private void selectAll() {
        // Changes only the model flags. Redrawing all rows then makes the adapter set each row's
        // checkbox from isChecked again.
        for (AppCacheInfo cacheInfo : cacheList) {
            cacheInfo.setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 全部取消选中
     */
    private void deselectAll() {
        for (AppCacheInfo cacheInfo : cacheList) {
            cacheInfo.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新"全部选中"按钮状态
     */
    private void updateSelectAllState() {
        // STATE_NONE and STATE_SOME both uncheck the header.
        switch (getSelectionState()) {
            case STATE_NONE:
                selectAllCheckBox.setChecked(false);
                break;
            case STATE_SOME:
                selectAllCheckBox.setChecked(false);
                break;
            case STATE_ALL:
                selectAllCheckBox.setChecked(true);
                break;
        }
    }

    @OnClick(R.id.button_delete)
    public void clickDelete() {
        // The report and the first log both run on every tap, even when nothing is checked.
        EventReporter.report(EventReporter.CACHE_PHOTO_DELETE);
        EventLogger.logEvent(EventLogger.CATEGORY_DUPLICATE_PHOTOS, EventLogger.ACTION_CACHE_PHOTOS, EventLogger.LABEL_DELETE);

        // Copying the checked entries out first lets the confirm handler remove them from
        // cacheList without changing the list it is looping over.
        List<AppCacheInfo> selectedList = new ArrayList<>();
        for (AppCacheInfo file : cacheList) {
            if (file.isChecked()) {
                selectedList.add(file);
            }
        }

        if (selectedList.size() > 0) {
            DialogHelper.showConfirmDialog(this, getString(R.string.big_files_delete_confirm_title), getString(R.string.big_files_delete_confirm_message), getString(R.string.big_files_delete_confirm_delete),
                    (dialog, which) -> {
                        Log.d("2222", "onClick: ");

                        EventLogger.logEvent(EventLogger.CATEGORY_DUPLICATE_PHOTOS, EventLogger.ACTION_CACHE_PHOTOS, EventLogger.LABEL_DELETE_CONFIRM);
                        // Each chosen entry's path is deleted as a File and the entry is removed
                        // from cacheList. One notifyDataSetChanged then redraws the list, and only
                        // the cancel button logs LABEL_DELETE_CANCEL.
                        for (AppCacheInfo info : selectedList) {
                            FileUtils.deleteFile(new File(info.getPath()));

                            cacheList.remove(info);
                        }

                        adapter.notifyDataSetChanged();
                    }, getString(R.string.big_files_delete_confirm_cancel), (dialog, which) -> EventLogger.logEvent(EventLogger.CATEGORY_DUPLICATE_PHOTOS, EventLogger.ACTION_CACHE_PHOTOS, EventLogger.LABEL_DELETE_CANCEL));
        }
    }

    @Override
    protected void initAdContainer() {
        // initViews adds this container as a header, so it has to be created before that runs.
        adContainer = (RelativeLayout) inflateAdHeader();
        super.initAdContainer();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Keeps only the first five scan results. Eight results keep indices 0 to 4; three results
        // are all kept.
        List<AppCacheInfo> cacheTotalList = JunkScanner.scanAppCaches(CachePhotoListActivity.this);
        cacheList = new ArrayList<>();
        if (cacheTotalList.size() > 5) {
            for (int i = 0; i < 5; i++) {
                cacheList.add(cacheTotalList.get(i));
            }
        } else {
            cacheList.addAll(cacheTotalList);
        }

        adapter = new CachePhotoListAdapter(this, R.layout.item_cache_photo_list, cacheList);

        //recycler view
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.addHeaderView(createHeaderView());
        adapter.setEmptyView(inflateEmptyView());
        // The adapter registers the row checkbox as a child click target, so a tap on it lands
        // here after it has toggled. Its new state is stored on the entry at position i, and then
        // the header is refreshed.
        adapter.setOnItemChildClickListener((adapter1, view, i) -> {
            CheckBox checkBox = (CheckBox) view;
            boolean isChecked = checkBox.isChecked();

            cacheList.get(i).setChecked(isChecked);

            updateSelectAllState();
        });

        recyclerView.setAdapter(adapter);

        // Added after the select-all header, so the ad container appears below it.
        adapter.addHeaderView(adContainer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cache_photo_list;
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
