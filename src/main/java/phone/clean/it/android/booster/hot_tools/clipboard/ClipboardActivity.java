/*
 * Lists the text of the current system clipboard clip in the shared list screen and lets the user
 * wipe it. Because usesProvidedData returns true, the base activity asks provideData for the rows
 * and draws each one through convertItem, using the header and item layouts given here. Pressing
 * the bottom button calls onBottomClick, which replaces the primary clip with an empty one and
 * clears the shared items list; onSelectionChanged then hides the button once items is empty.
 */
package phone.clean.it.android.booster.hot_tools.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;

import butterknife.BindColor;

import co.implus.implus_base.db.DbModel;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.common.CommonListBaseActivity;

public class ClipboardActivity extends CommonListBaseActivity<ClipBean, DbModel> {

    @BindColor(R.color.colorPrimaryPeach)
    int colorPeach;

    @Override
    protected void initViews() {
        super.initViews();


        setHeaderTitle(getString(R.string.clipboard_all_data));
        setBottomText(getString(R.string.delete));
        setSelectAllVisible(false);
    }

    @Override
    protected List<ClipBean> provideData() {
        List<ClipBean> data = new ArrayList<>();
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        // When the clipboard holds no clip, an empty list is returned and the screen shows no
        // rows.
        if (clipData == null) {
            return data;
        }

        long ts = 0;
        // Clip timestamps exist only from API 26. On older devices ts stays 0, which convertItem
        // shows as "now", and every item of one clip shares the same timestamp.
        if (Build.VERSION.SDK_INT >= 26) {
            ts = clipData.getDescription().getTimestamp();
        }
        for (int index = 0, count = clipData.getItemCount(); index < count; index++) {
            try {
                // An item without text makes getText() return null, so toString throws; the catch
                // skips that item instead of failing the whole list.
                String str = clipData.getItemAt(index).getText().toString();
                ClipBean clipBean = new ClipBean(str, ts);
                data.add(clipBean);
            } catch (Exception e) {
                // do nothing
            }
        }

        return data;
    }

    @Override
    protected void onSelectionChanged() {
        // The bottom delete button shows only while at least one row is listed; the selection
        // itself is not consulted.
        setBottomVisible(items != null && items.size() > 0);
    }

    //点击底部的删除按钮
    @Override
    protected void onBottomClick(List<ClipBean> selection) {
        Log.d("2222", "doClickBottom: " + selection.size());
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The whole primary clip is replaced, so every listed item goes, not just those in
        // selection.
        ClipData deleteAllData = ClipData.newPlainText("", null);
        clipboard.setPrimaryClip(deleteAllData);
        items.clear();
        adapter.notifyDataSetChanged();
        onSelectionChanged();
    }

    @Override
    protected void convertItem(BaseViewHolder helper, ClipBean item) {
        String strWhen = "now";
        if (item.getTime() != 0) {
            strWhen = DateUtils.formatDateTime(this, item.getTime(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
        }
        helper.setGone(R.id.check_item_selected, false)
                .setText(R.id.text_clipboard_time, strWhen)
                .setText(R.id.text_clipboard_content, item.getContent());
    }

    @Override
    protected boolean usesProvidedData() {
        return true;
    }

    @Override
    protected int getHeaderLayoutRes() {
        return R.layout.header_common_list;
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.item_clipboard_list;
    }
}
