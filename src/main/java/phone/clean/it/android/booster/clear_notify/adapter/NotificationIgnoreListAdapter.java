/*
 * Binds each AppInfo row of the notification ignore list: app name, icon, and a checkbox that
 * shows the item's checked flag. The checkbox is registered as a child click target, so taps on it
 * reach the adapter's item child click listener.
 */
package phone.clean.it.android.booster.clear_notify.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import co.implus.implus_base.utils.packages.AppInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import phone.clean.it.android.booster.R;

public class NotificationIgnoreListAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    private Context context;

    public NotificationIgnoreListAdapter(Context context,  int layoutResId, @Nullable List<AppInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfo item) {
        // The checkbox mirrors isChecked on every bind; the item itself changes only in whatever
        // code handles the child click.
        helper.setText(R.id.text_ignore_list_item_app_name, item.getAppName())
                .setImageDrawable(R.id.image_ignore_list_item_icon, item.getIcon())
                .setChecked(R.id.check_ignore_list_item_selected, item.isChecked())
                .addOnClickListener(R.id.check_ignore_list_item_selected);
    }
}
