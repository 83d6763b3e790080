/*
 * Connects BlurryPictureListActivity to its layout: the constructor stores the recycler in the
 * activity's field and wires the delete button to clickDelete through a debouncing listener, and
 * unbind undoes both. The one-argument constructor binds against the activity window's decor view.
 * Unbind may run only once; a second call throws IllegalStateException because target has already
 * been cleared.
 */
package phone.clean.it.android.booster.storages.duplicate_photo.blurry;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class BlurryPictureListActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private BlurryPictureListActivity target;

    private View buttonDelete;

    @UiThread
    public BlurryPictureListActivity_ViewBinding(BlurryPictureListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BlurryPictureListActivity_ViewBinding(BlurryPictureListActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        // The button is kept in a field so unbind can detach its click listener.
        view = Utils.findRequiredView(source, R.id.button_delete, "method 'clickDelete'");
        buttonDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDelete();
            }
        });
    }

    @Override
    public void unbind() {
        BlurryPictureListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;

        buttonDelete.setOnClickListener(null);
        buttonDelete = null;

        super.unbind();
    }
}
