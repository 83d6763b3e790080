/*
 * Renders one flat list that mixes apk file rows with section headers, picking the visible part of
 * the shared item layout from the item's type. Type 0 is a file row, 1 is the installed header and
 * 2 is the not-installed header. Each row shows exactly one of the two parts.
 */
package phone.clean.it.android.booster.storages.packages.adapter;

import androidx.annotation.NonNull;

import co.implus.implus_base.utils.packages.ApkInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import phone.clean.it.android.booster.R;

public class ApkListAdapter extends BaseQuickAdapter<ApkInfo, BaseViewHolder> {
    public ApkListAdapter(int layoutResId, @NonNull List<ApkInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApkInfo item) {
        switch (item.getType()) {
            case 0:
                // The stored size is printed with "MB" appended, and no unit conversion happens
                // here.
                helper.setText(R.id.text_apk_list_item_file_name, item.getFileName())
                        .setText(R.id.text_apk_list_item_version_name, item.getVersionName())
                        .setText(R.id.text_apk_list_item_file_size, item.getFileSize() + "MB")
                        .setImageDrawable(R.id.image_apk_list_item_icon, item.getIcon())
                        .setGone(R.id.layout_header, false)
                        .setGone(R.id.layout_content, true);
                break;

            case 1:
                helper.setText(R.id.text_apk_list_item_header, R.string.apps_manager_installed)
                        .setGone(R.id.layout_header, true)
                        .setGone(R.id.layout_content, false);
                break;

            case 2:
                helper.setText(R.id.text_apk_list_item_header, R.string.apps_manager_not_installed)
                        .setGone(R.id.layout_header, true)
                        .setGone(R.id.layout_content, false);
                break;

            // Any other type leaves both parts as the recycled view last showed them.
            default:
                break;
        }

        // The checkbox is set for every type, so a header's box shows the checked state the
        // fragment keeps for its section.
        helper.setChecked(R.id.check_apk_list_item_selected, item.isChecked());
    }
}
