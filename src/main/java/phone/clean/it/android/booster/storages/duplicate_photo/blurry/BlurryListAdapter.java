/*
 * Grid adapter that binds each BitmapBO to a tile: the checkbox shows the item's checked flag, and
 * the photo is loaded by path with a center crop into a WidthImageView.
 */
package phone.clean.it.android.booster.storages.duplicate_photo.blurry;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.storages.duplicate_photo.WidthImageView;

public class BlurryListAdapter extends BaseQuickAdapter<BitmapBO, BaseViewHolder> {
    private Context context;
    public BlurryListAdapter(Context context, int layoutResId, @Nullable List<BitmapBO> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BitmapBO item) {
        // Registering the checkbox as a child-click target is what sends taps to the owning
        // screen's item-child listener; this adapter does not change the flag itself.
        helper.setChecked(R.id.check_item_selected, item.isChecked()).addOnClickListener(R.id.check_item_selected);
        RequestBuilder<Drawable> request = Glide.with(context).load(item.getPath()).centerCrop();
        WidthImageView view = helper.getView(R.id.image_item_photo);
        request.into(view);
    }

}
