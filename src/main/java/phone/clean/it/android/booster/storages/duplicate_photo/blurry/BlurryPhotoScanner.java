/*
 * Scores photos for blur and keeps the ones judged blurry in a shared list that the list screen
 * reads directly. scanPhotos clears that list and hands each photo to checkPhoto, which either
 * reuses a score cached in the blurry_image_list preferences or computes one on a pool thread by
 * counting strong Laplacian edges in a small thumbnail. Results are applied on the handler's
 * thread, where pendingCount is decremented, blurry photos are appended and listeners are told.
 * pendingCount is expected to hold the photo count before results arrive, since completion is
 * signalled only when decrements bring it to exactly 0.
 */
package phone.clean.it.android.booster.storages.duplicate_photo.blurry;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import phone.clean.it.android.booster.ZenApplication;

public class BlurryPhotoScanner {
    private static BlurryPhotoScanner instance;
    private final String tag = BlurryPhotoScanner.class.getSimpleName();
    /**
     * Sentinel returned by readCachedScore when no score is stored; a stored score equal to it is
     * treated as missing and recomputed.
     */
    private final int noScoreValue = 1000000;
    /**
     * Photos still awaiting a result; it is decremented once per photo in the result callbacks,
     * whether or not the photo was scored.
     */
    private int pendingCount = 0;
    private List<BlurryScanListener> listeners = new ArrayList<>();
    private List<BitmapBO> blurryPhotos = new ArrayList<>();
    /**
     * Created on the thread that first calls getInstance, so result callbacks run on that thread's
     * looper.
     */
    private Handler handler = new Handler();


