/*
 * Reads one ActivityManager.MemoryInfo snapshot into a RamInfo. Derives a used-memory percentage
 * from that snapshot and formats byte counts for display.
 */
package co.implus.implus_base.helper.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

/**
 * RAM figures from ActivityManager.MemoryInfo.
 */
public class MemoryHelper {

    public static RamInfo getRamInfo(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object in place; totalMem and availMem are read from it
        // only after this call.
        manager.getMemoryInfo(memoryInfo);
        return new RamInfo(memoryInfo.totalMem, memoryInfo.availMem);
    }

    /**
     * Used RAM as a whole percentage of the total, 0 to 100.
     */
    public static int getUsedMemoryPercent(Context context) {
        RamInfo ramInfo = getRamInfo(context);
        // Used bytes are multiplied by 100 before the long division, e.g. total 4,000,000,000 and
        // free 1,000,000,000 give 300,000,000,000 / 4,000,000,000 = 75; any remainder is
        // truncated.
        return (int) ((ramInfo.getTotal() - ramInfo.getFree()) * 100 / ramInfo.getTotal());
    }

    /**
     * Bytes as a short text such as "1.2 GB", in the user's locale.
     */
    public static String formatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }
}
