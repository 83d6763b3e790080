/*
 * Lists the screenshots in a three-column grid with a checkbox on each item and a select-all
 * checkbox in a header, and deletes the checked files after the user confirms. initViews builds
 * one PhotoSelection per screenshot path into items, and the adapter displays that same list. Item
 * checkbox taps and the select-all box both change the checked flags in items. After each item
 * tap, getSelectionState recounts the flags to set the header checkbox. Deleting removes each
 * chosen file and its entry, then redraws the grid.
 */
package phone.clean.it.android.booster.storages.duplicate_photo;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.implus.implus_base.helper.DialogHelper;
import co.implus.implus_base.helper.analytics.EventLogger;
import co.implus.implus_base.helper.analytics.EventTracker;
import co.implus.implus_base.helper.file.FileUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;

public class ScreenShotListActivity extends ToolbarBaseActivity
{
    /**
     * Created in createHeaderView, so it exists only after initViews has run.
     */
    private CheckBox selectAllCheckBox;
    /**
     * Three-way selection state returned by getSelectionState.
     */
    private static final int CHECK_ALL = 1;
    private static final int CHECK_PARTIAL = 0;
    private static final int CHECK_NONE = -1;
    /**
     * The same list object that is handed to the adapter, so changes here appear after
     * notifyDataSetChanged.
     */
    List<PhotoSelection> items;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    ScreenshotListAdapter adapter;

    /**
     * adContainer is assigned before super.initAdContainer runs.
     */
    @Override
    protected void initAdContainer() {
        adContainer = (RelativeLayout)inflateAdHeader();
        super.initAdContainer();
    }

    /**
     * The header is inflated with no parent. By the time the click listener runs, the checkbox has
     * already toggled, so isChecked gives the new state.
     */
    private View createHeaderView() {
        View v = LayoutInflater.from(this).inflate(R.layout.header_big_file_list, null);
        selectAllCheckBox = v.findViewById(R.id.check_select_all);
        selectAllCheckBox.setOnClickListener((View view) -> {
            if (selectAllCheckBox.isChecked())
                selectAll();
            else
                deselectAll();
        });
        return v;
    }

    /**
     * Counts checked and unchecked items. With 3 items and 1 checked neither count equals 3, so
     * the result is CHECK_PARTIAL. An empty list gives CHECK_ALL, because a checked count of 0
     * equals a size of 0.
     */
    private int getSelectionState() {
        int checkedCount = 0, uncheckedCount = 0;
        for (PhotoSelection item : items) {
            if (item.isChecked())
                checkedCount++;
            else
                uncheckedCount++;
        }
        if (checkedCount == items.size())
            return CHECK_ALL;
        else if (uncheckedCount == items.size())
            return CHECK_NONE;
        else
            return CHECK_PARTIAL;
    }

    private void selectAll() {
        for (PhotoSelection item : items) {
            item.setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void deselectAll() {
        for (PhotoSelection item : items) {
            item.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The partial and none states both leave the header box unchecked; only a full selection
     * checks it.
     */
    private void updateSelectAllCheckBox() {
        final int state = getSelectionState();
        switch (state) {
            case CHECK_PARTIAL:
                selectAllCheckBox.setChecked(false);
                break;
            case CHECK_ALL:
                selectAllCheckBox.setChecked(true);
                break;
            case CHECK_NONE:
                selectAllCheckBox.setChecked(false);
                break;
        }
    }

    @OnClick(R.id.button_delete)
    public void clickDelete() {
        EventTracker.logEvent(EventTracker.EVENT_SCREENSHOTS_DELETE);
        EventLogger.logEvent(EventLogger.CATEGORY_SCREENSHOTS, EventLogger.ACTION_SCREENSHOTS,
                EventLogger.LABEL_DELETE);

        // The checked items are copied into their own list so that the confirm callback can remove
        // them from items without changing the list it is looping over.
        List<PhotoSelection> selectedList = new ArrayList<>();
        for (PhotoSelection item : items) {
            if (item.isChecked()) {
                selectedList.add(item);
            }
        }
        // With nothing checked no dialog opens, so the delete tap only logs its events.
        if (selectedList.size() > 0) {
            DialogHelper.showConfirmDialog(this,
                    getString(R.string.big_files_delete_confirm_title),
                    getString(R.string.big_files_delete_confirm_message),
                    getString(R.string.big_files_delete_confirm_delete),
                    (dialog, which) -> {
                        Log.d("2222", "onClick: ");
                        EventLogger.logEvent(EventLogger.CATEGORY_SCREENSHOTS, EventLogger.ACTION_SCREENSHOTS,
                                EventLogger.LABEL_DELETE_CONFIRM);
                        for (PhotoSelection item : selectedList) {
                            FileUtils.deleteFile(item.getPath());
                            items.remove(item);
                        }
                        // The grid is redrawn once, after every chosen file has been deleted and
                        // removed.
                        adapter.notifyDataSetChanged();
                    }, getString(R.string.big_files_delete_confirm_cancel),
                            (dialog, which) -> {
                                EventLogger.logEvent(EventLogger.CATEGORY_SCREENSHOTS, EventLogger.ACTION_SCREENSHOTS,
                                        EventLogger.LABEL_DELETE_CANCEL);
                            });
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_dup_photo_list;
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
     * Reads the screenshot paths on the main thread, and each path starts out unchecked.
     */
    @Override
    protected void initViews() {
        super.initViews();
        List<String> paths = FileUtils.getScreenshotPaths(this);
        items = new ArrayList<>();
        for (String path : paths) {
            items.add(new PhotoSelection(path));
        }
        adapter = new ScreenshotListAdapter(this, R.layout.item_dup_photo_list, items);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.addHeaderView(createHeaderView());
        adapter.setEmptyView(inflateEmptyView());
        // The clicked view is the item checkbox that the adapter registers as a child click
        // target, so the cast to CheckBox holds for these clicks.
        adapter.setOnItemChildClickListener((BaseQuickAdapter adapter1, View view, int position) -> {
            boolean checked = ((CheckBox) view).isChecked();
            items.get(position).setChecked(checked);
            updateSelectAllCheckBox();
        });

        recyclerView.setAdapter(adapter);
        // The ad header is added after the adapter has been set, so it comes after the select-all
        // header.
        adapter.addHeaderView(adContainer);
    }
    @Override
    protected View inflateEmptyView() {
        return LayoutInflater.from(this).inflate(R.layout.layout_photos_empty, null);
    }
}
