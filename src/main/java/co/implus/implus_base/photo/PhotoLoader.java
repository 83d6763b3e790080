/*
 * Queries the media store's image table for path and size. Keeps only rows whose file is still on
 * disk and returns them as Photo beans for SimilarPhotoFinder.
 */
package co.implus.implus_base.photo;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import co.implus.implus_base.similarphotos.entry.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's photos, as the media store lists them.
 */
public class PhotoLoader {

    /**
     * The photos of the media store whose files exist, oldest first.
     */
    public static List<Photo> loadPhotos(Context context) {
        List<Photo> photos = new ArrayList<>();
        // Projection order fixes the column indexes read below: 0 is DATA (path), 1 is SIZE;
        // sorting by DATE_TAKEN without DESC gives ascending order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE}, null, null,
                MediaStore.Images.Media.DATE_TAKEN);
        // A null cursor, e.g. when the provider is unavailable, yields an empty list rather than
        // an exception.
        if (cursor == null) {
            return photos;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // The media store can still list files that were deleted, so rows with a null path or
            // a missing file are dropped.
            if (path != null && new File(path).exists()) {
                photos.add(new Photo(path, cursor.getLong(1)));
            }
        }
        cursor.close();
        return photos;
    }
}
