/*
 * Checkable child row for an app residue rule. The title is the rule's own, or the app name when
 * that title is empty and the package resolves. The icon is the app's, or it is cleared.
 * getCheckable hands the checkbox to the expandable-check library. Unlike the other child rows,
 * bindRule attaches no click listener of its own. Title and divider are shown, while the size text
 * is set on a view that is hidden.
 */
package phone.clean.it.android.booster.clean.adapter.expandable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import co.implus.implus_base.ImplusBaseApplication;
import co.implus.implus_base.helper.file.FileUtils;
import co.implus.implus_base.utils.junk.Rule;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.PackageUtils;

import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;

import phone.clean.it.android.booster.R;

public class RuleItemViewHolder extends CheckableChildViewHolder {
    private TextView titleView;
    private TextView contentView;
    private View dividerView;
    private CheckBox checkBox;
    private TextView rightContentView;
    private ImageView iconView;

    public RuleItemViewHolder(View itemView) {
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
        // The library reads and toggles the row's checked state through this view.
        return checkBox;
    }

    public void bindRule(final Rule item) {
        // Rules without a package name, or whose app is no longer installed, have no app info.
        AppInfo info = item.getPkg() == null || item.getPkg().isEmpty() ?
                null : PackageUtils.getAppInfo(ImplusBaseApplication.getContext(), item.getPkg());
        // Falls back to the app name only when the title is empty and the app resolved. Otherwise
        // the rule's title is shown as is.
        titleView.setText(item.getTitle().isEmpty() && info != null ? info.getAppName() : item.getTitle());
        titleView.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);

        // This is reapplied on every bind because a recycled row keeps the previous box state.
        checkBox.setChecked(item.isChecked());
        rightContentView.setVisibility(View.GONE);
        rightContentView.setText(FileUtils.formatSize(itemView.getContext(), item.getSize()));

        // Set even when null, so a recycled row drops an earlier app's icon.
        iconView.setImageDrawable(info == null ? null : info.getIcon());
    }
}
