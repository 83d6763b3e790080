/*
 * Fills a recycled child row for the empty-folder item: the title shows how many folders were
 * found, the other texts and the divider are hidden, and the check box is tied to the item's
 * checked flag.
 */
package phone.clean.it.android.booster.clean.adapter.expandable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import co.implus.implus_base.ImplusBaseApplication;
import co.implus.implus_base.utils.junk.OtherJunk;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import phone.clean.it.android.booster.R;

/**
 * Child row for the single item that holds all found empty folders; they take no space, so no
 * size is shown.
 */
public class OtherJunkItemViewHolder extends ChildViewHolder {
    private TextView titleView;
    private TextView contentView;
    private View dividerView;
    private CheckBox checkBox;
    private TextView rightContentView;
    private ImageView iconView;

    public OtherJunkItemViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.text_item_title);
        contentView = itemView.findViewById(R.id.text_item_content);
        dividerView = itemView.findViewById(R.id.divider);
        checkBox = itemView.findViewById(R.id.check_item_selected);
        rightContentView = itemView.findViewById(R.id.text_item_right_content);
        iconView = itemView.findViewById(R.id.image_item_icon);
    }

    /**
     * Checkbox clicks write straight to the item's checked flag, which the clean action reads.
     */
    public void bindOtherJunk(final OtherJunk item) {
        // The count is the size of the item's location list, so one row stands for all the
        // folders; the string is read through the application context, not the row's.
        titleView.setText(ImplusBaseApplication.getContext().getString(R.string.quick_clean_items, item.getLocation().size()));
        // Hidden on every bind because the same row layout is used by the holders that do show
        // these views.
        contentView.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        rightContentView.setVisibility(View.GONE);
        // Set before the listener is attached; a click listener, unlike a change listener, is not
        // fired by this call, so binding never writes back to the item.
        checkBox.setChecked(item.isChecked());
        iconView.setImageResource(R.mipmap.ic_quick_clean_empty_dir);

        checkBox.setOnClickListener(view -> item.setChecked(checkBox.isChecked()));
    }
}
