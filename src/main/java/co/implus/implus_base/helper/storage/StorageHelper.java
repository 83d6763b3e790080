/*
 * Byte counts of the data partition via StatFs; each method makes a new StatFs, so every call
 * reads fresh figures.
 */
package co.implus.implus_base.helper.storage;

import android.os.Environment;
import android.os.StatFs;

/**
 * Space of the data partition in bytes, which also holds the shared storage on current devices.
 */
public class StorageHelper {

    public static long getTotalSpace() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static long getFreeSpace() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public static long getUsedSpace() {
        // Two separate StatFs readings, so space that changes between them shows up in the
        // difference.
        return getTotalSpace() - getFreeSpace();
    }
}
