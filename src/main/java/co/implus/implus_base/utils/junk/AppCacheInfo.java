/*
 * Parcelable junk entry for one installed app's external cache folder. JunkScanner creates it with
 * the folder's recursive size, and it is passed between components through the CREATOR below.
 */
package co.implus.implus_base.utils.junk;

import android.os.Parcel;

/**
 * The cache folder of one app on the external storage (Android/data/&lt;package&gt;/cache) and
 * its size in bytes.
 */
public class AppCacheInfo extends JunkItem {
    private final String packageName;
    private final String path;
    private final long size;

    public AppCacheInfo(String packageName, String path, long size) {
        this.packageName = packageName;
        this.path = path;
        this.size = size;
    }

    private AppCacheInfo(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them: two strings, then the long;
        // any change must be made on both sides.
        this(in.readString(), in.readString(), in.readLong());
        // The checked state is parcelled as a trailing byte, 1 for true and 0 for false, and
        // restored after construction.
        setChecked(in.readByte() != 0);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    @Override
    public int getType() {
        // Type code 100 marks an app cache in the quick-clean list, as listed on JunkItem.
        return 100;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeByte((byte) (isChecked() ? 1 : 0));
    }

    /**
     * Parcelable needs a public static CREATOR field of this name to rebuild instances from a
     * Parcel.
     */
    public static final Creator<AppCacheInfo> CREATOR = new Creator<AppCacheInfo>() {
        @Override
        public AppCacheInfo createFromParcel(Parcel in) {
            return new AppCacheInfo(in);
        }

        @Override
        public AppCacheInfo[] newArray(int size) {
            return new AppCacheInfo[size];
        }
    };
}
