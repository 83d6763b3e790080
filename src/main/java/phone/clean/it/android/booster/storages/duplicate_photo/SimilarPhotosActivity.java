/*
 * Shows groups of similar photos passed in as a JSON array in the intent, lets the user tick
 * photos, and deletes the ticked files after a confirmation dialog. provideData parses the groups
 * into the base list's items, and initViews then pre-ticks the largest photo of each group and
 * rebuilds the selection. Each checkbox click, and the header's recommended switch, changes Photo
 * check flags and then calls onSelectionChanged, which recomputes selectedCount and selectedPaths
 * from scratch. clickBottom reads only those two fields, so they must be refreshed after any
 * change to a check flag.
 */
package phone.clean.it.android.booster.storages.duplicate_photo;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import co.implus.implus_base.db.DbModel;
import co.implus.implus_base.similarphotos.entry.Group;
import co.implus.implus_base.similarphotos.entry.Photo;
import co.implus.implus_base.helper.DisplayHelper;
import co.implus.implus_base.helper.DialogHelper;
import co.implus.implus_base.helper.file.FileUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.common.CommonListBaseActivity;

public class SimilarPhotosActivity extends CommonListBaseActivity<Group, DbModel> {
    /**
     * Intent extra key whose value is the JSON array that provideData parses into groups.
     */
    public final static String KEY_SIMILAR_PHOTOS = "SIMILAR_PHOTOS";
    Switch recommendSwitch;
    /**
     * Derived from the Photo check flags by onSelectionChanged; clickBottom does nothing while it
     * is 0.
     */
    int selectedCount = 0;
    /**
     * Paths of checked photos, rebuilt in full by onSelectionChanged; the delete action iterates
     * this list, not the groups.
     */
    List<String> selectedPaths = new ArrayList<>();


    /**
     * Clears every photo's check mark. It is the "recommended" switch's off state.
     */
    private void uncheckAll() {
        for (Group group : items) {
            for (Photo photo : group.getPhotoList()) {
                photo.setChecked(false);
            }
        }
    }

    /**
     * 每组选中Photo大小最大的
     */
    private void checkLargestPerGroup() {
        // Only sets flags to true and never clears any, so photos ticked earlier stay ticked
        // alongside the largest one.
        for (Group group : items) {
            if (null != group.getPhotoList()) {
                long maxPhotoSize = 0;
                int maxIndex = 0;

                for (int i = 0; i < group.getPhotoList().size(); i++) {
                    long tempSize = group.getPhotoList().get(i).getSize();

                    // The strict comparison keeps the first of equal maxima: sizes 3, 5, 5 tick
                    // index 1, and if no size exceeds 0 the photo at index 0 is ticked.
                    if (tempSize > maxPhotoSize) {
                        maxPhotoSize = tempSize;
                        maxIndex = i;
                    }
                }
                group.getPhotoList().get(maxIndex).setChecked(true);
            }
        }
    }

    @Override
    public void clickBottom() {
        // With nothing selected no dialog is shown.
        if (selectedCount == 0) {
            return;
        }

        DialogHelper.showConfirmDialog(this,
                getString(R.string.big_files_delete_confirm_title),
                getString(R.string.big_files_delete_confirm_message),
                getString(R.string.big_files_delete_confirm_delete),
                (dialog, which) -> {
                    // Every selected file is deleted and passed to refreshMediaStore; the screen
                    // then closes instead of updating the groups, so the list never shows removed
                    // photos.
                    for (String selectedPath : selectedPaths) {
                        FileUtils.deleteFile(selectedPath);
                        FileUtils.refreshMediaStore(this, new File(selectedPath));
                    }
                    finish();
                }, getString(R.string.big_files_delete_confirm_cancel), null
        );
    }

