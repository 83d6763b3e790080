/*
 * Binds each scanned app cache entry to a list row. It looks up the installed app by package name
 * to get the title and icon, and shows the formatted cache size on the right. It hides the hint
 * text and the divider, and mirrors the entry's checked state on the checkbox. Checkbox taps are
 * registered as child clicks, so the adapter's child-click listener handles the toggle rather than
 * this class.
 */
package phone.clean.it.android.booster.clean.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import co.implus.implus_base.helper.file.FileUtils;
import co.implus.implus_base.utils.junk.AppCacheInfo;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.PackageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import phone.clean.it.android.booster.R;

public class AppCacheAdapter extends BaseQuickAdapter<AppCacheInfo, BaseViewHolder> {
    private Context context;

    public AppCacheAdapter(Context context, int layoutResId, @Nullable List<AppCacheInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppCacheInfo item) {
        // The lookup can come back null when the package does not resolve. In that case the title
        // and icon views are not touched.
        AppInfo info = PackageUtils.getAppInfo(context, item.getPackageName());

        helper.setGone(R.id.text_item_content, false) //下面的提示文字
                .setGone(R.id.divider, false)
                .setChecked(R.id.check_item_selected, item.isChecked())
                .setGone(R.id.text_item_right_content, true)
                .setText(R.id.text_item_right_content, FileUtils.formatSize(helper.itemView.getContext(), item.getSize()))
                .addOnClickListener(R.id.check_item_selected);

        if (info != null) {
            helper.setText(R.id.text_item_title, info.getAppName())
                    .setImageDrawable(R.id.image_item_icon, info.getIcon());
        }
    }
}
