/*
 * Connects ScreenShotListActivity's recyclerView field and its clickDelete method to views under a
 * root view, by default the window's decor view, and releases them in unbind. Both lookups are
 * required, so a missing id stops binding. The delete button is kept so that its listener can be
 * removed later.
 */
package phone.clean.it.android.booster.storages.duplicate_photo;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class ScreenShotListActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private ScreenShotListActivity target;

    /**
     * Kept only so that unbind can remove the delete button's listener.
     */
    private View viewButtonDelete;

    @UiThread
    public ScreenShotListActivity_ViewBinding(ScreenShotListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScreenShotListActivity_ViewBinding(ScreenShotListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils
                .findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.button_delete, "method 'clickDelete'");
        viewButtonDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDelete();
            }
        });
    }

    @Override
    public void unbind() {
        ScreenShotListActivity target = this.target;
        // Calling unbind a second time fails here, because target is set to null on the first
        // call.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.recyclerView = null;

        viewButtonDelete.setOnClickListener(null);
        viewButtonDelete = null;

        super.unbind();
    }
}
