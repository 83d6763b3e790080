/*
 * Wraps a list of paths as one checkable junk entry whose getType is 400, and sends it through a
 * Parcel so it can pass between Android components. CREATOR rebuilds it from the parcel in the
 * same order that writeToParcel writes it.
 */
package co.implus.implus_base.utils.junk;

import android.os.Parcel;

import java.util.List;

/**
 * Junk that is neither a cache, a log nor a leftover, such as empty folders: the paths, as one
 * entry.
 */
public class OtherJunk extends JunkItem {
    private final List<String> location;

    public OtherJunk(List<String> location) {
        this.location = location;
    }

    private OtherJunk(Parcel in) {
        // The path list is read before the checked byte because writeToParcel writes them in that
        // order. Changing one side without the other misreads the parcel.
        this(in.createStringArrayList());
        setChecked(in.readByte() != 0);
    }

    public List<String> getLocation() {
        return location;
    }

    @Override
    public int getType() {
        return 400;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(location);
        dest.writeByte((byte) (isChecked() ? 1 : 0));
    }

    public static final Creator<OtherJunk> CREATOR = new Creator<OtherJunk>() {
        @Override
        public OtherJunk createFromParcel(Parcel in) {
            return new OtherJunk(in);
        }

        @Override
        public OtherJunk[] newArray(int size) {
            return new OtherJunk[size];
        }
    };
}
