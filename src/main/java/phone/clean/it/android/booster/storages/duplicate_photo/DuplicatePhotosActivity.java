/*
 * Works out how much storage four kinds of photos take up (screenshots, app cache entries, groups
 * of similar photos and blurry photos), shows each figure, and opens a list screen for each kind.
 * On every onStart, refreshSizes computes the first three figures on an IO thread and posts steps
 * 0, 1 and 2 to the main thread, where each step updates its own label and the running total. At
 * the same time, loadPictures reads JPEG and PNG entries from the media store and passes them to
 * BlurryPhotoScanner, whose listener adds up the blurry size as scores come in. totalSize is
 * shared by the calculate methods and covers only screenshots, cache and similar photos. The
 * blurry figure is shown on its own label and is not part of the total.
 */
package phone.clean.it.android.booster.storages.duplicate_photo;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.implus.implus_base.helper.analytics.EventLogger;
import co.implus.implus_base.helper.file.FileUtils;
import co.implus.implus_base.photo.PhotoLoader;
import co.implus.implus_base.photo.SimilarPhotoFinder;
import co.implus.implus_base.similarphotos.entry.Group;
import co.implus.implus_base.similarphotos.entry.Photo;
import co.implus.implus_base.utils.junk.AppCacheInfo;
import co.implus.implus_base.utils.junk.JunkScanner;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;
import phone.clean.it.android.booster.storages.duplicate_photo.blurry.BitmapBO;
import phone.clean.it.android.booster.storages.duplicate_photo.blurry.BlurryPictureListActivity;
import phone.clean.it.android.booster.storages.duplicate_photo.blurry.BlurryPhotoScanner;
import phone.clean.it.android.booster.storages.duplicate_photo.blurry.BlurryPhotoScanner.BlurryScanListener;

public class DuplicatePhotosActivity extends ToolbarBaseActivity {

    /**
     * Content URI of images on external storage; queryPictures reads from it.
     */
    public static final Uri PIC_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    @BindView(R.id.text_dup_total_size_value)
    TextView textViewTotal;

    /**
     * Assigned on the IO thread inside refreshSizes. Other code reads it only after
     * hasSimilarResults has been set on the main thread in step 2.
     */
    private List<Group> similarGroups;
    private long cacheSize;
    private long screenshotsSize;
    private long similarSize;
    /**
     * Sum of screenshotsSize, cacheSize and similarSize; refreshSizes sets it to zero first and
     * each calculation then adds its part.
     */
    private long totalSize;
    /**
     * Set to true in step 2 and never reset in this class; until then it stops clickDup from
     * reading similarGroups.
     */
    private boolean hasSimilarResults;

    @BindView(R.id.text_dup_similar_size)
    TextView textViewSimilarPhotosSize;

    @BindView(R.id.text_dup_screenshots_size)
    TextView textViewScreenshotsSize;

    @BindView(R.id.text_dup_blurry_size)
    TextView textViewBlurrySize;

    @BindView(R.id.text_dup_cache_size)
    TextView textViewCachePhotosSize;
    /**
     * Filled on the IO thread by loadPictures and handed to startBlurryScan on the main thread.
     */
    private ArrayList<BitmapBO> bitmapList;

    @BindView(R.id.layout_similar_photos)
    LinearLayout layoutSimilarPhotos;

    @BindView(R.id.image_similar_photo_1)
    ImageView imageViewSimilarPhoto1;

    @BindView(R.id.image_similar_photo_2)
    ImageView imageViewSimilarPhoto2;

    @BindView(R.id.image_similar_photo_3)
    ImageView imageViewSimilarPhoto3;

    @BindView(R.id.image_similar_photo_4)
    ImageView imageViewSimilarPhoto4;

    /**
     * Set to zero at the start of each scan and raised by the scan listener once per scored photo.
     */
    private long blurrySize;


    @OnClick(R.id.layout_dup_blurry)
    public void clickBlurry() {
        startActivity(new Intent(this, BlurryPictureListActivity.class));
    }

    @OnClick(R.id.layout_dup_cache)
    public void clickCache() {
        startActivity(new Intent(this, CachePhotoListActivity.class));
        EventLogger.logEvent(EventLogger.CATEGORY_DUPLICATE_PHOTOS, EventLogger.ACTION_DUPLICATE_PHOTOS,
                EventLogger.LABEL_CACHE_PHOTOS);
    }

