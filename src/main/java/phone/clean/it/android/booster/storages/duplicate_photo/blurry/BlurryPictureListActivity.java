/*
 * Lists the photos the scanner found blurry in a three-column grid, lets the user tick them
 * individually or through a select-all header, and deletes the ticked ones after confirmation. The
 * adapter wraps the scanner's own list, so removing photos here also removes them from the
 * scanner's results. A tap on a tile's checkbox flips that photo's flag and re-derives the
 * select-all box from all flags, while the select-all box sets or clears every flag and redraws
 * the grid. Deletion removes each file from storage, from the list and from the media store, then
 * redraws.
 */
package phone.clean.it.android.booster.storages.duplicate_photo.blurry;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.implus.implus_base.helper.DialogHelper;
import co.implus.implus_base.helper.analytics.EventLogger;
import co.implus.implus_base.helper.analytics.EventTracker;
import co.implus.implus_base.helper.file.FileUtils;

import java.util.ArrayList;
import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;

public class BlurryPictureListActivity extends ToolbarBaseActivity {
    /**
     * Outcomes of computeSelectState; updateSelectAllBox ticks the header box only for the
     * all-checked state.
     */
    private static final int STATE_NONE_CHECKED = -1;
    private static final int STATE_PARTIAL_CHECKED = 0;
    private static final int STATE_ALL_CHECKED = 1;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private CheckBox selectAllBox;
    List<BitmapBO> photos;
    BlurryListAdapter photoAdapter;
    private BlurryPhotoScanner photoScanner;

    private View createSelectAllHeader() {
        View header = LayoutInflater.from(this).inflate(R.layout.header_big_file_list, null);
        selectAllBox = header.findViewById(R.id.check_select_all);
        // The box's new state drives the bulk change: ticking it checks every photo, unticking it
        // clears every photo.
        selectAllBox.setOnClickListener(v -> {
            if (selectAllBox.isChecked()) {
                selectAllPhotos();
            } else {
                deselectAllPhotos();
            }
        });
        return header;
    }

    /**
     * Counts both flags in one pass. An empty list passes the all-checked test first and reports
     * STATE_ALL_CHECKED; 3 photos with 1 checked report STATE_PARTIAL_CHECKED.
     */
    private int computeSelectState() {
        int checked = 0;
        int unchecked = 0;
        for (BitmapBO p : photos) {
            if (p.isChecked()) {
                checked++;
            } else {
                unchecked++;
            }
        }
        if (checked == photos.size()) {
            return STATE_ALL_CHECKED;
        }
        if (unchecked == photos.size()) {
            return STATE_NONE_CHECKED;
        }
        return STATE_PARTIAL_CHECKED;
    }

    private void selectAllPhotos() {
        for (BitmapBO p : photos) {
            p.setChecked(true);
        }
        // Redraws the grid so each tile's checkbox matches its new flag.
        photoAdapter.notifyDataSetChanged();
    }

    private void deselectAllPhotos() {
        for (BitmapBO p : photos) {
            p.setChecked(false);
        }
        photoAdapter.notifyDataSetChanged();
    }

    private void updateSelectAllBox() {
        int selectState = computeSelectState();
        switch (selectState) {
            case STATE_NONE_CHECKED:
                selectAllBox.setChecked(false);
                break;
            case STATE_PARTIAL_CHECKED:
                selectAllBox.setChecked(false);
                break;
            case STATE_ALL_CHECKED:
                selectAllBox.setChecked(true);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.button_delete)
    public void clickDelete() {
        EventLogger.logEvent(EventLogger.EVENT_DELETE_BLURRY_PHOTOS);
        EventTracker.logEvent(EventTracker.CATEGORY_PHOTOS, EventTracker.ACTION_BLURRY_PHOTOS,
                EventTracker.LABEL_DELETE_CLICK);
        // The checked photos are collected first, so the confirm callback can remove them from
        // photos without changing the list it iterates.
        List<BitmapBO> checkedList = new ArrayList<>();
        for (BitmapBO p : photos) {
            if (p.isChecked()) {
                checkedList.add(p);
            }
        }

        // With nothing checked no dialog appears, though the click event has already been logged.
        if (checkedList.size() > 0) {
            DialogHelper.showConfirmDialog(this,
                    getString(R.string.big_files_delete_confirm_title),
                    getString(R.string.big_files_delete_confirm_message),
                    getString(R.string.big_files_delete_confirm_delete),
                    (dialog, which) -> {
                        Log.d("2222", "onClick: ");

                        EventTracker.logEvent(EventTracker.CATEGORY_PHOTOS, EventTracker.ACTION_BLURRY_PHOTOS,
                                EventTracker.LABEL_DELETE_CONFIRM);
                        // Each confirmed photo is deleted from disk, dropped from the shared list
                        // and removed from the media store, in that order; the grid is redrawn
                        // once after the loop.
                        for (BitmapBO p : checkedList) {
                            FileUtils.deleteFile(p.getPath());
                            photos.remove(p);
                            deleteImage(this, p);
                        }
                        photoAdapter.notifyDataSetChanged();
                    }, getString(R.string.big_files_delete_confirm_cancel), ((dialog, which) -> {
                        EventTracker.logEvent(EventTracker.CATEGORY_PHOTOS, EventTracker.ACTION_BLURRY_PHOTOS,
                                EventTracker.LABEL_DELETE_CANCEL);
                    })
            );
        }
    }

    //删除相册媒体文件
    public void deleteImage(Context context, BitmapBO bitmapBO) {
        // Looks up the media store row whose DATA column equals the file path and deletes it
        // through its content URI; if no row matches, nothing is deleted, and the cursor is closed
        // either way.
        ContentResolver resolver = context.getContentResolver();

        Cursor cursor = MediaStore.Images.Media.query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{bitmapBO.getPath()}, null);
        if (cursor.moveToFirst()) {
            // 取得id
            long id = cursor.getLong(0);
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            context.getContentResolver().delete(uri, null, null);
        }
        cursor.close();
    }

    @Override
    protected void initAdContainer() {
        // The ad header is inflated before the base setup and added to the adapter last in
        // initViews, after the select-all header.
        adContainer = (RelativeLayout) inflateAdHeader();
        super.initAdContainer();
    }

    @Override
    protected void initViews() {
        super.initViews();
        photoScanner = BlurryPhotoScanner.getInstance(this);
        // This is the scanner's live list, not a copy, and the adapter wraps the same object.
        photos = photoScanner.getBlurryPhotos();

        for (BitmapBO photo : photos) {
            Log.e("tag",photo.getPath());
        }

        photoAdapter = new BlurryListAdapter(this, R.layout.item_dup_photo_list, photos);
        // Three tiles per row; the item layout's image is a WidthImageView, so tiles come out
        // square.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter.addHeaderView(createSelectAllHeader());
        // Shown when the scanner has found no blurry photos.
        photoAdapter.setEmptyView(inflateEmptyView());
        // Toggles the photo's flag rather than reading the checkbox, then re-derives the
        // select-all box; the tile is not redrawn.
        photoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            BitmapBO photo = photos.get(position);
            photo.setChecked(!photo.isChecked());
            updateSelectAllBox();
        });

        recyclerView.setAdapter(photoAdapter);
        photoAdapter.addHeaderView(adContainer);
    }

    @Override
    protected View inflateEmptyView() {
        return LayoutInflater.from(this).inflate(R.layout.layout_photos_empty, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dup_photo_list;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
