/*
 * Base of every quick-clean entry. It adds a type code and Parcelable support to the checked
 * state, so the list can tell kinds apart and pass entries across components.
 */
package co.implus.implus_base.utils.junk;

import android.os.Parcelable;

import co.implus.implus_base.bean.BaseCheckBean;

/**
 * One entry of the quick-clean list. getType() tells its kind: 100 app cache ({@link AppCacheInfo}),
 * 200 leftover rule ({@link Rule}), 300 log files ({@link LogsInfo}), 400 other junk such as empty
 * folders ({@link OtherJunk}).
 */
public abstract class JunkItem extends BaseCheckBean implements Parcelable {

    public abstract int getType();

    @Override
    public int describeContents() {
        // 0 because no subclass writes file descriptors into its Parcel.
        return 0;
    }
}
