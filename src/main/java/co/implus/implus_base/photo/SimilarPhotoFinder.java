package co.implus.implus_base.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import co.implus.implus_base.similarphotos.entry.Group;
import co.implus.implus_base.similarphotos.entry.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups photos that look alike. Each photo is reduced to a 64-bit difference hash (9x8 grey
 * pixels, one bit per pair of neighbours: is the left one brighter); two photos are alike when
 * their hashes differ in at most {@link #MAX_DISTANCE} bits.
 */
public class SimilarPhotoFinder {

    /**
     * Nine columns give eight neighbour comparisons per row; with eight rows that is 8 x 8 = 64
     * bits, exactly one long.
     */
    private static final int HASH_WIDTH = 9;
    private static final int HASH_HEIGHT = 8;
    /**
     * Out of 64 bits, e.g. hashes differing in 7 bits are alike and 11 are not.
     */
    private static final int MAX_DISTANCE = 10;

    /**
     * The groups of at least two alike photos, in the order of the photos. Each photo joins the
     * first group whose first photo it is alike to; photos that cannot be decoded are left out.
     */
    public static List<Group> findSimilarGroups(Context context, List<Photo> photos) {
        // firstHashes[i] is the hash of the first photo of photoLists[i]; the two lists grow
        // together and share indexes.
        List<Long> firstHashes = new ArrayList<>();
        List<List<Photo>> photoLists = new ArrayList<>();
        for (Photo photo : photos) {
            Long hash = hash(photo.getPath());
            if (hash == null) {
                continue;
            }
            int index = 0;
            // XOR leaves a 1 where the hashes differ, and bitCount counts those bits; the scan
            // stops at the first group within MAX_DISTANCE, so a photo is compared only to group
            // founders, never to later members.
            while (index < firstHashes.size() && Long.bitCount(firstHashes.get(index) ^ hash) > MAX_DISTANCE) {
                index++;
            }
            // No group was close enough, so this photo founds a new group and its hash becomes
            // that group's reference.
            if (index == firstHashes.size()) {
                firstHashes.add(hash);
                photoLists.add(new ArrayList<>());
            }
            photoLists.get(index).add(photo);
        }
        List<Group> groups = new ArrayList<>();
        for (List<Photo> photoList : photoLists) {
            // Groups holding only their founder are not reported.
            if (photoList.size() >= 2) {
                groups.add(new Group(photoList));
            }
        }
        return groups;
    }

    /**
     * The difference hash of the picture at path, or null when it cannot be decoded.
     */
    private static Long hash(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode reads the dimensions without allocating pixels; outWidth and
        // outHeight stay non-positive when the file is not a decodable image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Decode no larger than needed: about 64 pixels on the short side.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 64);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // createScaledBitmap can return the source bitmap itself when it is already 9 x 8, which
        // is why the recycle below checks identity.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, HASH_WIDTH, HASH_HEIGHT, true);
        long hash = 0;
        for (int y = 0; y < HASH_HEIGHT; y++) {
            for (int x = 0; x < HASH_WIDTH - 1; x++) {
                // Each step shifts earlier bits left, so the first pair of the top row ends up in
                // the highest bit; a 1 means the left pixel is brighter.
                hash = hash << 1 | (grey(small.getPixel(x, y)) > grey(small.getPixel(x + 1, y)) ? 1 : 0);
            }
        }
        // Recycling small when it is the same object as bitmap would recycle it twice.
        if (small != bitmap) {
            small.recycle();
        }
        bitmap.recycle();
        return hash;
    }

    private static int grey(int color) {
        // Weighted luminance in percent, e.g. pure red 255 gives 255 * 30 / 100 = 76 and white
        // gives 255.
        return (Color.red(color) * 30 + Color.green(color) * 59 + Color.blue(color) * 11) / 100;
    }
}
