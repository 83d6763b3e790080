/*
 * Binds one installed app per row for the cooler list: its name, its icon and a check box that
 * mirrors the app's checked flag.
 */
package phone.clean.it.android.booster.hot_tools.cooler;

import android.content.Context;

import androidx.annotation.Nullable;

import co.implus.implus_base.utils.packages.AppInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import phone.clean.it.android.booster.R;

public class HeatingAppListAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    private Context context;


    public HeatingAppListAdapter(Context context, int layoutResId, @Nullable List<AppInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfo item) {

        // addOnClickListener registers the check box as a child click view, so taps reach the
        // activity's item child click listener, which stores the new state back on the AppInfo.
        helper.setText(R.id.text_ignore_list_item_app_name, item.getAppName())
                .setImageDrawable(R.id.image_ignore_list_item_icon, item.getIcon())
                .setChecked(R.id.check_ignore_list_item_selected, item.isChecked())
                .addOnClickListener(R.id.check_ignore_list_item_selected);
    }


}
