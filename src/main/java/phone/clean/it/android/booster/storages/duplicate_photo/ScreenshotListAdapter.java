/*
 * Binds each PhotoSelection to a grid cell with a checkbox showing its checked flag and a
 * thumbnail loaded from its path, scaled by center crop. Registering the checkbox as a child click
 * target sends taps on it to the activity's item child click listener.
 */
package phone.clean.it.android.booster.storages.duplicate_photo;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import phone.clean.it.android.booster.R;

public class ScreenshotListAdapter extends BaseQuickAdapter<PhotoSelection, BaseViewHolder>
{
    /**
     * Used as the Glide context for loading each thumbnail.
     */
    private Context context;
    public ScreenshotListAdapter(Context context, int layout, @Nullable List<PhotoSelection> data) {
        super(layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoSelection item) {
        helper.setChecked(R.id.check_item_selected, item.isChecked())
                .addOnClickListener(R.id.check_item_selected);
        Glide.with(context).load(item.getPath())
                .centerCrop().into((WidthImageView) helper.getView(R.id.image_item_photo));
    }
}
