/*
 * Child row for the log-file group. The title is a count-formatted string with the number of log
 * files, the right side shows the total size, and the icon is a fixed log image. Unlike the cache
 * and rule rows, this extends the plain ChildViewHolder, so no checkable library drives the box.
 * The click listener installed on each bind is the only path here that changes the LogsInfo's
 * checked flag.
 */
package phone.clean.it.android.booster.clean.adapter.expandable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import co.implus.implus_base.ImplusBaseApplication;
import co.implus.implus_base.helper.file.FileUtils;
import co.implus.implus_base.utils.junk.LogsInfo;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import phone.clean.it.android.booster.R;

public class LogsItemViewHolder extends ChildViewHolder {
    private TextView titleView;
    private TextView contentView;
    private View dividerView;
    private CheckBox checkBox;
    private TextView rightContentView;
    private ImageView iconView;

    public LogsItemViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.text_item_title);
        contentView = itemView.findViewById(R.id.text_item_content);
        dividerView = itemView.findViewById(R.id.divider);
        checkBox = itemView.findViewById(R.id.check_item_selected);
        rightContentView = itemView.findViewById(R.id.text_item_right_content);
        iconView = itemView.findViewById(R.id.image_item_icon);
    }

    public void bindLogsInfo(final LogsInfo item) {
        // Example: a LogsInfo listing 12 log files formats the quick_clean_items string with 12.
        titleView.setText(ImplusBaseApplication.getContext().getString(R.string.quick_clean_items, item.getLogFileList().size()));
        contentView.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);

        // This is set before the listener is replaced, so restoring a recycled box cannot write
        // into this item.
        checkBox.setChecked(item.isChecked());
        rightContentView.setVisibility(View.VISIBLE);
        rightContentView.setText(FileUtils.formatSize(itemView.getContext(), item.getSize()));

        iconView.setImageResource(R.mipmap.ic_quick_clean_useless_log);

        //点击事件
        checkBox.setOnClickListener(view -> item.setChecked(checkBox.isChecked()));
    }
}
