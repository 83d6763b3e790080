/*
 * Binds each app residue rule to a list row. The rule's own title is used unless it is empty and
 * the owning app resolves, in which case the app's name is shown instead. The row also shows the
 * rule's formatted size, its checked state and the app icon (or none). Checkbox taps are forwarded
 * to the adapter's child-click listener.
 */
package phone.clean.it.android.booster.clean.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import co.implus.implus_base.helper.file.FileUtils;
import co.implus.implus_base.utils.junk.Rule;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.PackageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import phone.clean.it.android.booster.R;

public class AppJunkAdapter extends BaseQuickAdapter<Rule, BaseViewHolder> {
    private Context context;

    public AppJunkAdapter(Context context, int layoutResId, @Nullable List<Rule> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Rule item) {
        // Rules without a package name, or whose app is no longer installed, have no app info.
        AppInfo info = item.getPkg() == null || item.getPkg().isEmpty() ?
                null : PackageUtils.getAppInfo(context, item.getPkg());

        // The icon is always set, to null when there is no app info, so a recycled row never keeps
        // a previous app's icon. The title falls back to the app name only when both conditions
        // hold.
        helper.setText(R.id.text_item_title, item.getTitle().isEmpty() && info != null ?
                info.getAppName() : item.getTitle())
                .setGone(R.id.text_item_content, false) //下面的提示文字
                .setGone(R.id.divider, false)
                .setChecked(R.id.check_item_selected, item.isChecked())
                .setGone(R.id.text_item_right_content, true)
                .setText(R.id.text_item_right_content, FileUtils.formatSize(helper.itemView.getContext(), item.getSize()))
                .setImageDrawable(R.id.image_item_icon, info == null ? null : info.getIcon())
                .addOnClickListener(R.id.check_item_selected);
    }
}
