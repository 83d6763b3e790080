/*
 * Binds ClearNotificationsActivity's recycler view and clear button to views under a source root
 * and undoes this in unbind. The one-argument constructor uses the window's decor view as the
 * root. Clear button clicks reach clickClear through a debouncing listener.
 */
package phone.clean.it.android.booster.clear_notify.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class ClearNotificationsActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private ClearNotificationsActivity target;

    private View view;

    @UiThread
    public ClearNotificationsActivity_ViewBinding(ClearNotificationsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClearNotificationsActivity_ViewBinding(final ClearNotificationsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_notification_list, "field 'recyclerView'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.button_clear, "method 'clickClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickClear();
            }
        });
    }

    @Override
    public void unbind() {
        ClearNotificationsActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.recyclerView = null;
        view.setOnClickListener(null);
        view = null;

        super.unbind();
    }
}
