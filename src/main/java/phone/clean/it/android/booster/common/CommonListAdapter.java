/*
 * Generic quick adapter over a row layout and a list of T; subclasses supply convert, and
 * CommonListBaseActivity builds one to bind its rows.
 */
package phone.clean.it.android.booster.common;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class CommonListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public CommonListAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
}