    /**
     * Switching on ticks the largest photo per group on top of any existing ticks; switching off
     * clears every tick. Either way the selection fields are recomputed and the whole list is
     * redrawn so the checkboxes match the flags.
     */
    public void clickRecommended() {
        if (recommendSwitch != null) {
            Toast.makeText(this, "switch - " + recommendSwitch.isChecked(), Toast.LENGTH_SHORT).show();
            if (recommendSwitch.isChecked()) {
                checkLargestPerGroup();
            } else {
                uncheckAll();
            }
            onSelectionChanged();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initAdContainer() {
        // The ad header is inflated before the base class sets it up; initViews later adds it to
        // the adapter as a header.
        adContainer = (RelativeLayout) inflateAdHeader();
        super.initAdContainer();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The default selection is the recommended one. checkLargestPerGroup must run before
        // onSelectionChanged, or selectedPaths starts empty.
        checkLargestPerGroup();
        onSelectionChanged();
        setBottomText(R.string.delete_selected_photos);
        adapter.addHeaderView(adContainer);
    }

    @Override
    protected boolean usesProvidedData() {
        return true;
    }

    @Override
    protected List<Group> provideData() {
        // A null parse result and an empty array both end in a fresh empty list, so callers never
        // receive null.
        List<Group> groupList = JSON.parseArray(getIntent().getStringExtra(KEY_SIMILAR_PHOTOS), Group.class);
        if (groupList != null && groupList.size() > 0) {
            return groupList;
        }
        return new ArrayList<>();
    }

    @Override
    protected View createHeaderView() {
        // The header is built only when a header layout is set. The recommended switch is looked
        // up inside it and wired to clickRecommended, so recommendSwitch stays null when the
        // layout lacks that id.
        if (getHeaderLayoutRes() != 0) {
            View view = LayoutInflater.from(this).inflate(getHeaderLayoutRes(), null);
            recommendSwitch = view.findViewById(R.id.switch_similar_photo);
            if (recommendSwitch != null) {
                recommendSwitch.setOnClickListener(v -> clickRecommended());
            }
            return view;
        }
        return null;
    }

    @Override
    protected void onSelectionChanged() {
        // Both fields are reset first so repeated calls don't accumulate; the result depends only
        // on the current flags.
        selectedCount = 0;
        selectedPaths.clear();
        for (Group group : items) {
            for (Photo photo : group.getPhotoList()) {
                if (photo.isChecked()) {
                    selectedCount++;
                    selectedPaths.add(photo.getPath());
                }
            }
        }
    }

    @Override
    protected void convertItem(BaseViewHolder helper, Group item) {
        // The position comes from indexOf and is 1-based: the third group shows 3 next to the
        // total count.
        helper.setText(R.id.text_position, "" + (items.indexOf(item) + 1));
        helper.setText(R.id.text_total, "" + items.size());
        final LinearLayout layout = helper.getView(R.id.layout_similar_item_container);
        // Row views are reused, so tiles from a previous group are removed before this group's
        // tiles are added.
        layout.removeAllViews();
        if (item.getPhotoList() != null && item.getPhotoList().size() > 0) {
            for (Photo photo : item.getPhotoList()) {

                View view = LayoutInflater.from(this).inflate(R.layout.item_dup_photo_list, layout, false);
                ImageView imageView = view.findViewById(R.id.image_item_photo);
                CheckBox checkBox = view.findViewById(R.id.check_item_selected);
                if (checkBox != null) {
                    checkBox.setChecked(photo.isChecked());
                }
                // A tap copies the checkbox state into the Photo and recomputes the selection; the
                // list itself is not redrawn.
                checkBox.setOnClickListener(v -> {
                    photo.setChecked(checkBox.isChecked());
                    onSelectionChanged();
                });
                // Each tile is a 108dp square with an 8dp gap on its right, converted to pixels
                // for this display.
                int width = DisplayHelper.dpToPx(this, 108);
                Glide.with(this).load(photo.getPath()).into(imageView);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
                lp.rightMargin = DisplayHelper.dpToPx(this, 8);
                layout.addView(view, lp);
            }
        }
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.item_similar_photos;
    }

    @Override
    protected int getHeaderLayoutRes() {
        return R.layout.header_similar_photos;
    }
}
