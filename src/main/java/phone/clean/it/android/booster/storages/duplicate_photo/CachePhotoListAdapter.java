/*
 * Binds each AppCacheInfo in the activity's list to a row. The row shows the package name as its
 * label, the formatted cache size, a checkbox set from isChecked, and the app's icon looked up by
 * package name. The checkbox is registered as a child click target, which is how the activity's
 * item-child listener learns of taps on it.
 */
package phone.clean.it.android.booster.storages.duplicate_photo;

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

public class CachePhotoListAdapter extends BaseQuickAdapter<AppCacheInfo, BaseViewHolder> {
    /**
     * Used for the package lookup and for size formatting while rows are bound.
     */
    private Context context;

    public CachePhotoListAdapter(Context context, int layoutResId, @Nullable List<AppCacheInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppCacheInfo item) {
        // When this returns null, the icon view is cleared for this row.
        AppInfo appInfo = PackageUtils.getAppInfo(context, item.getPackageName());

        // Setting the checkbox from isChecked on every bind is what lets selectAll and deselectAll
        // update rows just by changing flags and redrawing.
        helper.setText(R.id.text_item_app_name, item.getPackageName()).setText(R.id.text_item_size, FileUtils.formatSize(context, item.getSize())).setChecked(R.id.check_item_selected, item.isChecked())
                .addOnClickListener(R.id.check_item_selected);

        // The else branch matters for recycled rows, which would otherwise keep the icon of the
        // app they showed before.
        if (appInfo != null) {
            helper.setImageDrawable(R.id.image_item_icon, appInfo.getIcon());
        } else {
            helper.setImageDrawable(R.id.image_item_icon, null);
        }
    }
}
