/*
 * Binds GuideItem rows into a recycler list. Guide cards get their colour, image and texts set. Ad
 * rows host one shared ad view that is passed in at construction. Each bind first empties the ad
 * container, so a recycled holder never keeps the ad from its previous row.
 */
package phone.clean.it.android.booster.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import phone.clean.it.android.booster.R;

public class HomeGuideAdapter extends BaseQuickAdapter<GuideItem, BaseViewHolder> {
    /**
     * A single View instance shared by every ad row. Android lets a view have only one parent, so
     * it can sit in at most one row at a time.
     */
    private View adView;

    public HomeGuideAdapter(int layoutResId, @Nullable List<GuideItem> data, View adView) {
        super(layoutResId, data);
        this.adView = adView;
    }

    @Override
    protected void convert(BaseViewHolder helper, GuideItem item) {
        RelativeLayout relativeLayout = helper.getView(R.id.layout_guide_item_ad);
        // Detaches whatever this holder showed before, including adView when the holder last
        // displayed an ad row.
        relativeLayout.removeAllViews();

        switch (item.getType()) {
            case GuideItem.TYPE_ITEM:
                // Guide card: hides the ad slot and shows the guide layout filled from the item.
                helper.setGone(R.id.layout_guide_item_ad, false)
                        .setBackgroundColor(R.id.view_home_guide_item_left_color, item.getColor())
                        .setImageResource(R.id.image_home_guide_item, item.getImageRes())
                        .setText(R.id.text_home_guide_item_title, item.getTitle())
                        .setText(R.id.text_home_guide_item_content, item.getContent())
                        .setText(R.id.text_home_guide_item_go, item.getAction())
                        .setVisible(R.id.layout_guide_item_guide, true);
                break;
            case GuideItem.TYPE_AD:
                helper.setGone(R.id.layout_guide_item_guide, false)
                        .setVisible(R.id.layout_guide_item_ad, true);
                // If adView is still attached to another row's container, addView throws
                // IllegalStateException. The catch then leaves this slot empty instead of failing
                // the bind.
                if (adView != null) {
                    try {
                        relativeLayout.addView(adView);
                    } catch (Exception e) {
                    }
                }
                break;
            default:
        }
    }
}
