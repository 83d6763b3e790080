/*
 * Wires ClipboardActivity on top of the base list bindings. The one-argument constructor binds
 * against the window's decor view, and the two-argument one resolves the peach colour from the
 * view's context into colorPeach.
 */
package phone.clean.it.android.booster.hot_tools.clipboard;

import android.content.Context;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.common.CommonListBaseActivity_ViewBinding;

public class ClipboardActivity_ViewBinding extends CommonListBaseActivity_ViewBinding {


    @UiThread
    public ClipboardActivity_ViewBinding(ClipboardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClipboardActivity_ViewBinding(ClipboardActivity target, View source) {
        super(target, source);

        Context context = source.getContext();
        target.colorPeach = ContextCompat.getColor(context, R.color.colorPrimaryPeach);
    }
}
