/*
 * Parcelable junk entry grouping every log file found by JunkScanner.scanLogs into one checkable
 * item with a total size.
 */
package co.implus.implus_base.utils.junk;

import android.os.Parcel;

import java.util.List;

/**
 * All log files found on the external storage, as one entry: their paths and their total size.
 */
public class LogsInfo extends JunkItem {
    private final List<String> logFileList;
    private final long size;

    public LogsInfo(List<String> logFileList, long size) {
        this.logFileList = logFileList;
        this.size = size;
    }

    private LogsInfo(Parcel in) {
        // Must mirror writeToParcel's order: string list, long, then the checked byte.
        this(in.createStringArrayList(), in.readLong());
        setChecked(in.readByte() != 0);
    }

    public List<String> getLogFileList() {
        return logFileList;
    }

    public long getSize() {
        return size;
    }

    @Override
    public int getType() {
        // Type code 300 marks log files, as listed on JunkItem.
        return 300;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written in its current order, and createStringArrayList reads it back in
        // that order.
        dest.writeStringList(logFileList);
        dest.writeLong(size);
        dest.writeByte((byte) (isChecked() ? 1 : 0));
    }

    public static final Creator<LogsInfo> CREATOR = new Creator<LogsInfo>() {
        @Override
        public LogsInfo createFromParcel(Parcel in) {
            return new LogsInfo(in);
        }

        @Override
        public LogsInfo[] newArray(int size) {
            return new LogsInfo[size];
        }
    };
}
