/*
 * Child row that labels a rule with its app and junk kind. Rules without a package name are
 * skipped entirely. For the others it shows the size and the checked state, and installs a click
 * listener that writes the checkbox back into the rule. It then maps the rule's junk type code to
 * an English word and, if the app resolves, sets the icon and a title of the app name followed by
 * that word.
 */
package phone.clean.it.android.booster.clean.adapter.expandable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import co.implus.implus_base.ImplusBaseApplication;
import co.implus.implus_base.helper.file.FileUtils;
import co.implus.implus_base.utils.junk.Rule;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.PackageUtils;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import phone.clean.it.android.booster.R;

public class RuleLabelViewHolder extends ChildViewHolder {
    private TextView titleView;
    private TextView contentView;
    private View dividerView;
    private CheckBox checkBox;
    private TextView rightContentView;
    private ImageView iconView;

    public RuleLabelViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.text_item_title);
        contentView = itemView.findViewById(R.id.text_item_content);
        dividerView = itemView.findViewById(R.id.divider);
        checkBox = itemView.findViewById(R.id.check_item_selected);
        rightContentView = itemView.findViewById(R.id.text_item_right_content);
        iconView = itemView.findViewById(R.id.image_item_icon);
    }

    public void bindRule(final Rule item) {
        // Returning early binds nothing, so a recycled row keeps the previous rule's text, icon
        // and listener.
        if (item.getPkg() == null || item.getPkg().isEmpty())
            return;

        contentView.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        checkBox.setChecked(item.isChecked());
        rightContentView.setVisibility(View.VISIBLE);
        rightContentView.setText(FileUtils.formatSize(itemView.getContext(), item.getSize()));

        //点击事件
        checkBox.setOnClickListener(view -> item.setChecked(checkBox.isChecked()));

        // Codes not listed keep "unknown". Example: junk type 101 for an app named Alpha gives the
        // title "Alpha picture cache".
        String text = "unknown";
        switch (item.getJunkType()) {
            case 200:
                text = "logs";
                break;
            case 300:
                text = "temp files";
                break;
            case 500:
                text = "thumbnail files";
                break;
            case 400:
                text = "junk file";
                break;
            case 100:
                text = "cache";
                break;
            case 101:
                text = "picture cache";
                break;
            case 104:
                text = "music cache";
                break;
            case 102:
                text = "video cache";
                break;
            case 103:
                text = "ad cache";
                break;
        }

        AppInfo info = PackageUtils.getAppInfo(ImplusBaseApplication.getContext(), item.getPkg());
        // If the package no longer resolves, the title and icon are not set, so the junk word is
        // never shown.
        if (info != null) {
            iconView.setImageDrawable(info.getIcon());
            titleView.setText(String.format("%s %s", info.getAppName(), text));
        }
    }
}
