/*
 * Binds ClearNotificationsIgnoreActivity's recycler view from a source root, which is the window's
 * decor view by default, and clears it again in unbind. unbind throws if called a second time,
 * because target is already null. super binds and unbinds the base class's part.
 */
package phone.clean.it.android.booster.clear_notify.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class ClearNotificationsIgnoreActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private ClearNotificationsIgnoreActivity target;

    @UiThread
    public ClearNotificationsIgnoreActivity_ViewBinding(ClearNotificationsIgnoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClearNotificationsIgnoreActivity_ViewBinding(ClearNotificationsIgnoreActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_ignore_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ClearNotificationsIgnoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.recyclerView = null;

        super.unbind();
    }
}