    @OnClick(R.id.layout_dup_similar)
    public void clickDup() {
        EventLogger.logEvent(EventLogger.CATEGORY_DUPLICATE_PHOTOS, EventLogger.ACTION_DUPLICATE_PHOTOS,
                EventLogger.LABEL_SIMILAR_PHOTOS);
        // Because of short-circuit evaluation, similarGroups is not touched before the first
        // result, when it may still be null; the groups are passed to the next screen as one JSON
        // string extra.
        if (hasSimilarResults && similarGroups.size() > 0) {
            Intent intent = new Intent(this, SimilarPhotosActivity.class);
            intent.putExtra(SimilarPhotosActivity.KEY_SIMILAR_PHOTOS, JSON.toJSONString(similarGroups));
            startActivity(intent);
        }
    }

    @OnClick(R.id.layout_dup_screenshots)
    public void clickScreenshots() {
        startActivity(new Intent(this, ScreenShotListActivity.class));
        EventLogger.logEvent(EventLogger.CATEGORY_DUPLICATE_PHOTOS, EventLogger.ACTION_DUPLICATE_PHOTOS,
                EventLogger.LABEL_SCREENSHOTS);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_duplicate_photos;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * Runs on the IO thread and adds only the first five cache entries that scanAppCaches returns;
     * with 8 entries count is 5, with 3 entries it is 3. It adds to totalSize, so it must run
     * after refreshSizes has reset it.
     */
    private void calculateCacheSize() {
        cacheSize = 0;
        List<AppCacheInfo> cacheList = JunkScanner.scanAppCaches(this);
        int count = Math.min(5, cacheList.size());
        for (int i = 0; i < count; i++) { // at most the first 5 entries
            cacheSize += FileUtils.getSize(cacheList.get(i).getPath());
        }
        totalSize += cacheSize;
    }

    /**
     * Adds the size of every screenshot path and then adds that sum to totalSize; with no
     * screenshots both stay unchanged.
     */
    private void calculateScreenshotsSize() {
        screenshotsSize = 0;
        for (String screenshot : FileUtils.getScreenshotPaths(this)) {
            screenshotsSize += FileUtils.getSize(screenshot);
        }
        totalSize += screenshotsSize;
    }



    /**
     * The media store query runs on the IO thread; the emitted 0 only signals that bitmapList is
     * ready, and startBlurryScan then runs on the main thread.
     */
    private void loadPictures()
    {
        compositeDisposable.add(
                Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                    bitmapList = queryPictures(this);
                    emitter.onNext(0);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(t -> {
                            startBlurryScan(bitmapList);
                        }, throwable -> {
                            // errors are ignored
                        })
        );
    }

    /**
     * Resetting totalSize here makes each onStart recompute the total instead of adding to the
     * last one. Each onNext is sent right after its size is done, so the total grows on screen:
     * with 10 MB of screenshots and 4 MB of cache, the total reads 10 MB after step 0 and 14 MB
     * after step 1.
     */
    private void refreshSizes() {
        totalSize = 0;
        // Emits one step per finished size: 0 screenshots, 1 cache, 2 similar photos
        disposable = Observable
                .create((ObservableOnSubscribe<Integer>) emitter -> {
                    calculateScreenshotsSize();
                    emitter.onNext(0);

                    calculateCacheSize();
                    emitter.onNext(1);

                    similarSize = 0;
                    // similarSize counts every photo in every group, so each group adds the full
                    // size of all its members.
                    similarGroups = SimilarPhotoFinder.findSimilarGroups(this, PhotoLoader.loadPhotos(this));
                    for (Group similarGroup : similarGroups) {
                        for (Photo photo : similarGroup.getPhotoList()) {
                            similarSize += photo.getSize();
                        }
                    }
                    totalSize += similarSize;
                    emitter.onNext(2);

                    emitter.onComplete();
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(step -> {
                    switch (step) {
                        case 0:
                            textViewScreenshotsSize.setText(FileUtils.formatSize(this, screenshotsSize));
                            updateTotalSize();
                            break;
                        case 1:
                            textViewCachePhotosSize.setText(FileUtils.formatSize(this, cacheSize));
                            updateTotalSize();
                            break;
                        case 2:
                            textViewSimilarPhotosSize.setText(FileUtils.formatSize(this, similarSize));
                            updateTotalSize();
                            // Set before updateSimilarPhotos so that clickDup can open the similar
                            // photos screen from here on.
                            hasSimilarResults = true;
                            updateSimilarPhotos();
                            break;
                    }
                }, throwable -> {
                    // errors are ignored
                });
    }

    /**
     * Fills up to four thumbnails: the first two photos of group 0 go into slots 1 and 2, and the
     * first two of group 1 into slots 3 and 4. Each group shown must hold at least two photos
     * because index 1 is read. With one group, slots 3 and 4 are not reloaded, and with no groups
     * the whole row is hidden.
     */
    private void updateSimilarPhotos() {
        if (similarGroups.size() > 0) {
            // Only show 2 groups.
            List<Photo> images = similarGroups.get(0).getPhotoList();
            Glide.with(this).load(images.get(0).getPath()).into(imageViewSimilarPhoto1);
            Glide.with(this).load(images.get(1).getPath()).into(imageViewSimilarPhoto2);
            if (similarGroups.size() > 1) {
                images = similarGroups.get(1).getPhotoList();
                Glide.with(this).load(images.get(0).getPath()).into(imageViewSimilarPhoto3);
                Glide.with(this).load(images.get(1).getPath()).into(imageViewSimilarPhoto4);
            }
            layoutSimilarPhotos.setVisibility(View.VISIBLE);
        } else {
            layoutSimilarPhotos.setVisibility(View.GONE);
        }
    }

    private void updateTotalSize() {
        textViewTotal.setText(FileUtils.formatSize(this, totalSize));
    }

    /**
     * Both jobs start again every time the screen becomes visible; refreshSizes stores its
     * subscription in disposable.
     */
    @Override
    protected void onStart() {
        super.onStart();
        refreshSizes();

        loadPictures();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches this activity's listener so that scan callbacks stop writing to its views;
        // scanListener is null only if no scan has started yet.
        if(scanListener != null)
        {
            blurryScanner.removeListener(scanListener);
        }
    }

    private BlurryPhotoScanner blurryScanner;
    private BlurryScanListener scanListener;
    /**
     * The pending count is set before the listener is added and the scan starts. Each call
     * replaces blurryScanner and scanListener, and the onStop that follows removes the listener
     * stored last.
     */
    private void startBlurryScan(ArrayList<BitmapBO> list) {

        blurrySize = 0;
        blurryScanner = BlurryPhotoScanner.getInstance(this);
        blurryScanner.setPendingCount(list.size());
        scanListener = new BlurryScanListener() {
            @Override
            public void onPhotoScored(BitmapBO bitmap, double score) {

                System.out.println(bitmap.getPath() + "======" + score);
                // Adds the size of each photo reported through onPhotoScored, whatever its score,
                // so the label shows the sum over every scored photo.
                blurrySize += bitmap.getSize();
                // Converts bytes to megabytes with two decimals: 3,670,016 bytes / 1024 / 1024 =
                // 3.5, which shows as "3.50M".
                float fileSize = (float)blurrySize/1024/1024;
                DecimalFormat df = new DecimalFormat("0.00");
                String fileSizeString = df.format(fileSize);


                textViewBlurrySize.setText(fileSizeString + "M");
            }

            @Override
            public void onPhotoRemoved(String path) {

            }

            @Override
            public void onScanComplete() {

                Log.d("Tag","onSearchFinish");
            }
        };
        blurryScanner.addListener(scanListener);
        blurryScanner.scanPhotos(list);
    }

    // Returns null when the media store cannot be queried.
    private ArrayList<BitmapBO> queryPictures(Context context) {
        // Asks for rows whose MIME type is image/jpeg or image/png, ordered by DATE_TAKEN, and
        // builds one unchecked BitmapBO per row with its path, size and media id.
        ArrayList<BitmapBO> imageList = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(PIC_URI, null,
                ImageColumns.MIME_TYPE + "=? or " + ImageColumns.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, ImageColumns.DATE_TAKEN);
        if (cursor == null) {
            return null;
        }

        while (cursor.moveToNext()) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String picPath = cursor.getString(columnIndex);
            // Skips rows with no path or whose file is no longer on disk, so later steps only get
            // files that exist.
            if (picPath == null || !new File(picPath).exists())
            {
                continue;
            }
            int size = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            if (picPath != null) {
                BitmapBO bitmapBO = new BitmapBO();
                bitmapBO.setSize(size);
                bitmapBO.setPath(picPath);
                bitmapBO.setId(id);
                bitmapBO.setChecked(false);
                imageList.add(bitmapBO);
            }
        }
        // The cursor is closed only after every row has been read.
        cursor.close();
        return imageList;
    }
}
