/*
 * Binds each grid tile of GameBoostActivity from a GameBoostItem: the add tile gets a fixed icon
 * and label, and every other tile shows the icon and name looked up from the installed package
 * named by the item.
 */
package phone.clean.it.android.booster.hot_tools.game;

import android.content.Context;

import androidx.annotation.NonNull;

import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.PackageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import phone.clean.it.android.booster.R;

public class GameBoostAdapter extends BaseQuickAdapter<GameBoostItem, BaseViewHolder> {

    private Context context;

    public GameBoostAdapter(Context context, int layoutResId, @NonNull List<GameBoostItem> data) {
        super(layoutResId, data);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameBoostItem item) {
        // Checked before any package lookup because the add tile carries an empty package name.
        if (item.isAddButton()) {
            helper.setImageResource(R.id.image_item_icon, R.mipmap.ic_game_booster_add)
                    .setText(R.id.text_item_app_name, R.string.game_boost_add_game);
        } else {
            AppInfo appInfo = PackageUtils.getAppInfo(context, item.getPackageName());
            if (appInfo != null) {
                helper.setImageDrawable(R.id.image_item_icon, appInfo.getIcon())
                        .setText(R.id.text_item_app_name, appInfo.getAppName());
            }
        }
    }
}
