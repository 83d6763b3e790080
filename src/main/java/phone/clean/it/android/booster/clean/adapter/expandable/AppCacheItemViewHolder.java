/*
 * Child row of the expandable junk list for one app cache entry. getCheckable hands the checkbox
 * to the checkable-group library. Binding also installs a click listener that writes the box state
 * back into the entry's checked flag, which the activity later reads to pick what to delete. The
 * app name and icon come from a package lookup with the application context, and the size is
 * formatted on the right.
 */
package phone.clean.it.android.booster.clean.adapter.expandable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import co.implus.implus_base.ImplusBaseApplication;
import co.implus.implus_base.helper.file.FileUtils;
import co.implus.implus_base.utils.junk.AppCacheInfo;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.PackageUtils;

import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;

import phone.clean.it.android.booster.R;

public class AppCacheItemViewHolder extends CheckableChildViewHolder {
    private TextView titleView;
    private TextView contentView;
    private View dividerView;
    private CheckBox checkBox;
    private TextView rightContentView;
    private ImageView iconView;

    public AppCacheItemViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.text_item_title);
        contentView = itemView.findViewById(R.id.text_item_content);
        dividerView = itemView.findViewById(R.id.divider);
        checkBox = itemView.findViewById(R.id.check_item_selected);
        rightContentView = itemView.findViewById(R.id.text_item_right_content);
        iconView = itemView.findViewById(R.id.image_item_icon);
    }

    @Override
    public Checkable getCheckable() {
        return checkBox;
    }

    /**
     * Runs again on every rebind and replaces the checkbox listener each time, so a recycled row's
     * listener always updates the entry it currently shows.
     */
    public void bindAppCacheInfo(final AppCacheInfo item) {
        // The holder has no context of its own for the lookup, so the application-wide one is
        // used. A null result leaves the title and icon unchanged.
        AppInfo info = PackageUtils.getAppInfo(ImplusBaseApplication.getContext(), item.getPackageName());
        contentView.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        // This must be set before the listener exists, so a recycled box never reports a stale
        // state into this item.
        checkBox.setChecked(item.isChecked());
        rightContentView.setVisibility(View.VISIBLE);
        rightContentView.setText(FileUtils.formatSize(itemView.getContext(), item.getSize()));

        if (info != null) {
            titleView.setText(info.getAppName());
            iconView.setImageDrawable(info.getIcon());
        }
        //点击事件
        checkBox.setOnClickListener(view -> item.setChecked(checkBox.isChecked()));
    }
}
