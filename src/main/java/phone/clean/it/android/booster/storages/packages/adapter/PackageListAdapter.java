/*
 * Binds installed-app rows: name, icon and checkbox, plus a formatted size line that appears only
 * while the size flag is on. The fragment sets the flag, and rows pick it up only when they are
 * next bound, so a change shows only after a data refresh.
 */
package phone.clean.it.android.booster.storages.packages.adapter;

import androidx.annotation.NonNull;

import co.implus.implus_base.helper.file.FileUtils;
import co.implus.implus_base.utils.packages.AppInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import phone.clean.it.android.booster.R;

public class PackageListAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    private boolean sizeShown = false;

    public PackageListAdapter(int layoutResId, @NonNull List<AppInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfo item) {
        helper.setText(R.id.text_item_title, item.getAppName())
                .addOnClickListener(R.id.check_item_selected)
                .setChecked(R.id.check_item_selected, item.isChecked())
                .setImageDrawable(R.id.image_item_icon, item.getIcon());
        if (sizeShown) {
            helper.setText(R.id.text_item_content, FileUtils.formatSize(helper.itemView.getContext(), item.getAppSize()))
                    .setGone(R.id.text_item_content, true);
        } else {
            helper.setGone(R.id.text_item_content, false);
        }
    }

    public boolean isSizeShown() {
        return sizeShown;
    }

    public void setSizeShown(boolean sizeShown) {
        this.sizeShown = sizeShown;
    }
}
