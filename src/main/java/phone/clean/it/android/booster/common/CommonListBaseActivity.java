/*
 * Base screen for a checkable list with an optional header, a select-all box and a bottom action
 * button. initViews fills items, either from provideData or through prepareData. It then wraps the
 * list in an adapter that passes row binding to convertItem and adds the header and an empty or
 * loading view. A row checkbox click writes the new state into its item, resyncs the select-all
 * box, then calls onItemChildChecked and onSelectionChanged. The bottom button passes the checked
 * items to onBottomClick, so every selection method depends on initViews having set items.
 */
package phone.clean.it.android.booster.common;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.implus.implus_base.bean.BaseCheckBean;
import co.implus.implus_base.db.DbModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;

public abstract class CommonListBaseActivity<T extends BaseCheckBean, K extends DbModel> extends ToolbarBaseActivity<K> {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.button_bottom)
    Button textViewBottom;
    /**
     * Null when there is no header or the header lacks check_select_all; each method that uses it
     * checks for null first.
     */
    protected CheckBox selectAllBox;
    private TextView headerTitle;
    private TextView headerContent;

    /**
     * Built in initViews and rendering the same list held in items.
     */
    protected CommonListAdapter adapter;
    /**
     * The checked flags on these items are the only selection state: the select-all box,
     * clickBottom, checkAll and uncheckAll all read or write them.
     */
    protected List<T> items;

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * Shows or hides the select-all box in the header.
     */
    protected void setSelectAllVisible(boolean visible) {
        if (selectAllBox != null) {
            if (visible) {
                selectAllBox.setVisibility(View.VISIBLE);
            } else {
                selectAllBox.setVisibility(View.GONE);
            }
        }
    }

    protected void setBottomText(String bottomButton) {
        if (this.textViewBottom != null) {
            textViewBottom.setText(bottomButton);
        }
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @OnClick(R.id.button_bottom)
    public void clickBottom() {
        // Collects checked items in list order; when nothing is checked, onBottomClick receives an
        // empty list, not null.
        List<T> selectedList = new ArrayList<>();
        for (T item : items) {
            if (item.isChecked()) {
                selectedList.add(item);
            }
        }
        onBottomClick(selectedList);
    }

    protected void onBottomClick(List<T> itemList) {

    }

    /**
     * override for a custom header view res
     */
    protected int getHeaderLayoutRes() {
        return R.layout.header_common_list;
    }

    /**
     * override to fill the items when no provided data is used
     */
    protected void prepareData() {

    }

    /**
     * override for a custom item layout res
     */
    protected int getItemLayoutRes() {
        return R.layout.item_common_list;
    }

    protected abstract void convertItem(BaseViewHolder helper, T item);

    protected abstract boolean usesProvidedData();

    /**
     * override to provide data in this way
     */
    protected List<T> provideData() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // When usesProvidedData is true, provideData must return a non-null list, because items is
        // iterated directly in clickBottom and in the select-all methods.
        if (usesProvidedData()) {
            items = provideData();
        } else {
            items = new ArrayList<>();
            prepareData();
        }
        // Each row first registers its check_item_selected view for child clicks, then hands the
        // rest of the binding to convertItem.
        adapter = new CommonListAdapter<T>(getItemLayoutRes(), items) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                helper.addOnClickListener(R.id.check_item_selected);
                convertItem(helper, item);
            }
        };

        // Rows slide in from the bottom, starting with the first row, and animate only the first
        // time they appear.
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(0);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.isFirstOnly(true);

        View header = createHeaderView();
        if (header != null) {
            adapter.addHeaderView(header);
        }

        // Provided data is already complete here, so an empty list shows the empty view; otherwise
        // items start empty and are filled by prepareData, so the loading view is shown instead.
        if (usesProvidedData()) {
            adapter.setEmptyView(inflateEmptyView());
        } else {
            adapter.setEmptyView(inflateLoadingView());
        }

        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            // Only checkbox children are handled, and the box has already toggled when this fires,
            // so isChecked is the new state. The item is updated before the select-all box is
            // resynced and before the subclass hooks run, so all of them see the new selection.
            if (view instanceof CheckBox) {
                boolean itemChecked = ((CheckBox) view).isChecked();
                T item = items.get(position);
                item.setChecked(itemChecked);

                updateSelectAllBox();

                onItemChildChecked(quickAdapter, view, position, itemChecked);
                onSelectionChanged();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Called once after setup so subclasses see the initial selection before any click
        // happens.
        onSelectionChanged();
    }

    /**
     * Inflates the header and binds the select-all box and header texts.
     */
    protected View createHeaderView() {
        // A header layout id of 0 means no header, which leaves selectAllBox and the header texts
        // null so their setters do nothing.
        if (getHeaderLayoutRes() != 0) {
            View headerView = LayoutInflater.from(this).inflate(getHeaderLayoutRes(), null);
            selectAllBox = headerView.findViewById(R.id.check_select_all);
            if (selectAllBox != null) {
                // Clicking the box toggles it first, so its new state decides whether every item
                // is checked or unchecked.
                selectAllBox.setOnClickListener(v -> {
                    if (selectAllBox.isChecked()) {
                        checkAll();
                    } else {
                        uncheckAll();
                    }
                });
            }

            headerTitle = headerView.findViewById(R.id.text_header_title);
            headerContent = headerView.findViewById(R.id.text_header_content);
            return headerView;
        } else {
            return null;
        }
    }

    protected void onItemChildChecked(BaseQuickAdapter adapter, View view, int position, boolean itemChecked) {

    }

    protected void onSelectionChanged() {

    }

    protected void setBottomText(int resId) {
        if (this.textViewBottom != null) {
            textViewBottom.setText(resId);
        }
    }

    protected void setHeaderTitle(String title) {
        if (headerTitle != null) {
            headerTitle.setText(title);
        }
    }

    protected void setHeaderTitle(int resId) {
        if (headerTitle != null) {
            headerTitle.setText(resId);
        }
    }

    protected void setHeaderContent(String content) {
        if (headerContent != null) {
            headerContent.setText(content);
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    protected void setHeaderContent(int resId) {
        if (headerContent != null) {
            headerContent.setText(resId);
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs textViewBottom to be bound, since it is used here without a null check.
     */
    protected void setBottomVisible(boolean visible) {
        if (visible) {
            textViewBottom.setVisibility(View.VISIBLE);
        } else {
            textViewBottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    /**
     * Changes every item, then redraws all rows with notifyDataSetChanged so each checkbox rebinds
     * from its item.
     */
    private void checkAll() {
        for (T item : items) {
            item.setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void uncheckAll() {
        for (T item : items) {
            item.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Partial and none both clear the box; it is checked only when every item is checked.
     */
    private void updateSelectAllBox() {
        if (selectAllBox != null) {
            final int state = getCheckedState();
            switch (state) {
                case STATE_NONE_CHECKED:
                    selectAllBox.setChecked(false);
                    break;
                case STATE_PARTIAL_CHECKED:
                    selectAllBox.setChecked(false);
                    break;
                case STATE_ALL_CHECKED:
                    selectAllBox.setChecked(true);
            }
        }
    }

    /**
     * Labels that are only compared inside updateSelectAllBox.
     */
    private static final int STATE_NONE_CHECKED = -1;

    private static final int STATE_PARTIAL_CHECKED = 0;

    private static final int STATE_ALL_CHECKED = 1;

    private int getCheckedState() {
        int totalChecked = 0;
        int totalUnChecked = 0;
        for (T item : items) {
            if (item.isChecked()) {
                totalChecked++;
            } else {
                totalUnChecked++;
            }
        }

        // All-checked is tested first, so an empty list (0 checked equals size 0) counts as all
        // checked. Example: 3 items with 2 checked give counts of 2 and 1, neither equal to 3, so
        // the result is partial.
        if (totalChecked == items.size()) {
            return STATE_ALL_CHECKED;
        } else if (totalUnChecked == items.size()) {
            return STATE_NONE_CHECKED;
        } else {
            return STATE_PARTIAL_CHECKED;
        }
    }
}
