/*
 * Holds one app-leftover folder as an immutable, checkable junk item. Its getType is always 200,
 * separate from junkType, which classifies the folder's contents. The private Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, with the checked flag last as
 * one byte.
 */
package co.implus.implus_base.utils.junk;

import android.os.Parcel;

/**
 * A leftover of an app: a folder that belongs to the package, its size in bytes, a title (the
 * app's recorded name, or empty) and the kind of junk it holds (junk type codes: 100 cache, 101
 * picture, 102 video, 103 ad and 104 music cache, 200 logs, 300 temp files, 400 junk files, 500
 * thumbnails).
 */
public class Rule extends JunkItem {
    private final String pkg;
    private final String title;
    private final int junkType;
    private final String absoluteDir;
    private final long size;

    public Rule(String pkg, String title, int junkType, String absoluteDir, long size) {
        this.pkg = pkg;
        this.title = title;
        this.junkType = junkType;
        this.absoluteDir = absoluteDir;
        this.size = size;
    }

    private Rule(Parcel in) {
        // Java evaluates arguments left to right, so the values are read as pkg, title, junkType,
        // absoluteDir, size, matching writeToParcel. The checked byte comes after them, and any
        // non-zero value means checked.
        this(in.readString(), in.readString(), in.readInt(), in.readString(), in.readLong());
        setChecked(in.readByte() != 0);
    }

    public String getPkg() {
        return pkg;
    }

    public String getTitle() {
        return title;
    }

    public int getJunkType() {
        return junkType;
    }

    public String getAbsoluteDir() {
        return absoluteDir;
    }

    public long getSize() {
        return size;
    }

    @Override
    public int getType() {
        return 200;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkg);
        dest.writeString(title);
        dest.writeInt(junkType);
        dest.writeString(absoluteDir);
        dest.writeLong(size);
        dest.writeByte((byte) (isChecked() ? 1 : 0));
    }

    public static final Creator<Rule> CREATOR = new Creator<Rule>() {
        @Override
        public Rule createFromParcel(Parcel in) {
            return new Rule(in);
        }

        @Override
        public Rule[] newArray(int size) {
            return new Rule[size];
        }
    };
}
