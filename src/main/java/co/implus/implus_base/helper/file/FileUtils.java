/*
 * Static helpers over the shared external storage. They size and delete file trees recursively,
 * and run extension scans. Every public scan goes through scan(), which fills one list via the
 * recursive collect() and then sorts it by FileItem size, largest first. The extension lists are
 * lower case because collect() lowercases each file's extension before the contains() check. The
 * Context parameters of the scan methods are not read by the shown code.
 */
package co.implus.implus_base.helper.file;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.format.Formatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Sizes, deletion and scans of the shared external storage. The scans walk the storage's folders
 * and match files by extension, largest first.
 */
public class FileUtils {

    /**
     * Entries are compared to a lowercased extension, so an entry with capitals would never match.
     */
    private static final List<String> VIDEO_EXTENSIONS =
            Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "webm", "flv", "wmv", "m4v");
    private static final List<String> PICTURE_EXTENSIONS =
            Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");
    private static final List<String> AUDIO_EXTENSIONS =
            Arrays.asList("mp3", "wav", "aac", "m4a", "flac", "ogg", "amr", "wma");
    private static final List<String> DOCUMENT_EXTENSIONS =
            Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt");

    /**
     * Used as the last path part under Pictures and DCIM in getScreenshotPaths.
     */
    private static final String SCREENSHOTS_FOLDER = "Screenshots";

    /**
     * Bytes as a short text such as "1.2 GB", in the user's locale.
     */
    public static String formatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        // listFiles() returns null for a plain file or an unreadable folder, so recursion stops
        // there and only the delete below runs.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Children go first because File.delete() fails on a non-empty folder; the boolean result
        // is ignored, so a failed delete passes silently.
        file.delete();
    }

    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    /**
     * Bytes of a file, or of everything in a folder.
     */
    public static long getSize(String path) {
        File file = new File(path);
        // A null listing means a plain file, a missing path or an unreadable folder; all three are
        // sized by length(), which is 0 for a missing path.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child.getPath());
        }
        return size;
    }

    /**
     * A file's size in MB, rounded to two decimals, e.g. 12.35.
     */
    public static double getFileSize(String path) {
        // Scales to hundredths of a MB before rounding, e.g. 12,950,000 bytes gives 1235.008,
        // which rounds to 1235 and becomes 12.35.
        return Math.round(new File(path).length() * 100.0 / (1024 * 1024)) / 100.0;
    }

    public static List<FileItem> getVideoFiles(Context context) {
        return scan(Environment.getExternalStorageDirectory(), VIDEO_EXTENSIONS);
    }

    public static List<FileItem> getPictureFiles(Context context) {
        return scan(Environment.getExternalStorageDirectory(), PICTURE_EXTENSIONS);
    }

    public static List<FileItem> getAudioFiles(Context context) {
        return scan(Environment.getExternalStorageDirectory(), AUDIO_EXTENSIONS);
    }

    public static List<FileItem> getDocumentFiles(Context context) {
        return scan(Environment.getExternalStorageDirectory(), DOCUMENT_EXTENSIONS);
    }

    /**
     * Files on the external storage with this extension (without the dot, any letter case).
     */
    public static List<FileItem> scanFiles(Context context, String extension) {
        // Lowercased with the root locale so it compares equal to the lowercased extensions
        // produced in collect().
        return scan(Environment.getExternalStorageDirectory(),
                Collections.singletonList(extension.toLowerCase(Locale.ROOT)));
    }

    /**
     * Paths of the pictures in the screenshot folders of Pictures and DCIM.
     */
    public static List<String> getScreenshotPaths(Context context) {
        List<String> paths = new ArrayList<>();
        for (String folder : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            // For example <storage>/Pictures/Screenshots, then <storage>/DCIM/Screenshots; a
            // missing folder adds nothing, since collect() gets a null listing.
            File dir = new File(new File(Environment.getExternalStorageDirectory(), folder), SCREENSHOTS_FOLDER);
            for (FileItem item : scan(dir, PICTURE_EXTENSIONS)) {
                paths.add(item.getPath());
            }
        }
        return paths;
    }

    /**
     * Tells the media store that the file changed or is gone, so galleries drop it.
     */
    public static void refreshMediaStore(Context context, File file) {
        // Null MIME types let the scanner infer the type from the file, and a null callback means
        // the caller is not told when the scan ends.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
    }

    /**
     * The files under dir whose extension is in the list, largest first.
     */
    private static List<FileItem> scan(File dir, List<String> extensions) {
        List<FileItem> items = new ArrayList<>();
        collect(dir, extensions, items);
        // Arguments are swapped in Long.compare to get descending order, e.g. sizes 5, 20 and 10
        // end up as 20, 10, 5.
        Collections.sort(items, (item1, item2) -> Long.compare(item2.getSize(), item1.getSize()));
        return items;
    }

    private static void collect(File dir, List<String> extensions, List<FileItem> items) {
        File[] children = dir.listFiles();
        // Not a folder or not readable: contributes nothing instead of failing the whole scan.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, extensions, items);
            } else {
                String name = child.getName();
                // The last dot is used, so "a.tar.gz" is matched as "gz", ".nomedia" as "nomedia",
                // and a name without a dot is skipped.
                int dot = name.lastIndexOf('.');
                if (dot >= 0 && extensions.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT))) {
                    items.add(new FileItem(child));
                }
            }
        }
    }
}
