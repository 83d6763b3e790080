/*
 * Binds stored hidden notifications into rows that show the title, the content, a checkbox and the
 * icon of the posting app. The icon is looked up from the package name through PackageUtils, using
 * the context kept from construction.
 */
package phone.clean.it.android.booster.clear_notify.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import co.implus.implus_base.db.hidden_notifications.HiddenNotification;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.PackageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import phone.clean.it.android.booster.R;

public class NotificationListAdapter extends BaseQuickAdapter<HiddenNotification, BaseViewHolder> {

    /**
     * Kept only so PackageUtils can be given a context when each row's icon is looked up.
     */
    private Context context;

    public NotificationListAdapter(Context context, int layoutResId, @Nullable List<HiddenNotification> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HiddenNotification item) {
        // The checkbox shows the item's stored checked flag and is registered for child clicks, so
        // toggles are handled by the adapter's listener.
        helper.setText(R.id.text_item_title, item.getTitle())
                .setText(R.id.text_item_content, item.getContent())
                .setChecked(R.id.check_item_selected, item.isChecked())
                .addOnClickListener(R.id.check_item_selected);
        // The lookup runs on every bind. When it returns null, the icon view is cleared.
        AppInfo appInfo = PackageUtils.getAppInfo(context, item.getPackageName());
        helper.setImageDrawable(R.id.image_item_icon, appInfo == null ? null : appInfo.getIcon());
    }

}