    public void addListener(BlurryScanListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(BlurryScanListener listener) {
        this.listeners.remove(listener);
    }

    private BlurryPhotoScanner() {
    }

    /**
     * Returns the single scanner, creating it on the first call; all callers share its listeners,
     * pending count and blurry list.
     */
    public static BlurryPhotoScanner getInstance(Context context) {
        if (instance == null) {
            synchronized (BlurryPhotoScanner.class) {
                instance = new BlurryPhotoScanner();
            }
        }

        return instance;
    }

    /**
     * Reads the whole preferences map and looks up the path. saveScore stores longs, so a cached
     * score is the edge count as a whole number.
     */
    private double readCachedScore(Context context, String path) {
        Map<String, ?> map = context.getSharedPreferences("blurry_image_list", Context.MODE_PRIVATE).getAll();

        if (map.containsKey(path)) {
            return (long) map.get(path);
        } else {
            return noScoreValue;
        }
    }

    /**
     * Returns the live list, not a copy, so the caller sees photos appended by later results and
     * the clear done by the next scanPhotos.
     */
    List<BitmapBO> getBlurryPhotos() {
        return this.blurryPhotos;
    }

    public void setPendingCount(int count) {
        this.pendingCount = count;
    }

    public void scanPhotos(List<BitmapBO> photos) {
        // Clearing keeps the same list object, which the list screen's adapter holds a reference
        // to.
        if (this.blurryPhotos != null) {
            this.blurryPhotos.clear();
        }
        for (BitmapBO photo : photos) {
            checkPhoto(photo);
        }
    }

    private void checkPhoto(BitmapBO photo) {
        String path = photo.getPath();
        double blurness = readCachedScore(ZenApplication.getContext(), path);
        // Cached scores skip the computation, but their results are still delivered on the handler
        // after 300 ms, so listeners get callbacks asynchronously on both paths.
        if (blurness != noScoreValue) {
            handler.postDelayed(() -> {
                pendingCount--;
                // Fewer than 100 edge pixels counts as blurry: a score of 99 qualifies and 100
                // does not.
                if (blurness < 100.0) {
                    //左关右开
                    blurryPhotos.add(photo);
                    for (BlurryScanListener listener : listeners) {
                        listener.onPhotoScored(photo, blurness);
                        // Completion is signalled once pendingCount has reached 0, after a blurry
                        // photo's score or on its own.
                        if (pendingCount == 0) {
                            listener.onScanComplete();
                        }
                    }
                } else if (pendingCount == 0) {
                    for (BlurryScanListener listener : listeners) {
                        listener.onScanComplete();
                    }
                }
            }, 300);
        } else {
            BlurryTaskExecutor.getInstance().execute(() -> {
                double result;
                try {
                    Log.e(tag, "ThreadPool run");
                    long startTime = System.currentTimeMillis();
                    //获取缩略图
                    Bitmap thumbnail = MediaStore.Images.Thumbnails.getThumbnail(ZenApplication.getContext().getContentResolver(),
                            photo.getId(), MediaStore.Images.Thumbnails.MINI_KIND, null);

                    // The shorter side is scaled to 64 px and the other kept in proportion: a
                    // 512x384 thumbnail has a ratio of 1.333 and becomes 85x64, and a 384x512 one
                    // becomes 64x85.
                    int minlevel = 64;
                    float aspectRatio = (float) thumbnail.getWidth() / thumbnail.getHeight();
                    int targetWidth, targetHeight;

                    if (aspectRatio > 1) {
                        // 宽大于高：高取64，按比例计算宽度
                        targetWidth = Math.round(minlevel * aspectRatio);
                        targetHeight = minlevel;
                    } else {
                        // 高不小于宽：宽取64，按比例计算高度
                        targetHeight = Math.round(minlevel / aspectRatio);
                        targetWidth = minlevel;
                    }

                    // 改变缩略图尺寸到指定大小
                    Bitmap bitmap = Bitmap.createScaledBitmap(thumbnail, targetWidth, targetHeight, false);


                    // A null scaled bitmap scores 0, which falls under the threshold and marks the
                    // photo blurry.
                    if (bitmap == null) {
                        result = 0;
                    } else {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();

                        //设置拉普拉斯算子
                        int[][] laplacian = new int[][]{{0, 1, 0},
                                {1, -4, 1},
                                {0, 1, 0}};
                        double edgeCount = 0;
                        int graySum = 0;
                        //图片拉普拉斯算子卷积
                        for (int y = 1; y < height - 1; ++y) {
                            for (int x = 1; x < width - 1; ++x) {
                                graySum = 0;
                                for (int i = -1; i <= 1; ++i) {
                                    for (int j = -1; j <= 1; ++j) {
                                        graySum += toGray(bitmap.getPixel(x + i, y + j)) * laplacian[i + 1][j + 1];
                                    }
                                }
                                // A pixel counts as an edge when the magnitude of the kernel's
                                // response exceeds 100; the score is the number of such pixels, so
                                // sharper images score higher.
                                if (graySum > 100 || graySum < -100) {
                                    edgeCount++;
                                }
                            }
                        }

                        if (null != bitmap) {
                            bitmap.recycle();
                        }

                        result = edgeCount;
                    }



                    // The bookkeeping and listener calls are posted to the handler, so they run on
                    // the handler's thread rather than the pool thread.
                    handler.post(() -> {
                        Log.e(tag, "ThreadPool  mHandler run");

                        pendingCount--;

                        // The score is cached before the threshold test, so sharp photos are
                        // remembered too and skip recomputation on the next scan.
                        saveScore(ZenApplication.getContext(), result, path);
                        if (result < 100.0) {
                            //左关右开
                            Log.e(tag, "blurry2:" + photo.getPath());
                            blurryPhotos.add(photo);

                            for (BlurryScanListener listener : listeners) {
                                listener.onPhotoScored(photo, result);
                                if (pendingCount == 0) {
                                    listener.onScanComplete();
                                }
                            }
                        } else if (pendingCount == 0) {
                            for (BlurryScanListener listener : listeners) {
                                listener.onScanComplete();
                            }
                        }
                    });
                    if (null != thumbnail) {
                        thumbnail.recycle();
                    }
                } catch (Throwable t) {
                    // A photo that cannot be scored (no thumbnail) still counts as delivered.
                    Log.e(tag, "not scored: " + path, t);
                    handler.post(() -> {
                        pendingCount--;
                        if (pendingCount == 0) {
                            for (BlurryScanListener listener : listeners) {
                                listener.onScanComplete();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Stores the score truncated to a long, keyed by file path; commit writes synchronously.
     */
    public void saveScore(Context context, double score, String path) {
        SharedPreferences sp = context.getSharedPreferences("blurry_image_list", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(path, (long) score);
        editor.commit();
    }

    /**
     * Drops a cached score so that the next scan recomputes it for that path.
     */
    public void removeScore(Context context, String path) {
        SharedPreferences sp = context.getSharedPreferences("blurry_image_list", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(path);
        editor.commit();
    }

    /**
     * Weighted luminance of an ARGB colour, ignoring alpha: pure red 0xFFFF0000 gives
     * (int)(0.3*255) = 76.
     */
    private static int toGray(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;
        return (int) (0.59 * g + 0.3 * r + 0.11 * b);
    }

    /**
     * Invoked on the handler's thread; onPhotoScored is called only for photos under the blur
     * threshold.
     */
    public interface BlurryScanListener {
        void onScanComplete();

        void onPhotoRemoved(String path);

        void onPhotoScored(BitmapBO photo, double score);
    }
}
